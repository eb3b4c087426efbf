/*
 * Draws a grey track with a coloured span between two thumbs and lets the user drag them. Thumbs
 * hold values in scale units: toX maps them to pixels for drawing, and toValue maps touch
 * positions back. A touch-down picks the nearer thumb, each move reports onSeek, and the lift
 * reports onSeeked to the listener. Sizes follow the view height: the radius is a third of it, and
 * the track is inset by one radius at each end.
 */
package com.vallador.zettygmp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 두 개의 Thumb(0:시작, 1:끝)으로 구간을 선택하는 SeekBar. 값은 scale 범위(min..max) 단위.
 */
public class LarponRangeSeekBar extends View {

    public interface RangeSeekBarListener {
        void onCreate(int thumb, float value);

        void onSeek(int thumb, float value);

        void onSeeked(int thumb, float value);
    }

    /**
     * Index 0 is the start and index 1 the end; both begin at 0.
     */
    private final float[] thumbs = new float[2];
    private float scaleMin = 0, scaleMax = 100;
    /**
     * Is -1 while no thumb is held; otherwise it is the index being dragged, which is drawn in a
     * different colour.
     */
    private int activeThumb = -1;
    private RangeSeekBarListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LarponRangeSeekBar(Context context) {
        this(context, null);
    }

    public LarponRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleRangeMin(float min) {
        scaleMin = min;
        invalidate();
    }

    public void setScaleRangeMax(float max) {
        scaleMax = max;
        invalidate();
    }

    /**
     * Values set here are stored as given; only touch input is clamped to the scale.
     */
    public void setThumbValue(int index, float value) {
        thumbs[index] = value;
        invalidate();
    }

    public float getThumbValue(int index) {
        return thumbs[index];
    }

    public void setListener(RangeSeekBarListener listener) {
        this.listener = listener;
        // The new listener at once gets onCreate with each thumb's current value, index 0 first
        // and then index 1.
        for (int i = 0; i < thumbs.length; i++) listener.onCreate(i, thumbs[i]);
    }

    private float radius() {
        return getHeight() / 3f;
    }

    private float toX(float value) {
        // When max is not above min, a span of 1 keeps the division finite. For example, a view
        // 300 wide and 30 high with scale 0..100 has radius 10 and a 280 px track, so value 50
        // lands at x 150.
        float span = scaleMax > scaleMin ? scaleMax - scaleMin : 1;
        return radius() + (value - scaleMin) / span * (getWidth() - 2 * radius());
    }

    private float toValue(float x) {
        float trackWidth = getWidth() - 2 * radius();
        float value = scaleMin + (x - radius()) / (trackWidth > 0 ? trackWidth : 1) * (scaleMax - scaleMin);
        // The result is clamped to min..max: on that 300 px view, x 5 would give about -1.8 and
        // becomes 0, while x 150 gives 50.
        return Math.max(scaleMin, Math.min(scaleMax, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(radius() / 2);
        paint.setColor(Color.GRAY);
        canvas.drawLine(radius(), y, getWidth() - radius(), y, paint);
        paint.setColor(Color.rgb(0x15, 0x65, 0xc0));
        // The span between the two thumbs is painted over the grey track in the thumb colour.
        canvas.drawLine(toX(thumbs[0]), y, toX(thumbs[1]), y, paint);
        for (int i = 0; i < thumbs.length; i++) {
            paint.setColor(i == activeThumb ? Color.rgb(0xef, 0x6c, 0x00) : Color.rgb(0x15, 0x65, 0xc0));
            canvas.drawCircle(toX(thumbs[i]), y, radius(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 가까운 Thumb를 잡는다.
                activeThumb = Math.abs(x - toX(thumbs[0])) <= Math.abs(x - toX(thumbs[1])) ? 0 : 1;
            // ACTION_DOWN has no break, so the touch-down also moves the chosen thumb to the
            // finger and reports onSeek.
            case MotionEvent.ACTION_MOVE:
                if (activeThumb < 0) break;
                thumbs[activeThumb] = toValue(x);
                if (listener != null) listener.onSeek(activeThumb, thumbs[activeThumb]);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // onSeeked fires only if a thumb was held, and the held index is cleared
                // afterwards either way.
                if (activeThumb >= 0 && listener != null) listener.onSeeked(activeThumb, thumbs[activeThumb]);
                activeThumb = -1;
                break;
            default:
                break;
        }
        invalidate();
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }
}
