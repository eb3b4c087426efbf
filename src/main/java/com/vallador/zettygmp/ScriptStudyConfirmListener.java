/*
 * Dialog button handler that ends the activity through finishForInApp for whichever button it is
 * attached to. The which argument is not read.
 */
package com.vallador.zettygmp;

import android.content.DialogInterface;

final class ScriptStudyConfirmListener implements DialogInterface.OnClickListener {
    final ScriptStudyActvity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ScriptStudyActvity.finishForInApp(activity);

    }

    ScriptStudyConfirmListener(ScriptStudyActvity activity) {
        this.activity = activity;
    }
}
