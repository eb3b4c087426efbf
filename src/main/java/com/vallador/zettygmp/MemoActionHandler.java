/*
 * Carries out memo-row button clicks, chosen by the clicked view's id. Edit opens the Memo screen
 * filled with the memo's title and content. Share sends the title and content as plain text
 * through a chooser. Word talk hands the memo to WordTalkSender. Any other id does nothing.
 */
package com.vallador.zettygmp;

import android.content.Intent;
import android.view.View;

import com.vallador.zettygmp.com.MemoInfo;

final class MemoActionHandler implements MemoActionListener {

    final SmartWordAdd activity;

    MemoActionHandler(SmartWordAdd activity) {
        super();
        this.activity = activity;
    }

    public void onMemoAction(View view, MemoInfo memo) {
        Intent intent;

        switch (view.getId()) {
            case R.id.btn_edit:
                intent = new Intent(this.activity.context, Memo.class);
                intent.putExtra("row_id", -1);
                intent.putExtra("word", memo.title);
                intent.putExtra("mean", memo.content);
                this.activity.context.startActivity(intent);
                break;
            case R.id.btn_share:
                intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", memo.title);
                String shareText = memo.title;
                // The shared text is the title, a newline, then the content, so title "apple" with
                // content "fruit" gives "apple\nfruit".
                shareText += "\n" + memo.content;
                intent.putExtra("android.intent.extra.TEXT", shareText);
                // A chooser is always shown, so the user picks the target app each time instead of
                // getting a default.
                this.activity.startActivity(Intent.createChooser(intent, "작업을 수행할 에플리케이션"));
                break;
            case R.id.btn_wordtalk:
                new WordTalkSender(this.activity.context).sendToWordtalk(memo);
                break;
        }
    }
}
