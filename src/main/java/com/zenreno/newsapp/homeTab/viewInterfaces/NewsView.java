package com.zenreno.newsapp.homeTab.viewInterfaces;

import com.zenreno.newsapp.homeTab.model.NewsModel;

import java.util.List;

/**
 * Callback target for the news list requests; success also fires for an empty list.
 */
public interface NewsView {
    void onNewsListSuccess(List<NewsModel> newsModelList);

    void onNewsListError(String msg);
}
