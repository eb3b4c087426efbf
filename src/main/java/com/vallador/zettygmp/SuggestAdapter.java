/*
 * Turns fetched suggestion items into rows of the search box's drop-down. Each row shows the word,
 * with as many leading characters in red as the keyword is long, and its meaning. Rows are reused
 * through a SuggestViewHolder kept in each row's tag, so the two text views are looked up only
 * once per inflated row.
 */
package com.vallador.zettygmp;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.vallador.zettygmp.com.SuggestItem;

import java.util.ArrayList;

final class SuggestAdapter extends ArrayAdapter<SuggestItem> {

    final SmartWordAdd activity;
    private LayoutInflater inflater;
    /**
     * The same list is passed to ArrayAdapter, and getCount reads its size directly.
     */
    private ArrayList<SuggestItem> suggestions;
    private String keyword = null;


    public SuggestAdapter(SmartWordAdd activity, Context context, ArrayList<SuggestItem> suggestions, String keyword) {
        super(context,R.layout.suggest_word_item,suggestions);
        this.activity = activity;
        this.suggestions = suggestions;
        this.inflater = LayoutInflater.from(context);
        this.keyword = keyword;
    }

    public int getCount() {
        return this.suggestions.size();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SuggestViewHolder viewHolder;
        // A row is inflated only when no recycled view is offered. Otherwise the cached holder
        // comes back from the tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.suggest_word_item, parent, false);
            viewHolder = new SuggestViewHolder(this.activity, (byte)0);
            viewHolder.wordView = convertView.findViewById(R.id.tv_worde);
            viewHolder.meanView = convertView.findViewById(R.id.tv_mean);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SuggestViewHolder) convertView.getTag();
        }
        SuggestItem item = this.suggestions.get(position);
        Spannable wordText = new SpannableString(item.getWord());
        // The span covers the first keyword.length() characters: keyword "app" with word "apple"
        // colours "app". If the keyword is longer than the word, setSpan throws
        // IndexOutOfBoundsException and the word is shown with no colour.
        try {
            // Highlight the typed prefix in red
            int len = this.keyword.length();
            wordText.setSpan(new ForegroundColorSpan(Color.RED), 0, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHolder.wordView.setText(wordText);
        } catch (IndexOutOfBoundsException e) {
            viewHolder.wordView.setText(wordText);
        }

        viewHolder.meanView.setText(item.getMean());
        return convertView;
    }
}
