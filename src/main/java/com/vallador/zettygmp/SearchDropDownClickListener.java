/*
 * Reopens the search box's suggestion drop-down on click, but only when an adapter with at least
 * one item is attached.
 */
package com.vallador.zettygmp;

import android.view.View;

final class SearchDropDownClickListener implements View.OnClickListener {

    final SmartWordAdd activity;

    SearchDropDownClickListener(SmartWordAdd activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View view) {
        if ((this.activity.wordInput.getAdapter()) != null && (this.activity.wordInput.getAdapter().getCount() > 0)) {
            try {
                // An IndexOutOfBoundsException from showing the list is only printed, so the click
                // then has no effect.
                this.activity.wordInput.showDropDown();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }
}
