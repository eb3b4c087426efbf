/*
 * Runnable for ValladorPlayer that settles the banner area. It hides the adParent layout when ads
 * are removed or hidden, and does nothing while ValladorPlayer.enabled is false. Otherwise it
 * creates the player's AdManager2 on the first run and resumes the existing one on later runs.
 */
package com.vallador.zettygmp;

import android.widget.LinearLayout;

final class AdVisibilityTask implements Runnable {
    final ValladorPlayer owner;

    AdVisibilityTask(ValladorPlayer player) {
        this.owner = player;
    }

    @Override
    public final void run() {
        // Visibility 8 is View.GONE, so the banner layout also gives up its space.
        if ((com.vallador.zettygmp.Main.adsRemoved) | (Main.adsHidden)) {
            ((LinearLayout) this.owner.findViewById(R.id.adParent)).setVisibility(8);
            return;
        }
        while (!ValladorPlayer.enabled) {
            return;
        }
        if (this.owner.adManager == null) {
            this.owner.adManager = new AdManager2(this.owner);
            return;
        }
        this.owner.adManager.resume();
    }
}
