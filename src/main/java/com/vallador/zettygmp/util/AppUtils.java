/*
 * Static helpers for time text, storage folder checks, Wi-Fi state and key comparison.
 */
package com.vallador.zettygmp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.util.Locale;

public class AppUtils {

    /** 인증된 키. 이 값을 만드는 곳(인증 서버)이 없으므로 어떤 키도 통과하지 못한다. */
    private static final String verifiedKey = null;

    /** ms -> "mm:ss" (음수, 예: 진행값 -100은 00:00) */
    public static String formatTime(int ms) {
        // Keeps whole seconds only, so 125999 ms gives "02:05". Past 99 minutes the minutes field
        // widens, and 6000000 ms gives "100:00".
        int sec = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d", sec / 60, sec % 60);
    }

    /** 파일 저장소의 유효성: 폴더가 있거나 만들 수 있고, 쓸 수 있어야 한다. */
    public static boolean checkFile(String path) {
        if (path == null) return false;
        File dir = new File(path);
        // mkdirs also creates missing parents. An existing plain file at the path fails both
        // tests, so the method returns false.
        return (dir.isDirectory() || dir.mkdirs()) && dir.canWrite();
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Returns false with no active network, while the network is still connecting, or on any
        // non-Wi-Fi network such as mobile data.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** 키 검증: 인증된 키와 같아야 한다. */
    public static boolean isValid(String key) {
        return key != null && key.equals(verifiedKey);
    }
}
