package com.zenreno.newsapp.server.apis;

import com.zenreno.newsapp.homeTab.model.LikeModel;
import com.zenreno.newsapp.homeTab.model.LikeResponse;
import com.zenreno.newsapp.homeTab.viewInterfaces.LikeView;
import com.zenreno.newsapp.server.ErrorHandler;
import com.zenreno.newsapp.server.RestClient;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Sends a like for one post and reports the server's like model to a LikeView on the main thread.
 * The caller's options map fills the query of the setpostlike endpoint. The subscription lives in
 * the class's static composite only until a success or error arrives. Repeated calls each send
 * their own request.
 */
public class CallNewsLikeApi {

    private static CompositeDisposable disposable = new CompositeDisposable();

    /**
     * The options map must carry whatever parameters the server needs to identify the post; it is
     * passed through untouched.
     */
    public static void handleNewsLikeRequest(Map<String, String> options, final LikeView likeView){
        Single<LikeResponse> singleObservable = RestClient.getInstance().getApiService().likeNews(options);
        // The request is issued on an io thread, and its outcome is delivered on the main thread
        // so the view can update directly.
        disposable.add(singleObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<LikeResponse>() {
                    @Override
                    public void onSuccess(LikeResponse likeResponse) {
                        // Answered: the composite lets go of this observer and the view it holds.
                        disposable.delete(this);
                        // Only the response's like model is passed on; the rest of the response is
                        // not read here.
                        LikeModel likeModel = likeResponse.getLikeModel();
                        // A response without a like model hands on null, which only hides the
                        // progress.
                        likeView.onLikeSuccess(likeModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // delete removes the finished observer from the composite without
                        // disposing it, the same as on success.
                        disposable.delete(this);
                        // toString of the throwable becomes the message the view receives.
                        likeView.onLikeError(ErrorHandler.getErrorMessage(e.toString()));
                    }
                }));
    }
}
