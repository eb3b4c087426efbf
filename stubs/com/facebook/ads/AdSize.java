// Stand-in for Facebook Audience Network (not served here): banner sizes as the code names them (c 50 dp, d 90 dp high).
package com.facebook.ads;

public final class AdSize {
    public static final AdSize c = new AdSize(50);
    public static final AdSize d = new AdSize(90);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
