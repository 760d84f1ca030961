/*
 * Gson model of a like response's "data" object: the post's like count after the like.
 */
package com.zenreno.newsapp.homeTab.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikeModel {
    @SerializedName("likes")
    @Expose
    private int likes;

    public int getLikes() {
        return likes;
    }
}
