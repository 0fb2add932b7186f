/*
 * A vertical index bar that draws a list of strings, A to Z by default, stacked in equal slots
 * using a paint with the icon font. A touch's y coordinate is mapped to a slot, and the slot index
 * and a label go to the listener. A letter equal to one of two resource keys is reported as fixed
 * display text instead. barHeight is shared by measuring, drawing and touch mapping: onMeasure
 * grows it to fit the letters and setHeight raises its minimum.
 */
package com.velleto.commonui.widget.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.velleto.commonui.res.StringIds;
import com.velleto.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class QuickAlphabeticBar extends TextView {

    private static final String TAG = QuickAlphabeticBar.class.getSimpleName();

    private Paint paint;
    private int barHeight;
    private Typeface typeface;
    private String[] letters;
    /**
     * The field starts non-null, so touches before setOnLetterListener go to a QuickBarListener
     * made for this view.
     */
    private LetterSelectionListener listener = new QuickBarListener(this);
    /**
     * An anonymous HashMap subclass whose instance initializer runs during field initialization,
     * after the TextView constructor, so getResources is available. It maps key strings to the
     * text reported in their place.
     */
    private Map<String, String> customLabels = new HashMap<String, String>() {
        {
            put(getResources().getString(StringIds.popularCityKey), "Popular city");
            put(getResources().getString(StringIds.detectLocationKey), "Detect My Location");
        }
    };


    public QuickAlphabeticBar(Context context) {
        super(context);

        letters = new String[] {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

        initPaint();
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        letters = new String[] {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

        initPaint();
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        letters = new String[] {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

        initPaint();
    }


    public void setLetters(String[] letters) {
        // requestLayout re-measures the height for the new count, and postInvalidate can also be
        // called from a background thread.
        this.letters = letters;
        requestLayout();
        postInvalidate();
    }


    private void initPaint() {
        paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        // Text size and colour are read from the TextView only once, here at construction.
        paint.setTextSize(getTextSize());
        paint.setColor(getCurrentTextColor());

        if (null == typeface) {
            try {
                typeface = Typeface.createFromAsset(getContext().getAssets(), "iconfont.ttf");
            } catch (Exception e) {
                Logger.logThrowable(TAG, e);
            }
        }
        paint.setTypeface(typeface);
    }

    @Override
    public void setHeight(int pixels) {
        // Unlike TextView, this only stores a minimum height for onMeasure; super is not called.
        barHeight = pixels;
    }

    public void setOnLetterListener(LetterSelectionListener listener) {
        this.listener = listener;
    }


    @TargetApi(16)
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Example: text size 30, no extra spacing, 26 letters and 10 px compound padding top
            // and bottom give 30 * 26 + 20 = 800.
            height = (int) ((getTextSize() + getLineSpacingExtra()) * letters.length + getCompoundPaddingBottom() + getCompoundPaddingTop());
        } else {
            height = (int) ((getTextSize() + 0.0f) * letters.length + getCompoundPaddingBottom() + getCompoundPaddingTop());
        }
        // Taking the maximum keeps any setHeight value as a floor, and the bar never shrinks
        // across measure passes.
        barHeight = Math.max(barHeight, height);

        setMeasuredDimension(getMeasuredWidth(), barHeight);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float x = getMeasuredWidth() / 2;
        // The first baseline is the top compound padding plus half the text size.
        float y = getCompoundPaddingTop() + (getTextSize() / 2.0f);
        // Integer division: 800 / 26 = 30, so 26 slots fill 780 px and the rest stays empty at the
        // bottom.
        int itemHeight = barHeight / letters.length;

        for (int i = 0; i < letters.length; i++) {
            canvas.drawText(letters[i], x, y, paint);
            y += itemHeight;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Example: y = 95 with 30 px slots gives index 3, "D". A touch slightly above the top,
        // such as y = -10, truncates toward zero and also gives index 0.
        int index = (int) (event.getY() / (barHeight / letters.length));
        if (index >= 0 && index < letters.length) {
            String letter = letters[index];
            String label = customLabels.get(letter);
            // Every action, DOWN, MOVE and UP alike, reports the slot, so the listener can receive
            // the same index several times in one gesture.
            listener.onLetterSelected(index, label != null ? label : letter);
        } else {
            // Touches below the last slot are left to TextView.
            return super.onTouchEvent(event);
        }
        return true;
    }


    public interface LetterSelectionListener {
        void onLetterSelected(int index, String letter);
    }

}
