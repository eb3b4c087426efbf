// Stand-in for Google Mobile Ads (not served here): an ad size in dp.
package com.google.android.gms.ads;

public final class AdSize {
    /** Full width, banner height. */
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    int heightPx(android.content.Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
