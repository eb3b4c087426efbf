package com.vallador.zettygmp;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {


    /**
     * Runs when the token changes and sends the new token to the push server as a form post with
     * receiveYN set to Y.
     */
    @Override
    public void onTokenRefresh() {

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        Log.d("MyFirebaseIIDService", "Refreshed token: " + refreshedToken);

        // If you want to send messages to this application instance or
        // manage this apps subscriptions on the server side, send the
        // Instance ID token to your app server.
        try {
            OkHttpClient client = new OkHttpClient();

            FormBody formBody = new FormBody.Builder()
                    .add("pkgName", "com.vallador.zettygmp")
                    .add("regId", refreshedToken)
                    .add("receiveYN", "Y")
                    .build();

            Request request = new Request.Builder()
                    .post(formBody)
                    .url("https://push.example/voapod/rest/GCM/FCM.php")
                    .build();

            // This call is synchronous on the current thread. The response is closed unread, and an
            // IOException is only logged, with no retry here.
            client.newCall(request).execute().close();

            Log.d("MyFirebaseIIDService", "sendRegistrationToServern: " + refreshedToken);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
