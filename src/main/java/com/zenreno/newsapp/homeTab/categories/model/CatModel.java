/*
 * Gson model of one category: its id (sent back as the "category" parameter), title and slug.
 */
package com.zenreno.newsapp.homeTab.categories.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CatModel {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("slug")
    @Expose
    private String slug;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSlug() {
        return slug;
    }
}
