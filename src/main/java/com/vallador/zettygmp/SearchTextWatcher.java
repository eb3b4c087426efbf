/*
 * Starts a new suggestion fetch whenever the search text changes while the network check passes,
 * and cancels the fetch still running. Clearing the text removes the suggestion adapter instead.
 */
package com.vallador.zettygmp;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {

    final SmartWordAdd activity;

    SearchTextWatcher(SmartWordAdd activity) {
        super();
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
        // Suggestions are fetched only while checkNetwork() is non-negative.
        if (this.activity.checkNetwork() >= 0) {
            String text = this.activity.wordInput.getText().toString();
            if (text.length() > 0) {
                if (this.activity.suggestTask != null) {
                    // A task cancelled through AsyncTask gets onCancelled instead of
                    // onPostExecute, so results for an older keyword never replace the adapter.
                    this.activity.suggestTask.cancel(true);
                }
                this.activity.suggestTask = new SuggestFetchTask(this.activity,(byte)0);
                String[] args = new String[1];
                // The keyword is trimmed, but the length test above uses the untrimmed text, so
                // input of only spaces still starts a fetch with an empty keyword.
                args[0] = this.activity.wordInput.getText().toString().trim();
                this.activity.suggestTask.execute(args);
            } else {
                this.activity.wordInput.setAdapter(null);
            }
        }
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
