/*
 * Gson model for a news-list response: the JSON "data" array maps into a list of NewsModel, which
 * stays null when the key is absent.
 */
package com.zenreno.newsapp.homeTab.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsResponse {
    @SerializedName("data")
    @Expose
    private List<NewsModel> newsModelList;

    public List<NewsModel> getNewsModelList() {
        return newsModelList;
    }
}
