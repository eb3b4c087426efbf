// Stand-in for the InMobi ads SDK (not served here): the banner view, a plain labelled strip.
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Map;

public final class InMobiBanner extends TextView {
    public enum AnimationType {
        ROTATE_HORIZONTAL_AXIS
    }

    public interface BannerAdListener {
        void onAdLoadSucceeded(InMobiBanner banner);

        void onAdLoadFailed(InMobiBanner banner, InMobiAdRequestStatus status);

        void onAdDisplayed(InMobiBanner banner);

        void onAdDismissed(InMobiBanner banner);

        void onAdInteraction(InMobiBanner banner, Map<Object, Object> params);

        void onUserLeftApplication(InMobiBanner banner);

        void onAdRewardActionCompleted(InMobiBanner banner, Map<Object, Object> rewards);
    }

    private final long placementId;
    private AnimationType animationType;
    private BannerAdListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
        setGravity(Gravity.CENTER);
    }

    public void setAnimationType(AnimationType animationType) {
        this.animationType = animationType;
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    /** Reports the load to the listener on the main looper. */
    public void load() {
        final InMobiAdRequestStatus error = InMobiAdRequestStatus.check(getContext());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    setBackgroundColor(Color.rgb(0x6a, 0x1b, 0x9a));
                    setTextColor(Color.WHITE);
                    setText("InMobi");
                }
                if (listener == null) {
                    return;
                }
                if (error == null) {
                    listener.onAdLoadSucceeded(InMobiBanner.this);
                } else {
                    listener.onAdLoadFailed(InMobiBanner.this, error);
                }
            }
        });
    }
}
