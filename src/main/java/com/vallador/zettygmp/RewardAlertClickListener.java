/*
 * Dialog button that saves KEY_REWARD_ALERT_YN as true through Main's shared editor and then calls
 * the activity's startReward.
 */
package com.vallador.zettygmp;

import android.content.DialogInterface;

final class RewardAlertClickListener implements DialogInterface.OnClickListener {
    final Main activity;

    RewardAlertClickListener(Main activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Main.prefsEditor.putBoolean("KEY_REWARD_ALERT_YN", true).apply();
        activity.startReward();
    }
}
