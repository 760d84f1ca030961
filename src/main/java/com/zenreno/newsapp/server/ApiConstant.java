/*
 * Holds the server base URL that endpoint paths are joined to, two timeout values and two battery
 * thresholds.
 */
package com.zenreno.newsapp.server;

public class ApiConstant {
    //Base URL
    public static final String BASE_URL = "https://news.example/wp-json/my_rest_server/v1/";
    //time out constants
    public static final int CONNECTION_TIMEOUT = 600;
    public static final int READ_TIMEOUT = 600;

    public static int BATTERY_STRENGTH1 = 15;
    public static int BATTERY_STRENGTH2 = 30;
}
