/*
 * Looks up a word. The word is URL-encoded as UTF-8 into the search request, the fetched text is
 * parsed as JSON, and only the first entry of its data array becomes the TranslationResult.
 */
package com.vallador.zettygmp.com;

import android.content.Context;

import com.vallador.zettygmp.TextFetcher;
import com.vallador.zettygmp.TranslationResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * Looks a word up in the dictionary server. Blocks; call it off the main thread.
 */
public class GoogleTranslateHelper {

    Context context;

    public GoogleTranslateHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns the word and its meaning, or null when the word is unknown or the lookup fails.
     */
    public TranslationResult query(String word) {
        try {
            String json = TextFetcher.fetchText("http://dictionary.example/voapod/rest/DIC/dicSearch.php?k=" + URLEncoder.encode(word, "utf-8"));
            JSONArray data = new JSONObject(json).getJSONArray("data");
            // An empty data array means no match. Any exception, whether from the fetch or a
            // missing key, also yields null, so callers cannot tell the two apart.
            if (data.length() == 0) return null;
            TranslationResult result = new TranslationResult();
            result.word = data.getJSONObject(0).getString("word");
            result.mean = data.getJSONObject(0).getString("mean");
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
