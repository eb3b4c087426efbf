package com.vallador.zettygmp;

import android.view.animation.Animation;

final class ScriptPlaybackAnimationListener implements Animation.AnimationListener {
    final ScriptStudyActvity activity;

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    ScriptPlaybackAnimationListener(ScriptStudyActvity activity) {
        this.activity = activity;
    }

    /**
     * Recording starts only when the animation ends. The text is set first, then the recorder is
     * prepared and started, then recShown is set.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.expressionView.setText(activity.currentItem.expression);
        activity.recorder.setFilePaths(activity.getRecordFile().getAbsolutePath(),
                activity.currentItem.expression);
        activity.recorder.start();
        // recShown is set after start(), so ScriptPageChangeListener's check only sees a started
        // recorder.
        activity.recShown = true;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
