/*
 * Listener for the study screen's full ad. It only logs a successful load, or a failure with its
 * error code, under the StudyActivity tag, and changes no state.
 */
package com.vallador.zettygmp;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

final class StudyAdListener extends AdListener {
    final StudyActivity activity;

    StudyAdListener(StudyActivity studyActivity) {
        activity = studyActivity;
    }

    public final void onAdFailedToLoad(int errorCode) {
        Log.d("StudyActivity", "Admob full ad onAdFailedToLoad : " + errorCode);
    }

    public final void onAdLoaded() {
        Log.d("StudyActivity", "Admob full ad onAdLoaded");
    }
}
