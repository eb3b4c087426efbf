// Stand-in for Firebase Cloud Messaging (not served here): the service a push message is handed to
// (the host, a try or a test, calls these callbacks as Firebase would).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onDeletedMessages() {
    }

    public void onMessageSent(String messageId) {
    }

    public void onSendError(String messageId, Exception exception) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
