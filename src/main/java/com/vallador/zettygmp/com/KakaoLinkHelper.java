/*
 * Builds a plain-text share of the app name and its store URL, aimed first at KakaoTalk's package.
 */
package com.vallador.zettygmp.com;

import android.content.Context;
import android.content.Intent;

import com.vallador.zettygmp.R;

/**
 * Shares the app's name and store link to KakaoTalk, or through the share chooser when KakaoTalk
 * is not installed.
 */
public class KakaoLinkHelper {
    final Context context;

    public KakaoLinkHelper(Context context) {
        this.context = context;
    }

    public void sendKakaoTalkLink() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + "\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
        intent.setPackage("com.kakao.talk");
        // When no activity in the KakaoTalk package accepts the intent, the package is cleared so
        // the chooser offers every app that takes text/plain.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setPackage(null);
        }
        context.startActivity(Intent.createChooser(intent, "카카오톡으로 공유"));
    }
}
