/*
 * Checks off the UI thread whether ConnectivityManager reports an active network, returning true
 * when it does, then calls the activity's onNetworkChecked from onPostExecute on the UI thread.
 */
package com.vallador.zettygmp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

final class NetworkCheckTask extends AsyncTask {
    final Main activity;

    NetworkCheckTask(Main activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        boolean isConnected;
        ConnectivityManager connMgr = (ConnectivityManager) activity.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info means no connection, giving false.
        if (connMgr.getActiveNetworkInfo() != null)
            isConnected = true;
        else
            isConnected = false;
        return isConnected;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Boolean) result);
        activity.onNetworkChecked();
    }
}
