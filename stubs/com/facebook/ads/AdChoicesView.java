// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): the AdChoices view, a plain label.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/**
 * A fixed text label with no click action here, unlike the real AdChoices icon.
 */
public final class AdChoicesView extends TextView {
    public AdChoicesView(Context context, NativeAd ad) {
        super(context);
        setText("AdChoices");
        setTextSize(10);
    }
}
