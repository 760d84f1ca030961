/*
 * Returns the given error text unchanged; request failures pass through here.
 */
package com.zenreno.newsapp.server;

public class ErrorHandler {

    public static String getErrorMessage(final String errorMsg){
        return errorMsg;
    }
}
