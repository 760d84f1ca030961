/*
 * Declares the server endpoints as Retrofit calls, each returning an RxJava Single that emits one
 * parsed response, with paths relative to the client's base URL.
 */
package com.zenreno.newsapp.server;

import com.zenreno.newsapp.homeTab.categories.model.CatResponse;
import com.zenreno.newsapp.homeTab.model.LikeResponse;
import com.zenreno.newsapp.homeTab.model.NewsResponse;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ApiService {

    @GET("allnews?page=1")
    Single<NewsResponse> getAllNews();

    @GET("featurednews")
    Single<NewsResponse> getAllFeaturedNews();

    @GET("category")
    Single<CatResponse> getCategory();

    /**
     * Entries of the options map are appended as further query parameters after the fixed query
     * already in the path.
     */
    @GET("allnews?category")
    Single<NewsResponse> getCatNews(@QueryMap Map<String, String> options);

    @GET("allnews?postid")
    Single<NewsResponse> newsDetails(@QueryMap Map<String, String> options);

    @GET("setpostlike?postid")
    Single<LikeResponse> likeNews(@QueryMap Map<String, String> options);


}
