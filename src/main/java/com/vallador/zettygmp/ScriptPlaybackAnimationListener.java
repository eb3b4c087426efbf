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
     * prepared and started, then isRecording is set.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.expressionView.setText(activity.currentScript.expression);
        activity.recorder.prepare(activity.getRecordFile().getAbsolutePath(),
                activity.currentScript.expression);
        activity.recorder.start();
        // isRecording is set after start(), so ScriptPageChangeListener's stopRecording check only
        // sees a started recorder.
        activity.isRecording = true;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
