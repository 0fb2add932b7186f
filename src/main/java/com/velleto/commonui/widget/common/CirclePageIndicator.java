/*
 * Draws a row or column of squares, one per banner, and marks the current page by its position
 * modulo that count. When the pager's adapter is a BannerPagerAdapter it counts real banners
 * rather than the looping page count, so Integer.MAX_VALUE pages still yield one square per
 * banner. setViewPager registers this view as the pager's page-change listener, and onPageSelected
 * and setCurrentItem keep currentPage up to date for onDraw. Measuring swaps the width and height
 * rules for vertical orientation, and currentPage survives instance-state saving through
 * SavedState.
 */
package com.velleto.commonui.widget.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.velleto.commonui.widget.banner.BannerPagerAdapter;

/**
 * Draws a square for each page. The current page is drawn with the selected
 * color on top of the others.
 */
public class CirclePageIndicator extends View implements com.velleto.commonui.widget.common.PageChangeListener {
    private static final int HORIZONTAL = 0;
    private static final int VERTICAL = 1;

    /**
     * Half the side length of each square in pixels; both drawing and measuring scale with it.
     */
    private float radius;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageListener;
    /**
     * May hold a raw looping pager position far beyond the banner count; onDraw reduces it modulo
     * the count.
     */
    private int currentPage;
    private int orientation;
    private int gap;
    private boolean centered;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPageBackgroundColor(int pageBackgroundColor) {
        backgroundPaint.setColor(pageBackgroundColor);
        invalidate();
    }

    public void setSelectedColor(int selectedColor) {
        selectedPaint.setColor(selectedColor);
        invalidate();
    }

    public void setOrientation(int orientation) {
        switch (orientation) {
            case HORIZONTAL:
            case VERTICAL:
                this.orientation = orientation;
                // Layout is requested because the long and short measured sides swap between
                // orientations.
                requestLayout();
                break;

            default:
                throw new IllegalArgumentException("Orientation must be either HORIZONTAL or VERTICAL.");
        }
    }

    /**
     * <p>
     * Set the color of the stroke paint.
     * </p>
     *
     * @param strokeColor the color of the strokes
     */
    public void setStrokeColor(int strokeColor) {
        this.strokePaint.setColor(strokeColor);
        invalidate();
    }

    /**
     * <p>
     * Set the half-size of the indicator squares.
     * </p>
     *
     * @param radius the half-size in pixels
     */
    public void setRadius(float radius) {
        this.radius = radius;
        // Only redraws; the measured size follows a new radius after refresh() or another layout
        // pass.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (viewPager == null) {
            return;
        }
        final PagerAdapter adapter = viewPager.getAdapter();
        int count;
        if (adapter instanceof BannerPagerAdapter) {
            count = ((BannerPagerAdapter)adapter).getRealCount();
        }else {
            count = adapter.getCount();
        }
        if (count == 0) {
            return;
        }

        // With fewer than three pages the pager does not loop, so an index past the end is moved
        // to the last page and this frame draws nothing.
        if (count < 3 && currentPage >= count) {
            setCurrentItem(count - 1);
            return;
        }
        int longSize;
        int longPaddingBefore;
        int longPaddingAfter;
        int shortPaddingBefore;
        if (orientation == HORIZONTAL) {
            longSize = getWidth();
            longPaddingBefore = getPaddingLeft();
            longPaddingAfter = getPaddingRight();
            shortPaddingBefore = getPaddingTop();
        } else {
            longSize = getHeight();
            longPaddingBefore = getPaddingTop();
            longPaddingAfter = getPaddingBottom();
            shortPaddingBefore = getPaddingLeft();
        }

        // Step between square centres along the long axis: with radius 4 and gap 0, centres sit 12
        // px apart.
        final float threeRadius = radius * 3 + gap;
        final float shortOffset = shortPaddingBefore + radius;
        // With leading padding 0 and radius 4, the first centre is at 4, so the first square
        // starts at the padding edge.
        float longOffset = longPaddingBefore + radius + gap / 2;
        if (centered) {
            longOffset += ((longSize - longPaddingBefore - longPaddingAfter) / 2.0f) - ((count * threeRadius) / 2.0f);
        }

        float dX;
        float dY;

        // Shrinking by half the stroke width keeps a stroked square inside the same outer bounds.
        float pageFillRadius = radius;
        if (strokePaint.getStrokeWidth() > 0) {
            pageFillRadius -= strokePaint.getStrokeWidth() / 2.0f;
        }

