/*
 * Handles the result of an AQuery audio download. A network error shows a toast asking the user to
 * check the network. A non-null file is handed to the activity's playback. Otherwise a toast says
 * the audio file could not be found.
 */
package com.vallador.zettygmp;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.io.File;

final class AudioDownloadCallback extends AjaxCallback {
    final ScriptStudyActvity activity;

    AudioDownloadCallback(ScriptStudyActvity activity) {
        this.activity = activity;
    }

    @Override
    public final void callback(String url, Object result, AjaxStatus status){
        // The cast runs before any status check, so result must be a File or null, or it throws
        // before any branch is reached.
        File file = (File) result;
        //download from web or file is available
        if(status.getCode() == AjaxStatus.NETWORK_ERROR){
            Toast.makeText(activity, "네트워크 상태를 확인하세요.", Toast.LENGTH_SHORT).show();
        }
        else if(file != null){
            ScriptStudyActvity.startPlayback(activity, file.getAbsolutePath());
        } else {
            Toast.makeText(activity, "음성파일을 찾을 수 없습니다", Toast.LENGTH_SHORT).show();
        }
    }
}
