package com.vallador.zettygmp;

import android.os.Handler;
import android.os.Message;

final class AdRotationHandler extends Handler {
    final AdManager2 manager;

    AdRotationHandler(AdManager2 manager) {
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message mesg) {
        // On the very first message, ad 0 is shown before any ticks have been counted.
        if (manager.adIndex == 0 && manager.tickCount == 0) {
            AdManager2.log("1st setAdView");
            AdManager2.access$3700(manager);
        }

        // move on to the next ad once the current one has been shown long enough
        if (manager.tickCount >= manager.showTime) {

            manager.adIndex += 1;

            // Past the end of adList, access$4000 runs before adIndex is used to read adList
            // again.
            if (manager.adIndex >= manager.adList.size()) {
                AdManager2.access$4000(manager);
            }

            AdManager2.access$4100(manager);

            // showTime and adId are taken from the newly selected entry, so the next comparison
            // uses its show_time.
            manager.showTime = manager.adList.get(manager.adIndex).show_time;
            manager.adId = manager.adList.get(manager.adIndex).ad_id;
            AdManager2.log("change setAdView");
            AdManager2.access$3700(manager);
        }
        // The count is incremented last, so the checks above see the value from before this tick.
        manager.tickCount += 1;

    }
}
