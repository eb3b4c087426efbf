/*
 * A Runnable whose run writes one fixed Korean line through InterstitialAdManager.logDebug; the
 * callback passed in is kept but not read here.
 */
package com.vallador.zettygmp;

/**
 * Logs, on the main thread, that the ad rule could not be processed.
 */
final class AdDataParseFailLogTask implements Runnable {
    final AdDataCallback callback;

    AdDataParseFailLogTask(AdDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        InterstitialAdManager.logDebug("광고 정책파일 가져오기 실패 2");
    }
}
