/*
 * Reads the repeat toggle after a click and shows a short toast for the new mode. It saves the
 * value under key_is_repeat and sends the same value to ValladorPlayerService with the REPEAT
 * action, so the stored preference and the running service agree.
 */
package com.vallador.zettygmp;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class RepeatClickListener implements View.OnClickListener {
    final ValladorPlayer owner;

    RepeatClickListener(ValladorPlayer player) {
        this.owner = player;
    }

    @Override
    public final void onClick(View view) {
        boolean repeat = this.owner.repeatToggle.isChecked();
        if (repeat) {
            Toast.makeText(this.owner, "반복재생", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.owner, "한번만 재생", Toast.LENGTH_SHORT).show();
        }
        this.owner.preferencesEditor.putBoolean("key_is_repeat", repeat);
        this.owner.preferencesEditor.apply();
        Intent intent = new Intent(this.owner.appContext, ValladorPlayerService.class);
        intent.setAction("com.vallador.zettygmp.action.REPEAT");
        intent.putExtra("key_is_repeat", repeat);
        this.owner.startService(intent);
    }
}