        // Draw empty page
        for (int iLoop = 0; iLoop < count; iLoop++) {
            float drawLong = longOffset + (iLoop * threeRadius);
            if (orientation == HORIZONTAL) {
                dX = drawLong;
                dY = shortOffset;
            } else {
                dX = shortOffset;
                dY = drawLong;
            }
            // Only paint fill if not completely transparent
            if (backgroundPaint.getAlpha() > 0)
                canvas.drawRect(dX - pageFillRadius, dY - pageFillRadius, dX + pageFillRadius, dY + pageFillRadius, backgroundPaint);

            // Only paint stroke if a stroke width was non-zero
            if (pageFillRadius != radius)
                canvas.drawRect(dX - pageFillRadius, dY - pageFillRadius, dX + pageFillRadius, dY + pageFillRadius, strokePaint);
        }

        // Draw filled page
        float cx = currentPage % count * threeRadius;
        // With 3 banners and currentPage 91, 91 % 3 = 1, so the highlight lands on the second
        // square, 12 px after the first for radius 4 and gap 0.
        if (orientation == HORIZONTAL) {
            dX = longOffset + cx;
            dY = shortOffset;
        } else {
            dX = shortOffset;
            dY = longOffset + cx;
        }
        canvas.drawRect(dX - pageFillRadius, dY - pageFillRadius, dX + pageFillRadius, dY + pageFillRadius, selectedPaint);
    }

    public void setViewPager(ViewPager view) {
        // Re-binding the same pager is a no-op; switching pagers first clears the old pager's
        // listener.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
        }
        // The adapter must be set first, because drawing and measuring read the page count from
        // it.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        viewPager = view;
        // On an AutoScrollViewPage this only stores the listener in its pageChangeListener field.
        viewPager.setOnPageChangeListener(this);
    }

    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        viewPager.setCurrentItem(item);
        // currentPage is stored at once, so the next draw does not wait for onPageSelected.
        currentPage = item;
    }

    public void refresh() {
        // Requests layout rather than just a redraw, because the measured length depends on the
        // banner count.
        requestLayout();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The raw pager position is stored and redrawn; onDraw maps it to a square.
        currentPage = position;
        invalidate();

        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (orientation == HORIZONTAL) {
            setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        } else {
            // In vertical orientation the long side is the height, so the width takes the
            // short-side rule and the height takes the row-length rule.
            setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec));
        }
    }

    /**
     * Determines the width of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The width of the view, honoring constraints from measureSpec
     */
    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else if (viewPager != null) {
            // Calculate the needed width to fit all pages
            final PagerAdapter adapter = viewPager.getAdapter();
            int count;
            if (adapter instanceof BannerPagerAdapter) {
                count = ((BannerPagerAdapter)adapter).getRealCount();
            }else {
                count = adapter.getCount();
            }
            // Row length is count × (2r + gap), plus r × (count − 1), plus padding and 1. With
            // radius 4, gap 0 and 3 pages that is 24 + 8 + 1 = 33 px, covering squares drawn from
            // 0 to 32.
            final float threeRadius = radius * 2 + gap;
            final float pageWidth = threeRadius * count;
            result = (int) (getPaddingLeft() + getPaddingRight() + pageWidth + radius * (count - 1) + 1.0f); // Pages width + stroke width + padding

            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by measureSpec
                result = Math.min(result, specSize);
            }
        } else {
            // Without a bound pager there is no count, so the offered size is used as is.
            result = specSize;
        }

        return result;
    }

    /**
     * Determines the height of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The height of the view, honoring constraints from measureSpec
     */
    private int measureHeight(int measureSpec) {
        // Height fits one square: radius 4 with no padding gives 4 × 2 + 1 = 9 px, unless EXACTLY
        // or a smaller AT_MOST limit applies.
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Measure the height
            result = (int) (radius * 2 + getPaddingTop() + getPaddingBottom() + 1);
            // Respect AT_MOST value if that was what is called for by measureSpec
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The incoming state must be the SavedState written by onSaveInstanceState, or the cast
        // fails.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPage = savedState.currentPage;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPage = currentPage;
        return savedState;
    }

    /**
     * Appends currentPage after the View's own state; the Parcel constructor reads it back in the
     * same order.
     */
    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        int currentPage;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPage);
        }
    }

}
