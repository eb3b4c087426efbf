/*
 * Fetches word suggestions for one keyword off the main thread and puts them in the search box's
 * drop-down. The background step URL-encodes the keyword, downloads JSON text through TextFetcher
 * and parses its "data" array into word/meaning SuggestItems. onPostExecute then wraps the list
 * and keyword in a new SuggestAdapter and opens the drop-down when there are items. A parse
 * failure keeps any entries read before it.
 */
package com.vallador.zettygmp;

import android.os.AsyncTask;
import android.util.Log;

import com.vallador.zettygmp.com.SuggestItem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SuggestFetchTask extends AsyncTask<String, Void, Void> {

    final SmartWordAdd activity;
    /**
     * Filled on the worker thread and read on the main thread in onPostExecute. It is set to null
     * when the task is cancelled during parsing.
     */
    ArrayList<SuggestItem> suggestions = new ArrayList();
    /**
     * Kept so the adapter knows how many leading characters of each word to colour.
     */
    String keyword = null;

    private SuggestFetchTask(SmartWordAdd activity) {
        super();
        this.activity = activity;
    }

    /**
     * The byte argument only selects this constructor; its value is ignored.
     */
    SuggestFetchTask(SmartWordAdd activity, byte unused) {
        this(activity);
    }

    private Void querySuggestions(String... params) {
        String keyword = params[0];
        this.keyword = keyword;

        String encodedKeyword = keyword;
        try {
            // If encoding throws, the raw keyword is appended to the URL unchanged.
            encodedKeyword = URLEncoder.encode(keyword, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String url = "http://dictionary.example/voapod/rest/DIC/dicSearchSuggest.php?k=";
        url += encodedKeyword;

        new TextFetcher();
        String jsonResult = TextFetcher.fetchText(url);

        // A null download skips parsing, so the list stays empty and no drop-down opens.
        if (jsonResult != null) {
            try {
                JSONObject root = new JSONObject(jsonResult);
                JSONArray jsonArray = root.getJSONArray("data");
                int count = jsonArray.length();
                if (count > 0) {
                    int idx = 0;
                    while (idx < count) {
                        JSONObject entry = jsonArray.getJSONObject(idx);
                        // Cancellation is checked once per entry, so a fetch replaced by newer
                        // typing stops partway through the array.
                        if (this.isCancelled()) {
                            this.suggestions = null;
                            return null;
                        }

                        // getString throws JSONException when an entry lacks "word" or "mean".
                        // That ends the loop but keeps the entries already added.
                        String word = entry.getString("word");
                        String mean = entry.getString("mean");

                        this.suggestions.add(new SuggestItem(word, mean));
                        ++idx;
                    }
                }
            } catch (JSONException e) {
                Log.d(this.activity.logTag, "JSONException " + e.getMessage());
                e.printStackTrace();
            } catch (StringIndexOutOfBoundsException e) {
                Log.d(this.activity.logTag, "StringIndexOutOfBoundsException " + e.getMessage());
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                Log.d(this.activity.logTag, "IndexOutOfBoundsException " + e.getMessage());
                e.printStackTrace();
            } catch (Exception e) {
                Log.d(this.activity.logTag, "Exception " + e.getMessage());
                e.printStackTrace();
            }
        }

        return null;

    }

    protected Void doInBackground(String[] params) {
        return querySuggestions(params);
    }

    protected void onCancelled() {
        super.onCancelled();
    }

    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        SuggestAdapter adapter = new SuggestAdapter(this.activity, this.activity.context, this.suggestions, this.keyword);
        // The old adapter is detached before the new one is attached, so the drop-down never shows
        // the previous keyword's rows.
        this.activity.wordInput.setAdapter(null);
        this.activity.wordInput.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        int count = adapter.getCount();
        // The drop-down opens only with at least one item. An empty "data" array leaves an empty
        // adapter attached and the list hidden.
        if (count > 0 && this.suggestions != null && this.suggestions.size() > 0) {
            try {
                this.activity.wordInput.showDropDown();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
