/*
 * Receives a category-list request's outcome: parsed categories on success, or an error message.
 */
package com.zenreno.newsapp.homeTab.categories.viewInterfaces;

import com.zenreno.newsapp.homeTab.categories.model.CatModel;

import java.util.List;

public interface CatView {
    void onCatListSuccess(List<CatModel> catModelList);

    void onCatListError(String message);

}
