/*
 * Shows each memo as a row with title, content and three buttons, reusing rows through
 * SmartWordViewHolder. Each bind attaches fresh click listeners that carry the row's MemoInfo and
 * reach the adapter's actionListener when clicked. The constructor also creates a MemoDatabase for
 * the static field.
 */
package com.vallador.zettygmp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vallador.zettygmp.com.MemoInfo;

import java.util.ArrayList;

/**
 * List adapter over a caller-owned memo list. The list is held by reference, so edits to it show
 * after notifyDataSetChanged.
 */
public final class SmartWordListAdapter extends BaseAdapter {

    private String logTag = "FileExplorerAdapter";

    private int layoutResId;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Must not be null, because getCount and getView call it directly.
     */
    private ArrayList<MemoInfo> memos;
    /**
     * Package-private so the click listener classes read it at click time; a listener set after
     * rows were built still takes effect.
     */
    MemoActionListener actionListener;
    private static MemoDatabase memoDatabase = null;
    private final int viewTypeCount = 1;

    /**
     * Each new instance replaces the static memoDatabase shared by all instances.
     */
    public SmartWordListAdapter(Context context, ArrayList<MemoInfo> memos) {
        super();
        this.context = context;
        this.layoutResId = R.layout.smartwordlistitem;
        this.inflater = LayoutInflater.from(context);
        this.memos = memos;
        this.memoDatabase = new MemoDatabase(context);

    }

    /**
     * Must be set before any row button is clicked, because the click listeners call it without a
     * null check.
     */
    public void setActionListener(MemoActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public int getCount() {
        return this.memos.size();
    }

    /**
     * Always null. Row data reaches handlers through the click listeners instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Always 0, so item ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SmartWordViewHolder viewHolder;
        // position comes from the list view and must be below memos.size(), or get throws.
        MemoInfo memoInfo = this.memos.get(position);

        // Recycled rows reuse their holder, and new rows look up their child views only once.
        if (convertView == null) {
            // Inflating with the parent but without attaching gives the row the parent's layout
            // params, while the list view adds the row itself.
            convertView = this.inflater.inflate(this.layoutResId, parent, false);
            viewHolder = new SmartWordViewHolder();
            viewHolder.titleView = convertView.findViewById(R.id.tv_title);
            viewHolder.contentView = convertView.findViewById(R.id.tv_content);
            viewHolder.editButton = convertView.findViewById(R.id.btn_edit);
            viewHolder.shareButton = convertView.findViewById(R.id.btn_share);
            viewHolder.wordTalkButton = convertView.findViewById(R.id.btn_wordtalk);
            // The holder travels on the row view as its tag, which is how the else branch finds it
            // again.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SmartWordViewHolder) convertView.getTag();
        }

        viewHolder.titleView.setText(memoInfo.title);
        viewHolder.contentView.setText(memoInfo.content);

        // Listeners are rebound on every call. Otherwise a recycled row would still act on the
        // memo it showed before.
        viewHolder.wordTalkButton.setOnClickListener(new SmartWordTalkClickListener(this, memoInfo));
        viewHolder.shareButton.setOnClickListener(new ShareClickListener(this, memoInfo));
        viewHolder.editButton.setOnClickListener(new EditClickListener(this, memoInfo));
        return convertView;
    }
}
