/*
 * Drives the app's Firebase messaging and instance-id services under Robolectric and checks what
 * reaches the user: the posted notification, any download service start and queued job, and the
 * token post. Each push call builds a five-field data map and hands it to a newly created
 * messaging service, so no state on a service instance carries from one push to the next. settings
 * writes the vibration and auto-download preferences and sets the shadow active network before a
 * push, and notification reads back what was posted under a given id. routing swaps the JVM-wide
 * default ProxySelector for a recording one and always restores it.
 */
package com.vallador.zettygmp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Every system service in these tests comes from this Robolectric application, so
     * notifications, started services and preferences are all read back through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the action with every route lookup recorded in routed, which shows where each client went. */
    static <T> T routing(final List<URI> routed, Supplier<T> action) {
        // The previous selector is kept so the finally block can put it back; otherwise later
        // tests in the same JVM would keep recording into this list.
        ProxySelector direct = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            // Each URI is recorded before NO_PROXY is returned, so a lookup is captured even if
            // the connection then fails; the caller passes a CopyOnWriteArrayList because an HTTP
            // client may do the lookup on another thread.
            @Override public List<Proxy> select(URI uri) { routed.add(uri); return Collections.singletonList(Proxy.NO_PROXY); }
            // Failed connections are ignored here, so they surface only through the action itself
            // and not through the selector.
            @Override public void connectFailed(URI uri, SocketAddress address, IOException e) { }
        });
        try {
            return action.get();
        } finally {
            ProxySelector.setDefault(direct);
        }
    }

    /** Firebase's part: hands a message to the app's messaging service. */
    private void push(String type, String body) {
        // The tests read data1 and data2 back as the notification title and text, data3 as the
        // type that picks the path, data4 as the date that names the saved file, and data5 as the
        // download source.
        Map<String, String> data = new HashMap<String, String>();
        data.put("data1", "새 방송");
        data.put("data2", "오늘의 방송이 올라왔습니다.");
        data.put("data3", type);
        data.put("data4", "20261201");
        data.put("data5", "http://cloud.example/voapod/gmp/20261201.mp3");
        // The body is null for article pushes and carries the notice text for other types, as
        // otherMessageShowsItsBody checks.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data, body));
    }

    /**
     * Returns null when nothing was posted under that id, which is how the other-message test
     * shows no article notification appeared.
     */
    private Notification notification(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /**
     * network is a ConnectivityManager type constant, and the shadow reports that network as the
     * connected active one.
     */
    private void settings(boolean vibrate, boolean autoDownload, boolean wifiOnly, int network) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("key_noti_new_feed_vibrate", vibrate)
                .putBoolean("key_set_auto_download", autoDownload).putBoolean("key_set_auto_download_wifi", wifiOnly).commit();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, network, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void newArticleIsNotifiedWithVibrationAndNoDownloadByDefault() {
        // No settings are written first, so this shows the defaults: vibration on, with a pattern
        // of five 500 values, and no auto-download.
        push("A", null);
        Notification n = notification(100);
        assertEquals("새 방송", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("오늘의 방송이 올라왔습니다.", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertArrayEquals(new long[]{500, 500, 500, 500, 500}, n.vibrate);
        assertEquals(Main.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // Neither a started service nor a queued job means the default leaves the download to the
        // user.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(0, DownloadTest.jobs().size());
    }

    @Test
    public void newArticleQueuesAutoDownloadOnWifi() {
        // Vibration off, auto-download on, Wi-Fi only, and the active network is Wi-Fi, so the
        // download must start.
        settings(false, true, true, ConnectivityManager.TYPE_WIFI);
        push("A", null);
        assertNull(notification(100).vibrate);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ValladorDownloadService.class.getName(), started.getComponent().getClassName());
        assertEquals("com.vallador.zettygmp.ACTION_DOWN_START", started.getAction());
        DownloadJob job = DownloadTest.jobs().get(0);
        assertEquals("http://cloud.example/voapod/gmp/20261201.mp3", job.getSourceUrl());
        // The saved name comes from data4: date 20261201 gives gmp_20261201_down.mp3 under
        // Main.downloadDir.
        assertEquals(Main.downloadDir + "/gmp_20261201_down.mp3", job.getFilePath());
    }

    @Test
    public void wifiOnlyAutoDownloadWaitsOffWifi() {
        // Wi-Fi only is set while the active network is mobile, so nothing may start and no job
        // may be queued.
        settings(true, true, true, ConnectivityManager.TYPE_MOBILE);
        push("A", null);
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(0, DownloadTest.jobs().size());
        // Without the Wi-Fi-only setting the mobile network is enough.
        settings(true, true, false, ConnectivityManager.TYPE_MOBILE);
        push("A", null);
        assertEquals(1, DownloadTest.jobs().size());
    }

    @Test
    public void otherMessageShowsItsBody() {
        // Type N is not an article, so the notice uses id 101 with a fixed title and the message
        // body as its text.
        push("N", "공지입니다");
        Notification n = notification(101);
        assertEquals("GMPlayer Message", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("공지입니다", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNull(notification(100));
        // A message with no type is dropped.
        push("", "무시");
        assertEquals("공지입니다", notification(101).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void refreshedTokenIsPostedToThePushServer() {
        // The route lookup shows where the client went: the token goes over TLS only.
        List<URI> routed = new CopyOnWriteArrayList<URI>();
        // onTokenRefresh runs inside routing, so the first recorded URI is the first server the
        // client looked up.
        routing(routed, () -> {
            Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
            return null;
        });
        assertEquals("https://push.example/", routed.get(0).toString());
        // Logged only once the post reached the server.
        String sent = "sendRegistrationToServern: " + FirebaseInstanceId.getInstance().getToken();
        boolean found = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyFirebaseIIDService")) {
            // Every item logged under the tag is scanned, so the test passes if any one of them
            // matches.
            found |= sent.equals(item.msg);
        }
        assertTrue(found);
    }
}
