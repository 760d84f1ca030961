package com.zenreno.newsapp.server.apis;

import com.zenreno.newsapp.homeTab.model.NewsModel;
import com.zenreno.newsapp.homeTab.model.NewsResponse;
import com.zenreno.newsapp.homeTab.viewInterfaces.NewsDetailsView;
import com.zenreno.newsapp.server.ErrorHandler;
import com.zenreno.newsapp.server.RestClient;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class CallNewsDetailsApi {

    private static CompositeDisposable disposable = new CompositeDisposable();

    /**
     * The options map becomes the query string that selects the post whose details are fetched.
     */
    public static void handleNewsDetailsRequest(Map<String, String> options, final NewsDetailsView newsDetailsView){
        Single<NewsResponse> singleObservable = RestClient.getInstance().getApiService().newsDetails(options);
        disposable.add(singleObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<NewsResponse>() {
                    @Override
                    public void onSuccess(NewsResponse newsResponse) {
                        // Answered: the composite lets go of this observer and the view it holds.
                        disposable.delete(this);
                        List<NewsModel> modelList = newsResponse.getNewsModelList();
                        // Only the first item is used; an empty list hands on null, which only
                        // hides the progress.
                        NewsModel newsModel = modelList.isEmpty() ? null : modelList.get(0);
                        newsDetailsView.onNewsDetailsSuccess(newsModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposable.delete(this);
                        newsDetailsView.onNewsDetailsError(ErrorHandler.getErrorMessage(e.toString()));
                    }
                }));
    }
}
