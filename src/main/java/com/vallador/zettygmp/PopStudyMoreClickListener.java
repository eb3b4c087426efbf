/*
 * Opens Main with tab mode 1, closes PopStudy and logs the tap as a user_action event.
 */
package com.vallador.zettygmp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class PopStudyMoreClickListener implements View.OnClickListener {

    final PopStudy study;
    final Bundle params;

    PopStudyMoreClickListener(PopStudy popStudy, Bundle bundle) {

        this.study = popStudy;
        this.params = bundle;
    }

    @Override
    public final void onClick(View view) {

        Intent intent = new Intent(study.context, Main.class);
        intent.putExtra(Main.EXTRA_TAB_MODE, 1);
        study.startActivity(intent);

        study.finish();

        /* 공통 확인 버튼 애널리틱스 로그 */
        params.putString("button_click", "popstudy_more_btn_click");
        // finish only schedules the close, so this logging still runs after it.
        study.analytics.logEvent("user_action", params);
    }
}
