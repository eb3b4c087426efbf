/*
 * Saves the seek step chosen in a list dialog to the player's preferences. The key picks which of
 * the two steps to update, and any key other than key_seek_term_one writes the second one. Both
 * the value and the chosen index are stored, then the dialog closes.
 */
package com.vallador.zettygmp;

import android.content.DialogInterface;

final class SeekTermDialogListener implements DialogInterface.OnClickListener {
    final ValladorPlayer player;
    final String key;
    final String[] values;

    SeekTermDialogListener(ValladorPlayer player, String key, String[] values) {
        this.player = player;
        this.key = key;
        this.values = values;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Stored values are in seconds; preferences keep milliseconds
        if (this.key.equals("key_seek_term_one")) {
            // For example, a values entry of "10" stores 10000. An entry that is not a number
            // makes parseInt throw before anything is stored.
            this.player.preferencesEditor.putInt("key_seek_term_one", 1000 * Integer.parseInt(this.values[which]));
            this.player.preferencesEditor.putInt("key_seek_term_one_index", which);
        } else {
            this.player.preferencesEditor.putInt("key_seek_term_two", 1000 * Integer.parseInt(this.values[which]));
            this.player.preferencesEditor.putInt("key_seek_term_two_index", which);
        }
        this.player.preferencesEditor.apply();
        dialog.dismiss();
    }
}
