/*
 * Gson model for a category-list response: the JSON "data" array maps into a list of CatModel,
 * which stays null when the key is absent.
 */
package com.zenreno.newsapp.homeTab.categories.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CatResponse {
    @SerializedName("data")
    @Expose
    private List<CatModel> catModelList;

    public List<CatModel> getCatModelList() {
        return catModelList;
    }

    public void setCatModelList(List<CatModel> catModelList) {
        this.catModelList = catModelList;
    }
}
