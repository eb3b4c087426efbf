package com.vallador.zettygmp;

import android.os.Handler;
import android.os.Message;

final class AdRotationHandler extends Handler {
    final AdManager2 manager;

    AdRotationHandler(AdManager2 manager) {
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        // On the very first message, ad 0 is shown before any ticks have been counted.
        if (manager.currentAdIndex == 0 && manager.elapsedTime == 0) {
            AdManager2.log("1st setAdView");
            AdManager2.showAd(manager);
        }

        // move on to the next ad once the current one has been shown long enough
        if (manager.elapsedTime >= manager.currentShowTime) {

            manager.currentAdIndex += 1;

            // Past the end of adDataList, the index wraps back to 0 before currentAdIndex is used to read adDataList
            // again.
            if (manager.currentAdIndex >= manager.adDataList.size()) {
                AdManager2.resetAdIndex(manager);
            }

            AdManager2.resetElapsedTime(manager);

            // showTime and adId are taken from the newly selected entry, so the next comparison
            // uses its show_time.
            manager.currentShowTime = manager.adDataList.get(manager.currentAdIndex).show_time;
            manager.currentAdId = manager.adDataList.get(manager.currentAdIndex).ad_id;
            AdManager2.log("change setAdView");
            AdManager2.showAd(manager);
        }
        // The count is incremented last, so the checks above see the value from before this tick.
        manager.elapsedTime += 1;

    }
}
