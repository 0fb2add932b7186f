/*
 * A horizontal number picker drawn on a canvas: evenly spaced labels for an integer range, a
 * bitmap indicator the user drags along the bar, and a snap to the nearest label when the finger
 * lifts. Label centres in itemX and the text baseline are computed lazily in onDraw whenever
 * textBaseline is -1. initRange and onSizeChanged set textBaseline and indicatorX back to -1 so
 * the next draw recomputes them. onTouchEvent reads itemX, so the snap on release works from
 * positions filled by an earlier draw.
 */
package com.velleto.commonui.widget.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velleto.commonui.res.ColorIds;
import com.velleto.commonui.res.DrawableIds;
import com.velleto.util.ScreenUtil;

public class CountSelectedBar extends View {

    private int padding;
    private Paint paint;
    private int[] itemX;

    private int indicatorX;
    private Rect indicatorRect;
    private Bitmap indicatorBitmap;

    private int itemCount;
    private String[] labels;
    private int textHeight;
    private int textBaseline;
    private int selectedIndex;


    public CountSelectedBar(Context context) {
        this(context, null);
    }

    public CountSelectedBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountSelectedBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
        // The default range 1..10 gives ten labels, "1" through "10".
        initRange(1, 10);
    }

    private void initView() {
        setWillNotDraw(false);
        padding = (int) ScreenUtil.dpToPx(8.0f);

        paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.WHITE);
        paint.setTextSize((int) ScreenUtil.dpToPx(13.0f));
        paint.setAntiAlias(true);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so descent - ascent is the full line height; two extra pixels are
        // added and the sum is rounded up.
        textHeight = (int) (Math.ceil(fm.descent - fm.ascent) + 2);

        indicatorRect = new Rect();
        indicatorBitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.countBarIndicator);
    }

    private void initRange(int min, int max) {
        // For example, min 3 and max 7 give five items labelled "3" to "7".
        itemCount = max - min + 1;
        // When max is below min, nothing is rebuilt and itemCount is zero or negative, so onDraw
        // returns early.
        if (itemCount <= 0) return;

        labels = new String[itemCount];
        itemX = new int[itemCount];

        for (int i = 0; i < itemCount; i++) {
            labels[i] = String.valueOf(i + min);
        }
        // -1 marks the baseline, item centres and indicator position as stale, so the next onDraw
        // recomputes them for the new range.
        textBaseline = -1;
        selectedIndex = 0;
        indicatorX = -1;
    }

    public void setRange(int min, int max) {
        initRange(min, max);
    }


    public int getSelectedValue() {
        // The value is the index plus the first label, so with range 3..7 and index 2 this returns
        // 5; 0 is used as the base if labels was never built.
        int valueBase = (labels != null ? Integer.parseInt(labels[0]) : 0);
        return selectedIndex + valueBase;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size moves every centre, so the cached positions are marked stale for the next
        // draw.
        textBaseline = -1;
        indicatorX = -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (itemCount <= 0) return;

        // Integer width of one slot: a 336 px wide view with 8 px padding and ten items gives (336
        // - 16) / 10 = 32; any remainder stays unused at the right.
        final int xStep = (getMeasuredWidth() - (padding * 2)) / itemCount;
        // The indicator half-width is a tenth of the inner width whatever itemCount is, so the
        // indicator is 2 * indWidth wide, centred on indicatorX.
        final int indWidth = (getMeasuredWidth() - (padding * 2)) / 10;

        if (itemCount > 0 && textBaseline < 0) {
            // Worked example: height 48, padding 8, textHeight 20 gives 48 - ((40 / 2) - 10) = 38
            // as the baseline.
            textBaseline = getMeasuredHeight() - (((getMeasuredHeight() - padding) / 2) - (textHeight / 2));
            for (int i = 0; i < itemCount; i++) {
                // Each centre sits half a slot into its slot: with xStep 32 and padding 8, item 0
                // is at 24 and item 9 at 312.
                itemX[i] = padding + (i * xStep) + (xStep / 2);
            }
        }

        paint.setColor(getContext().getResources().getColor(ColorIds.countBarBackground));
        // The background starts at y = padding, leaving a strip at the top, while the indicator
        // below is drawn from y = 0 and so rises above the bar.
        canvas.drawRect(0.0f, padding, getMeasuredWidth(), getMeasuredHeight(), paint);

        if (indicatorX < 0) {
            // After a reset the indicator goes to the centre of the selected item; during a drag
            // it holds the raw finger x instead.
            indicatorX = padding + (selectedIndex * xStep) + (xStep / 2);
        }

        indicatorRect.left = indicatorX - indWidth;
        indicatorRect.top = 0;
        indicatorRect.right = indicatorX + indWidth;
        indicatorRect.bottom = getMeasuredHeight();
        // A null source rect draws the whole bitmap scaled into indicatorRect.
        canvas.drawBitmap(indicatorBitmap, null, indicatorRect, null);

        // The colour is set back to white because the background draw changed it.
        paint.setColor(Color.WHITE);
        for (int i = 0; i < itemCount; i++) {
            canvas.drawText(labels[i], itemX[i], textBaseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int x = (int) event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The indicator follows the finger with no clamping, and selectedIndex does not
                // change until the finger lifts.
                indicatorX = x;
                break;
            case MotionEvent.ACTION_UP:
                // snap to the nearest item
                int minDiff = Integer.MAX_VALUE;
                // The strict comparison keeps the lower index on a tie: with centres 24 and 56, a
                // release at x = 40 is 16 from both and selects index 0.
                for (int i = 0; i < itemCount; i++) {
                    int diff = Math.abs(itemX[i] - x);
                    if (diff < minDiff) {
                        indicatorX = itemX[i];
                        selectedIndex = i;
                        minDiff = diff;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // -1 makes the next draw put the indicator back on the current selection.
                indicatorX = -1;
                break;
        }

        invalidate();
        // Returning true claims the whole gesture, so MOVE and UP events keep arriving here.
        return true;
    }

}
