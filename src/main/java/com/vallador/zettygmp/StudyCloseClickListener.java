/*
 * Finishes the study activity on any click of the view it is attached to, which ends that screen.
 */
package com.vallador.zettygmp;

import android.view.View;

final class StudyCloseClickListener implements View.OnClickListener {
    final StudyActivity activity;

    StudyCloseClickListener(StudyActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
