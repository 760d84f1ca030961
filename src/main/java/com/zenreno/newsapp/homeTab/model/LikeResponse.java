/*
 * Gson model that maps the JSON "data" object of a like response into one LikeModel, which is left
 * null when absent.
 */
package com.zenreno.newsapp.homeTab.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikeResponse {
    @SerializedName("data")
    @Expose
    private LikeModel likeModel;

    public LikeModel getLikeModel() {
        return likeModel;
    }

    public void setLikeModel(LikeModel likeModel) {
        this.likeModel = likeModel;
    }
}
