/*
 * Receives a news details request's result: one news model or error text.
 */
package com.zenreno.newsapp.homeTab.viewInterfaces;

import com.zenreno.newsapp.homeTab.model.NewsModel;

public interface NewsDetailsView {
    void onNewsDetailsSuccess(NewsModel newsModel);

    void onNewsDetailsError(String msg);
}
