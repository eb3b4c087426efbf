// Stand-in for Facebook Audience Network (not served here), obfuscated name as the code writes it: the AdChoices view, a plain label.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public final class b extends TextView {
    public b(Context context, aj ad) {
        super(context);
        setText("AdChoices");
        setTextSize(10);
    }
}
