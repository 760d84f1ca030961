/*
 * Receives a like request's result: the returned model or error text.
 */
package com.zenreno.newsapp.homeTab.viewInterfaces;

import com.zenreno.newsapp.homeTab.model.LikeModel;

public interface LikeView {
    void onLikeSuccess(LikeModel likeModel);

    void onLikeError(String msg);
}
