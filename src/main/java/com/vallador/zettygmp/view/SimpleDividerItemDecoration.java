/*
 * Leaves a gap of height pixels below each list row in getItemOffsets, then fills that gap in
 * onDraw with a light grey rectangle that spans the list's width inside its padding.
 */
package com.vallador.zettygmp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a thin grey line under every row of a vertical list.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
	private final Paint paint = new Paint();
	private final int height;

	public SimpleDividerItemDecoration(Context context) {
		paint.setColor(0xFFDDDDDD);
		// This is one density-independent pixel, truncated and at least 1: density 0.75 gives 1,
		// and 2.625 gives 2.
		height = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(0, 0, 0, height);
	}

	@Override
	public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			// The rectangle starts at the child's bottom edge, inside the gap that getItemOffsets
			// reserved.
			canvas.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
					child.getBottom() + height, paint);
		}
	}
}
