/*
 * Click listener that opens the FileBrowser activity, with the ValladorPlayer itself as the
 * launching context.
 */
package com.vallador.zettygmp;

import android.content.Intent;
import android.view.View;

final class OpenBrowserClickListener implements View.OnClickListener {
    final ValladorPlayer owner;

    OpenBrowserClickListener(ValladorPlayer player) {
        this.owner = player;
    }

    @Override
    public final void onClick(View view) {
        this.owner.startActivity(new Intent(this.owner, FileBrowser.class));
    }
}
