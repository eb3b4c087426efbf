/*
 * Main-thread task that AdDataCallback posts when the ad policy request fails; it only writes a
 * debug line through InterstitialAdManager.logDebug.
 */
package com.vallador.zettygmp;

final class AdDataFailLogTask implements Runnable {
    final AdDataCallback callback;

    AdDataFailLogTask(AdDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        InterstitialAdManager.logDebug("광고 정책파일 가져오기 실패 ");
    }
}
