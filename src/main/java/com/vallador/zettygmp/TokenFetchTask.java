/*
 * Fetches the Firebase instance-ID token off the UI thread and passes a non-empty one to
 * Main.updateToken; onPostExecute does nothing with the result.
 */
package com.vallador.zettygmp;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;

final class TokenFetchTask extends AsyncTask {
    final Main activity;

    TokenFetchTask(Main activity) {
        this.activity = activity;
    }

    /**
     * Always returns an empty string; exceptions from fetching or updating are discarded.
     */
    private static String fetchToken() {
        try {
            String token = FirebaseInstanceId.getInstance().getToken();

            if (!TextUtils.isEmpty(token)) {
                Main.updateToken(token);
            }
        } catch (Exception e) {}
        return "";
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchToken();
    }

    @Override
    protected void onPostExecute(Object result) {}
}
