/*
 * Holds the views of one expression row and wires all of its click listeners once, when the holder
 * is created. Each listener reads getAdapterPosition at click time rather than capturing a
 * position, so the wiring stays correct after the holder is recycled and rebound to another row.
 */
package com.vallador.zettygmp;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallador.zettygmp.view.CircleImageView;

final class ExpViewHolder extends RecyclerView.ViewHolder {
    final ExpAdapter adapter;
    TextView dateText;
    TextView expressionText;
    Button goalButton;
    Button medalButton;
    CircleImageView topUserPhoto;
    TextView topUserId;
    LinearLayout rankContainer;
    Button runButton;

    public ExpViewHolder(ExpAdapter expAdapter, View view) {
        super(view);
        adapter = expAdapter;
        dateText = view.findViewById(R.id.tv_gmpDate);
        expressionText = view.findViewById(R.id.tv_expression);
        goalButton = view.findViewById(R.id.btn_goal);
        medalButton = view.findViewById(R.id.btn_medal);
        topUserPhoto = view.findViewById(R.id.ci_topUserPhoto);
        topUserId = view.findViewById(R.id.tv_topUserId);
        rankContainer = view.findViewById(R.id.rankContainer);
        runButton = view.findViewById(R.id.btn_run);
        // The run button and the expression text both lead to startStudy. The goal button, the top
        // user photo and the top user id all lead to showRank for the same row.
        runButton.setOnClickListener(new RunButtonListener(this, expAdapter));
        expressionText.setOnClickListener(new ExpTextClickListener(this, expAdapter));
        goalButton.setOnClickListener(new GoalClickListener(this, expAdapter));
        topUserPhoto.setOnClickListener(new PhotoClickListener(this, expAdapter));
        topUserId.setOnClickListener(new UserIdClickListener(this, expAdapter));
    }
}
