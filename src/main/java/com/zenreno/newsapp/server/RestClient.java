package com.zenreno.newsapp.server;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app. The base URL is ApiConstant.BASE_URL unless the system
 * property "newsapp.baseUrl" names another, which is how a run points the app at a server of its
 * own.
 */
public class RestClient {

    public static final String BASE_URL_PROPERTY = "newsapp.baseUrl";

    private static RestClient instance;
    private final ApiService apiService;

    private RestClient() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(ApiConstant.CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(ApiConstant.READ_TIMEOUT, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, ApiConstant.BASE_URL))
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    public static synchronized RestClient getInstance() {
        if (instance == null) {
            instance = new RestClient();
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }
}
