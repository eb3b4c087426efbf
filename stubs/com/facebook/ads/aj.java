// Stand-in for Facebook Audience Network (not served here), obfuscated name as the code writes it: a native ad with placeholder texts and images.
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

public final class aj implements a_2 {
    /** An ad image: a plain colour here. */
    public static final class Image {
        final int color;

        Image(int color) {
            this.color = color;
        }
    }

    private final Context context;
    private final String placementId;
    private i listener;
    private boolean loaded;
    private View clickView;

    public aj(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /** Sets the listener. */
    public void a(i listener) {
        this.listener = listener;
    }

    /** Loads the ad. */
    public void a() {
        h.report(context, listener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    /** Whether the ad is loaded. */
    public boolean d() {
        return loaded;
    }

    /** The icon. */
    public Image e() {
        return new Image(0xff3b5998);
    }

    /** The cover image. */
    public Image f() {
        return new Image(0xff8b9dc3);
    }

    /** The title. */
    public String g() {
        return loaded ? "Facebook ad" : null;
    }

    /** The body. */
    public String h() {
        return loaded ? placementId : null;
    }

    /** The call to action. */
    public String i() {
        return loaded ? "Open" : null;
    }

    /** The social context. */
    public String j() {
        return loaded ? "Sponsored" : null;
    }

    /** Registers the view that takes the ad's clicks. */
    public void a(View view) {
        clickView = view;
    }

    /** Shows an ad image in the view. */
    public static void a(Image image, ImageView view) {
        view.setImageDrawable(new ColorDrawable(image.color));
    }
}
