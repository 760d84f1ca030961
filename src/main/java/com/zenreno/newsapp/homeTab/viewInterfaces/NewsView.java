package com.zenreno.newsapp.homeTab.viewInterfaces;

import com.zenreno.newsapp.homeTab.model.NewsModel;

import java.util.List;

/**
 * Callback target for the news list requests; success only fires for a non-empty list.
 */
public interface NewsView {
    void onNewsListSuccess(List<NewsModel> newsModelList);

    void onNewsListError(String msg);
}
