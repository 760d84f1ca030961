package com.zenreno.newsapp.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Makes the progress dialog that screens show while a request runs.
 */
public class DialogHandler {

    private static final DialogHandler instance = new DialogHandler();

    public static DialogHandler getInstance() {
        return instance;
    }

    public Dialog createProgress(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        return progressDialog;
    }
}
