package com.zenreno.newsapp.server.apis;

import com.zenreno.newsapp.homeTab.model.NewsModel;
import com.zenreno.newsapp.homeTab.model.NewsResponse;
import com.zenreno.newsapp.homeTab.viewInterfaces.NewsView;
import com.zenreno.newsapp.server.ErrorHandler;
import com.zenreno.newsapp.server.RestClient;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CallAllFeaturedNewsListApi {

    private static CompositeDisposable disposable = new CompositeDisposable();

    /**
     * The subscription is kept in a static composite until the request answers.
     */
    public static void handleAllFeaturedNewsListRequest(final NewsView newsView){
        Single<NewsResponse> singleObservable = RestClient.getInstance().getApiService().getAllFeaturedNews();
        disposable.add(singleObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<NewsResponse>() {
                    @Override
                    public void onSuccess(NewsResponse newsResponse) {
                        // Answered: the composite lets go of this observer and the view it holds.
                        disposable.delete(this);
                        List<NewsModel> modelList = newsResponse.getNewsModelList();
                        // An empty list goes on too: the view shows its no-news text for it.
                        newsView.onNewsListSuccess(modelList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        disposable.delete(this);
                        newsView.onNewsListError(ErrorHandler.getErrorMessage(e.toString()));
                    }
                }));
    }
}
