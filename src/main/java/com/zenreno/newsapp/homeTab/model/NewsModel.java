/*
 * Gson model of one news item, as the list, featured and details requests return it. Serializable,
 * so it travels whole to NewsDetailsActivity as an Intent extra.
 */
package com.zenreno.newsapp.homeTab.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is a String, the likes and comments counts included, so the counts are kept as the
 * JSON gives them. Any key missing from the JSON leaves its field null.
 */
public class NewsModel implements Serializable {
    /**
     * This is the item's id. The tests see it sent back as the postid query parameter of the like
     * and details requests.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("likes")
    @Expose
    private String likes;
    @SerializedName("comments")
    @Expose
    private String comments;
    @SerializedName("imagethumb")
    @Expose
    private String imagethumb;
    @SerializedName("imagefull")
    @Expose
    private String imagefull;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("description")
    @Expose
    private String description;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLikes() {
        return likes;
    }

    /**
     * This is the only setter. A count written here after a like stays in the model, so a row
     * bound again from it keeps the new number.
     */
    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getComments() {
        return comments;
    }

    public String getImagethumb() {
        return imagethumb;
    }

    public String getImagefull() {
        return imagefull;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }
}
