/*
 * On click, builds a market details URI from the About activity's runtime package name and starts
 * an ACTION_VIEW activity from that activity.
 */
package com.vallador.zettygmp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens this app's store page, to rate it.
 */
final class StoreLinkClickListener implements View.OnClickListener {
    final About about;

    StoreLinkClickListener(About about) {
        this.about = about;
    }

    @Override
    public final void onClick(View view) {
        about.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + about.getPackageName())));
    }
}
