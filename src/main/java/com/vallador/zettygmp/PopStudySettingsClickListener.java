/*
 * Opens the PopStduySettings screen for a result and logs the tap; PopStudy stays open underneath.
 */
package com.vallador.zettygmp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class PopStudySettingsClickListener implements View.OnClickListener {

    final PopStudy study;
    final Bundle params;
    
    PopStudySettingsClickListener(PopStudy popStudy, Bundle bundle) {
        
        this.study = popStudy;
        this.params = bundle;
    }
    
    @Override
    public final void onClick(View view) {
        
        Intent settings = new Intent(study.context, PopStduySettings.class);
        // Request code 100 lets PopStudy's result handler tell this reply apart.
        study.startActivityForResult(settings, 100);

        /* 설정 버튼 애널리틱스 로그 */
        params.putString("button_click", "popstudy_setting_click");
        study.analytics.logEvent("user_action", params);
    }
}
