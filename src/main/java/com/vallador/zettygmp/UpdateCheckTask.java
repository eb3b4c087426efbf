/*
 * Background check for a newer app version. doInBackground takes the Main activity from its first
 * parameter and checks connectivity. It then compares the installed versionCode with a code read
 * from a remote text file and sets updateAvailable when the remote code is larger. onPostExecute
 * runs on the main thread and shows a non-cancelable dialog whose buttons use
 * UpdateConfirmClickListener and CancelClickListener. The task always returns null, so its outcome
 * travels only through the updateAvailable field.
 */
package com.vallador.zettygmp;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;

public final class UpdateCheckTask extends AsyncTask<Object, Void, String> {
    Main activity;
    /**
     * These fields are set in the constructor, while the fetch below repeats the address and key
     * as literals and does not read them.
     */
    private final String logTag;
    private final String adControlUrl;
    private final String versionKey;
    boolean updateAvailable;

    public UpdateCheckTask() {
        logTag = "UpdateCheckAsyncTask";
        adControlUrl ="http://appserver.example/ad/adControl.txt";
        versionKey = "com.vallador.zettygmp.vc";
        updateAvailable = false;
    }

    // Reads the six-digit version code that follows the version key in the remote control file.
    private static int fetchRemoteVersionCode() {
        // The response is read in chunks of up to 1024 characters into a StringWriter until read
        // returns -1.
        char[] buffer = new char[1024];
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL ("http://appserver.example/ad/adControl.txt").openConnection ();
            connection.connect();
            InputStream inputStream = new BufferedInputStream(connection.getInputStream());
            Writer stringWriter = new StringWriter();
            try {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
                while (true) {
                    int read = bufferedReader.read(buffer);
                    if (read < 0) {
                        break;
                    }
                    stringWriter.write(buffer, 0, read);
                }
                String content = stringWriter.toString();
                // The method returns -1 when the key is absent or on any error. A valid
                // versionCode is positive, so -1 never marks an update.
                if (content.indexOf ("com.vallador.zettygmp.vc") < 0) {
                    return -1;
                }
                // Skips the key plus one separator character, then parses the next six characters.
                // For example, "com.vallador.zettygmp.vc=102030" gives 102030. Fewer than six
                // characters, or non-digits, throw and end as -1.
                return Integer.parseInt(content.substring ("com.vallador.zettygmp.vc".length() + content.indexOf ("com.vallador.zettygmp.vc") + 1).substring (0, 6));
            } finally {
                // The stream is closed even when parsing throws.
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    private String checkForUpdate (Object... params) {
        // activity must be assigned first, because getNetworkState reads it.
        activity = (Main) params[0];
        // 0 means connected or connecting, and -1 means no usable network or a failure, which
        // skips the version check.
        if (getNetworkState() >= 0) {
            try {
                if (activity.getPackageManager ().getPackageInfo (activity.getPackageName (), 0).versionCode < fetchRemoteVersionCode ()) {
                    updateAvailable = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private int getNetworkState() {
        try {
            // getActiveNetworkInfo returns null when there is no active network. The resulting
            // exception is mapped to -1.
            return ((ConnectivityManager) activity.getSystemService("connectivity")).getActiveNetworkInfo().isConnectedOrConnecting() ? 0 : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    protected final String doInBackground(Object... params) {
        return checkForUpdate(params);
    }

    protected final void onPostExecute(String result) {
        // isFinishing keeps the dialog from being attached to an activity that is closing.
        if (updateAvailable && activity != null && !activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // The dialog is not cancelable, so it closes only through one of its two buttons.
            builder.setTitle("\uc5c5\uadf8\ub808\uc774\ub4dc \uc815\ubcf4").setMessage("GMPlayer \uc0c8\ub85c\uc6b4 \ubc84\uc804\uc774 \ub098\uc654\uc2b5\ub2c8\ub2e4. \uc9c0\uae08 \uc5c5\uadf8\ub808\uc774\ub4dc\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?").setCancelable(false).setPositiveButton("\uc608", new UpdateConfirmClickListener(this)).setNegativeButton("\ub098\uc911\uc5d0", new CancelClickListener(this));
            builder.create().show();
        }
    }
}
