/*
 * Layout callback on the drawer: applies Main.isAdFree to the activity, then hands itself and the
 * drawer to Main.removeLayoutListener.
 */
package com.vallador.zettygmp;

import android.view.ViewTreeObserver;

final class AdFreeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final InventoryQueryListener owner;

    AdFreeLayoutListener(InventoryQueryListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        Main.applyAdFreeState(owner.activity, Main.isAdFree);
        Main.removeLayoutListener(owner.activity.drawerLayout, this);
    }
}
