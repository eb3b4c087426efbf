/*
 * Ties a view's clicks to the study activity that owns it. Which view was clicked is never
 * examined.
 */
package com.vallador.zettygmp;

import android.view.View;

/**
 * Each click calls the activity's goNext.
 */
final class StudyToggleClickListener implements View.OnClickListener {
    final StudyActivity activity;

    StudyToggleClickListener(StudyActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.goNext();
    }
}
