/*
 * Close button handler for PopStudy: it logs a user_action analytics event tagged
 * popstudy_close_click, then finishes the activity.
 */
package com.vallador.zettygmp;

import android.os.Bundle;
import android.view.View;

final class PopStudyCloseClickListener implements View.OnClickListener {
    
    final PopStudy study;
    final Bundle params;
    
    PopStudyCloseClickListener(PopStudy popStudy, Bundle bundle) {
        
        this.study = popStudy;
        this.params = bundle;
    }
    
    @Override
    public final void onClick(View view) {

        /* 닫기 버튼 애널리틱스 로그 */
        params.putString("button_click", "popstudy_close_click");
        // The button_click entry in the bundle passed to the constructor is overwritten on every
        // tap.
        study.analytics.logEvent("user_action", params);

        study.finish();
    }
}
