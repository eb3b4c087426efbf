/*
 * Turns incoming FCM messages into notifications and, optionally, into queued audio downloads. A
 * data message whose "data3" is "A" posts a new-article notification (id 100) if that preference
 * is on. It then queues a download job in MemoDatabase and starts ValladorDownloadService when
 * auto download is enabled, wifi-only mode is off or wifi is connected, and the file is not
 * already on disk. Any other non-empty "data3", and any message without a data map, shows a
 * generic notification (id 101) from the notification body. A data map with empty or missing
 * "data3" produces nothing. The remaining callbacks only log.
 */
package com.vallador.zettygmp;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.vallador.zettygmp.util.AppUtils;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public MyFirebaseMessagingService() {
        super();

        Log.d("MyFirebaseMsgService", "MyFirebaseMessagingService...");
    }

    @Override
    public void onDeletedMessages() {

        super.onDeletedMessages();

        Log.d("MyFirebaseMsgService", "onDeletedMessages : ");
    }

    @Override
    public void onMessageSent(String msgId) {
        super.onMessageSent(msgId);
        Log.d("MyFirebaseMsgService", "onMessageSent : " + msgId);

    }

    @Override
    public void onSendError(String msgId, Exception e) {
        super.onSendError(msgId, e);
        Log.d("MyFirebaseMsgService", "onSendError : " + msgId + "/" + e.getMessage());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        SharedPreferences pref;

        Map<String, String> data = remoteMessage.getData();

        String token = FirebaseInstanceId.getInstance().getToken();

        if(data != null) {

            String type = data.get("data3");
            String noti_type = data.get("noti_type");

            // Missing or empty "data3" skips every branch, so no notification is shown.
            if(!TextUtils.isEmpty(type)) {

                if (type.equals("A")) {

                    String newArticleTitle = data.get("data1");
                    String newArticleMsg = data.get("data2");
                    String audioId = data.get("data4");
                    String downUrl = data.get("data5");

                    pref = PreferenceManager.getDefaultSharedPreferences(this);

                    // Both preferences default to true when they have never been set.
                    boolean notiEnabled = pref.getBoolean("key_noti_new_article", true);
                    boolean vibrateEnabled = pref.getBoolean("key_noti_new_feed_vibrate", true);

                    if (notiEnabled) {

                        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                        Intent mainIntent = new Intent(this, Main.class);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        // Tapping the notification opens Main and clears any activities above it
                        // in the task.
                        PendingIntent pIntent = PendingIntent.getActivity(this, 0,
                                mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                        Bitmap notiIcon = BitmapFactory.decodeResource(this.getResources(),
                                R.drawable.ic_launcher_zg_2);

                        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                                .setSmallIcon(R.drawable.gmp_gcm_noti_icon)
                                .setContentTitle(newArticleTitle)
                                .setLargeIcon(notiIcon)
                                .setAutoCancel(true)
                                .setStyle(new NotificationCompat.BigTextStyle().bigText(newArticleMsg))
                                .setContentText(newArticleMsg);

                        builder.setContentIntent(pIntent);

                        if (vibrateEnabled) {
                            // The first value is the delay before vibrating, then off and on
                            // alternate in milliseconds: wait 500, buzz 500, pause 500, buzz 500,
                            // pause 500.
                            long[] pattern = {500, 500, 500, 500, 500};
                            builder.setVibrate(pattern);
                        }

                        // The fixed id 100 means each new article notification replaces the
                        // previous one.
                        notificationManager.notify(100, builder.build());

                        boolean autoDown;
                        boolean autoDownWifiOnly;

                        SharedPreferences sp =
                                PreferenceManager.getDefaultSharedPreferences(this);

                        // For example, audioId "42" gives the file "gmp_42_down.mp3" under
                        // Main.downloadDir and the job id "42_auto_down".
                        String phoneDir = Main.downloadDir;
                        String fileName = "gmp_" + audioId + "_down.mp3";
                        String jobId = audioId + "_auto_down";
                        String downFilePath = phoneDir + "/" + fileName;

                        // Auto download defaults to off and wifi-only defaults to on, so with
                        // unset preferences nothing is downloaded.
                        autoDown = sp.getBoolean("key_set_auto_download", false);

                        if (autoDown) {

                            autoDownWifiOnly = sp
                                    .getBoolean("key_set_auto_download_wifi", true);

                            // wifi 연결 중일 때만 다운 시작이면,  wifi 아닌 모드 도 검사.
                            if (!autoDownWifiOnly || AppUtils.isWifiConnected(this)) {

                                // 기존 다운 되었는지 확인.
                                if (!AppUtils.fileExists(downFilePath)) {

                                    // The job row is written and the database closed before the
                                    // service is started.
                                    MemoDatabase memoDatabase = new MemoDatabase(this);
                                    memoDatabase.open();
                                    memoDatabase.insertJob("job_download", downUrl, downFilePath, jobId);
                                    memoDatabase.close();

                                    Intent intent = new Intent(this, ValladorDownloadService.class);
                                    intent.setAction("com.vallador.zettygmp.ACTION_DOWN_START");
                                    startService(intent);
                                }
                            }
                        }
                    }

                } else {

                    // Non-"A" types take their text from the notification payload, not from the
                    // data map.
                    showNotification(remoteMessage.getNotification().getBody());
                }

            }

        }
        else {
            showNotification(remoteMessage.getNotification().getBody());

        }
    }


    /**
     * Posts a generic notification that uses the default notification sound. FLAG_ONE_SHOT makes
     * its PendingIntent usable only once. The fixed id 101 replaces earlier generic notices but
     * leaves the article notification (id 100) alone.
     */
    private void showNotification(String msg) {



        Intent mainIntent = new Intent(this, Main.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pIntent = PendingIntent.getActivity(this, 0,
                mainIntent, PendingIntent.FLAG_ONE_SHOT);

        Uri sound = null;

        sound = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.gmp_gcm_noti_icon)
                        .setContentTitle("GMPlayer Message")
                        .setContentText(msg)
                        .setAutoCancel(true)
                        .setSound(sound)
                        .setContentIntent(pIntent);


        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(101, builder.build());

    }

}
