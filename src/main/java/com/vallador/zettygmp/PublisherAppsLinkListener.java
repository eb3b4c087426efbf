/*
 * Starts an ACTION_VIEW intent for a store search by publisher; startActivity throws
 * ActivityNotFoundException when no installed app handles the market scheme.
 */
package com.vallador.zettygmp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the maker's other apps in the store.
 */
final class PublisherAppsLinkListener implements View.OnClickListener {
    final About about;

    PublisherAppsLinkListener(About about) {
        this.about = about;
    }

    @Override
    public final void onClick(View view) {
        about.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:vallador")));
    }
}
