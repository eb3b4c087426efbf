/*
 * Receives the result of an AQuery file download for StudyActivity and either plays the file or
 * shows one of two Korean toasts. Only a network-error status is told apart; any other status is
 * judged purely by whether a file arrived.
 */
package com.vallador.zettygmp;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.io.File;

final class StudyAudioDownloadCallback extends AjaxCallback<File> {

    final StudyActivity activity;

    StudyAudioDownloadCallback(StudyActivity activity) {
        super();
        this.activity = activity;
    }

    public void callback(String url, File file, AjaxStatus status) {
        // A network error status gets the network message. Any other status without a file gets the not-found
        // message.
        if (status.getCode() == AjaxStatus.NETWORK_ERROR) {
            Toast.makeText(this.activity.context, "네트워크 상태를 확인하세요.", Toast.LENGTH_SHORT).show();
        } else {
            if (file != null) {
                // The downloaded file's absolute path is passed to playSound.
                this.activity.playSound(file.getAbsolutePath());
            } else {
                Toast.makeText(this.activity.context, "음성파일을 찾을 수 없습니다", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
