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
        dateText = (TextView) view.findViewById(R.id.tv_gmpDate);
        expressionText = (TextView) view.findViewById(R.id.tv_expression);
        goalButton = (Button) view.findViewById(R.id.btn_goal);
        medalButton = (Button) view.findViewById(R.id.btn_medal);
        topUserPhoto = (CircleImageView) view.findViewById(R.id.ci_topUserPhoto);
        topUserId = (TextView) view.findViewById(R.id.tv_topUserId);
        rankContainer = (LinearLayout) view.findViewById(R.id.rankContainer);
        runButton = (Button) view.findViewById(R.id.btn_run);
        runButton.setOnClickListener(new RunButtonListener(this, expAdapter));
        expressionText.setOnClickListener(new ExpTextClickListener(this, expAdapter));
        goalButton.setOnClickListener(new GoalClickListener(this, expAdapter));
        topUserPhoto.setOnClickListener(new PhotoClickListener(this, expAdapter));
        topUserId.setOnClickListener(new UserIdClickListener(this, expAdapter));
    }
}
