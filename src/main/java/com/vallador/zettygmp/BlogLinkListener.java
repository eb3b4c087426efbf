/*
 * A click listener that makes the About activity start an ACTION_VIEW intent for a fixed web
 * address, which opens in whatever app handles it.
 */
package com.vallador.zettygmp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the maker's blog.
 */
final class BlogLinkListener implements View.OnClickListener {
    final About about;

    BlogLinkListener(About about) {
        this.about = about;
    }

    @Override
    public final void onClick(View view) {
        about.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://blog.example/")));
    }
}
