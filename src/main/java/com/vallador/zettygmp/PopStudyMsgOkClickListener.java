/*
 * Records in PopStudy's preferences that the message was acknowledged by setting
 * KEY_POP_STUDY_MSG_OK to true; apply saves it asynchronously.
 */
package com.vallador.zettygmp;

import android.view.View;

final class PopStudyMsgOkClickListener implements View.OnClickListener {

    final PopStudy study;

    PopStudyMsgOkClickListener(PopStudy popStudy) {

        this.study = popStudy;
    }

    @Override
    public final void onClick(View v) {

        /* SharedPreferences 값 수정 */
        study.prefs.edit().putBoolean("KEY_POP_STUDY_MSG_OK", true).apply();
    }
}
