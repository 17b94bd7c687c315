package com.example.kingnew.util;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.example.kingnew.myview.CustomProgressDialog;

/**
 * Runs doInBackground off the main thread and delivers onPostExecute on it. A "请稍候..." dialog
 * shows from onProgressUpdate (called once at the start) until onPostExecute.
 */
public abstract class LoadingTask extends AsyncTask<Object, Object, Object> {

    protected Context context;
    private CustomProgressDialog dialog;

    public LoadingTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        onProgressUpdate();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        if (dialog == null && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new CustomProgressDialog(context, "请稍候...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
