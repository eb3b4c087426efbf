/*
 * When a suggestion is chosen, puts its word into the search box and runs the search for that word
 * at once.
 */
package com.vallador.zettygmp;

import android.view.View;
import android.widget.AdapterView;

import com.vallador.zettygmp.com.SuggestItem;

final class SuggestItemClickListener implements AdapterView.OnItemClickListener {

    final SmartWordAdd activity;

    SuggestItemClickListener(SmartWordAdd activity) {
        super();
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is the SuggestAdapter entry at the tapped position.
        SuggestItem item = (SuggestItem) parent.getItemAtPosition(position);
        // setText also fires SearchTextWatcher, which may start another suggestion fetch before
        // searchWord() runs.
        this.activity.wordInput.setText(item.getWord());
        this.activity.searchWord();

    }
}
