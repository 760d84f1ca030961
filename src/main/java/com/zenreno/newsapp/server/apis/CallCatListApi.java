/*
 * Fetches the list of news categories and hands it to a CatView on the main thread. Each call
 * subscribes a fresh observer that the static composite keeps until the request succeeds or fails.
 * Only one of the two view callbacks is reached per request.
 */
package com.zenreno.newsapp.server.apis;

import com.zenreno.newsapp.homeTab.categories.model.CatModel;
import com.zenreno.newsapp.homeTab.categories.model.CatResponse;
import com.zenreno.newsapp.homeTab.categories.viewInterfaces.CatView;
import com.zenreno.newsapp.server.ErrorHandler;
import com.zenreno.newsapp.server.RestClient;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CallCatListApi {

    private static CompositeDisposable disposable = new CompositeDisposable();

    public static void handleCatListRequest(final CatView catView){
        // The Single is lazy, so no request goes out before the subscription is made.
        Single<CatResponse> singleObservable = RestClient.getInstance().getApiService().getCategory();
        // subscribeOn picks the io scheduler for the HTTP call, and observeOn routes both outcomes
        // to the main thread, where views may be updated.
        disposable.add(singleObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<CatResponse>() {
                    @Override
                    public void onSuccess(CatResponse catResponse) {
                        // Answered: the composite lets go of this observer and the view it holds.
                        disposable.delete(this);
                        List<CatModel> catModelList = catResponse.getCatModelList();
                        // An empty category list goes on too: the view shows its no-news text.
                        catView.onCatListSuccess(catModelList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failed observer leaves the composite the same way as on success, so
                        // neither outcome leaves an entry behind.
                        disposable.delete(this);
                        // The view gets the exception's toString as its error text, not a
                        // user-facing message.
                        catView.onCatListError(ErrorHandler.getErrorMessage(e.toString()));
                    }
                }));
    }
}
