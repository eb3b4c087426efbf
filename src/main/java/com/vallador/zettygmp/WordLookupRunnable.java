/*
 * Looks up a list of words one at a time through GoogleTranslateHelper and adds one memo per
 * looked-up word to the activity's memoList, then closes the progress dialog. Each word is trimmed
 * and lowercased first. Repeats of an earlier entry, and words with any character outside a to z,
 * are skipped without counting. Without proMode the run stops after four lookups.
 */
package com.vallador.zettygmp;

import android.app.ProgressDialog;

import com.vallador.zettygmp.com.GoogleTranslateHelper;
import com.vallador.zettygmp.com.MemoInfo;

final class WordLookupRunnable implements Runnable {

    final SmartWordAdd activity;
    final String[] words;
    final ProgressDialog progressDialog;

    WordLookupRunnable(SmartWordAdd activity, String[] words, ProgressDialog progressDialog) {
        super();
        this.activity = activity;
        this.words = words;
        this.progressDialog = progressDialog;
    }

    public void run() {
        int wordIdx = 0;
        // Only lookups are counted. Because the check tests count > 3 before each word, four
        // lookups happen without proMode.
        int count = 0;

        // Without proMode and with words a, b, c, d, e: a to d are looked up, count reaches 4, and
        // the loop breaks before e.
        while (wordIdx < this.words.length) {

            // Without the unlimited flag, stop once more than three words have been looked up
            if (!this.activity.proMode && count > 3) {
                break;
            }

            String word = this.words[wordIdx];
            word = word.trim();
            word = word.toLowerCase();

            boolean isDuplicate = false;
            int earlierIdx = 0;
            // Every earlier entry is compared, including ones skipped as invalid, so the cost
            // grows with the square of the list length. "Apple" followed by " apple" skips the
            // second.
            while (earlierIdx < wordIdx) {
                String earlierWord = this.words[earlierIdx].trim();
                earlierWord = earlierWord.toLowerCase();
                if (earlierWord.equals(word)) {
                    isDuplicate = true;
                    break;
                }
                ++earlierIdx;
            }

            if (isDuplicate) {
                ++wordIdx;
            } else {

                // Only lowercase ASCII letters pass after lowercasing, so "don't", "e-mail", an
                // empty string and non-Latin words are skipped and don't use up the limit.
                boolean isValid = word.matches("[a-z]+");
                if (isValid) {
                    ++count;

                    GoogleTranslateHelper translateHelper = new GoogleTranslateHelper(this.activity.context);
                    TranslationResult result = translateHelper.query(word);
                    // A null result still adds a memo, with a not-found message as its meaning, so
                    // each counted word gives exactly one memo.
                    if (result != null) {
                        this.activity.memoList.add(new MemoInfo(result.word, result.mean));
                    } else {
                        this.activity.memoList.add(new MemoInfo(word, "검색된 자료가 없습니다."));
                    }

                }
                ++wordIdx;
            }
        }

        // Reached both when the list runs out and when the limit breaks the loop.
        this.progressDialog.dismiss();
    }
}
