/*
 * Routes the player's popup menu clicks to ValladorPlayer.handleMoreMenuItem by menu item id, and
 * returns false in every case.
 */
package com.vallador.zettygmp;

import android.view.MenuItem;
import android.widget.PopupMenu;

/**
 * Maps player popup menu items to ValladorPlayer.handleMoreMenuItem codes: share 0, save 1, help 2.
 */
final class PlayerMenuListener implements PopupMenu.OnMenuItemClickListener {
    final ValladorPlayer owner;

    PlayerMenuListener(ValladorPlayer player) {
        this.owner = player;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        this.owner.scriptView.getText().toString();
        // The help case has no body, so it leaves the switch and reaches the call after it. An
        // unknown id returns false without calling handleMoreMenuItem.
        switch (item.getItemId()) {
            default:
                return false;
            case R.id.item_share_script:
                ValladorPlayer.handleMoreMenuItem(this.owner, 0);
                return false;
            case R.id.item_save_script:
                ValladorPlayer.handleMoreMenuItem(this.owner, 1);
                return false;
            case R.id.item_player_help:
        }
        ValladorPlayer.handleMoreMenuItem(this.owner, 2);
        return false;
    }
}
