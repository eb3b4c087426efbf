/*
 * Supplies memo rows to a list view from the memos list. getView inflates each row once, caches
 * its views in a MemoViewHolder tag, then on every bind fills the texts and attaches fresh
 * listeners to the four buttons; edit and delete capture the row position, while word-talk and
 * share capture the memo itself.
 */
package com.vallador.zettygmp;

import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vallador.zettygmp.com.MemoInfo;

import java.util.ArrayList;

final class MemoListAdapter extends BaseAdapter {
    final MemoList activity;
    /**
     * Shared with the delete-confirm handler, which removes entries directly; getCount reads its
     * size on every call.
     */
    ArrayList<MemoInfo> memos;
    private int layoutRes;
    private LayoutInflater inflater;

    public MemoListAdapter(MemoList activity, ArrayList memos) {
        layoutRes = R.layout.memolistitem;
        this.activity = activity;
        inflater = LayoutInflater.from(activity.context);
        this.memos = memos;
    }

    /**
     * Null or blank input gives an empty string; numeric text is read as epoch milliseconds and
     * formatted as yyyy-MM-dd HH:mm:ss; text such as abc throws NumberFormatException, which is
     * logged, and also yields an empty string.
     */
    private String formatDate(String regDate) {
        String empty = "";
        if(regDate != null) {
            String trimmed = regDate.trim();
            String formatted = "";
            if (!trimmed.equals(empty)) {
                try {
                    formatted = DateFormat.format("yyyy-MM-dd HH:mm:ss", Long.parseLong(regDate)).toString();
                    return formatted;
                } catch (NumberFormatException e) {
                    Log.d(activity.tag, (new StringBuilder()).append("NumberFormatException ").append(e.getMessage()).toString());
                    return formatted;
                } catch (Exception e) {
                    e.printStackTrace();
                    return formatted;
                }
            }
        }
        return empty;
    }

    @Override
    public final int getCount() {
        return memos.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        MemoViewHolder holder;
        MemoInfo item = memos.get(position);
        // Views are inflated and looked up only for a new row; a recycled view reuses the holder
        // stored in its tag.
        if(view == null) {
            view = inflater.inflate(layoutRes, parent, false);
            holder = new MemoViewHolder(activity);
            holder.titleView = view.findViewById(R.id.tv_title);
            holder.contentView = view.findViewById(R.id.tv_content);
            holder.regDateView = view.findViewById(R.id.tv_regdate);
            holder.editButton = view.findViewById(R.id.btn_edit);
            holder.deleteButton = view.findViewById(R.id.btn_delete);
            holder.wordTalkButton = view.findViewById(R.id.btn_wordtalk);
            holder.shareButton = view.findViewById(R.id.btn_share);
            view.setTag(holder);
        } else {
            holder = (MemoViewHolder) view.getTag();
        }
        holder.titleView.setText(item.title);
        holder.contentView.setText(item.content);
        holder.regDateView.setText(formatDate(item.regDate));
        // Listeners are replaced on every bind, so a recycled row never keeps the previous item's
        // memo or position.
        holder.wordTalkButton.setOnClickListener(new WordTalkClickListener(this, item));
        holder.shareButton.setOnClickListener(new MemoShareClickListener(this, item));
        holder.editButton.setOnClickListener(new MemoEditClickListener(this, position));
        holder.deleteButton.setOnClickListener(new MemoDeleteClickListener(this, position));
        return view;
    }
}
