/*
 * Row click handler: reads the tapped item's title and start time, stores Main.parseStartTime's
 * result on the activity, calls playFromStartTime and toasts the title.
 */
package com.vallador.zettygmp;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

final class PlayListItemClickListener implements View.OnClickListener {
    final PlayListViewHolder holder;
    final PlayListAdapter adapter;

    PlayListItemClickListener(PlayListViewHolder holder, PlayListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // getLayoutPosition is read at click time, so the item matches the row as it is currently
        // laid out.
        String itemTitle = holder.adapter.activity.playItems.get(holder.getLayoutPosition()).item_title;
        String startTime = holder.adapter.activity.playItems.get(holder.getLayoutPosition()).start_time;
        holder.adapter.activity.startTime = Main.parseStartTime(startTime);
        holder.adapter.activity.playFromStartTime();
        Context context = holder.adapter.activity.context;
        StringBuilder sb = new StringBuilder();
        sb.append(itemTitle);
        sb.append(" 바로 시작합니다.");
        Toast.makeText(context, sb.toString(), Toast.LENGTH_SHORT).show();
    }
}
