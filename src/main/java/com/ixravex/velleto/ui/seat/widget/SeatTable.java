/*
 * Draws a zoomable, pannable cinema seat map from a SeatPlan, lets the user tap seats to select or
 * deselect them, and keeps a small thumbnail bitmap with a viewport rectangle for an outside
 * listener. A Matrix holds the pan and zoom. onTouchEvent changes it directly through panBy and
 * scaleAt, or through the zoom and pan ValueAnimators, whose listener classes receive this view.
 * onDraw draws the seats and area headers through the matrix, then draws the row labels and the
 * screen banner in view coordinates. setSeatPlan must come first: it clears the selection, resets
 * the matrix, builds the thumbnail layers and fits the plan to the view. Selection lives in
 * selectedSeats and selectedAreaId, is capped by maxSelectable, and is reported to
 * OnSeatSelectListener instances.
 */
package com.ixravex.velleto.ui.seat.widget;

import android.animation.PointFEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.velleto.util.CollectionUtil;
import com.ixravex.velleto.model.seat.AreaMo;
import com.ixravex.cinemaxuae.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * TargetApi(21) covers API 21 calls such as PointFEvaluator; animatePanBy also checks the SDK
 * level at runtime before using it.
 */
@TargetApi(21)
public class SeatTable extends View {
    /**
     * Thumbnail composite: a copy of seatLayer plus the viewport rectangle, rebuilt by
     * refreshDrawLayer and handed to snapshotListener in postRedraw.
     */
    Bitmap drawLayer;
    private Paint rowLabelPaint;
    private Paint sideLabelPaint;
    private Paint selectionPaint;
    private Paint viewportPaint;
    private Canvas drawCanvas;
    private Canvas seatLayerCanvas;
    /**
     * Thumbnail base layer holding one small coloured rect per seat plus the hall bar, drawn whole
     * in rebuildLayers and patched one seat at a time by drawSeatRect.
     */
    private Bitmap seatLayer;
    /**
     * Reference zoom from which resetScaleBounds derives every other scale limit; a tap made while
     * the matrix scale is below it zooms in to exactly this value.
     */
    private float baseScale = 1.5F;
    /**
     * Factor that shrinks thumbnail coordinates in drawSeatRect; it stays 1.0 until rebuildLayers
     * caps an oversized thumbnail, and it keeps its last value across later plans.
     */
    private float scaleRatio = 1.0F;
    /**
     * Set on the first drag step past the slop or on a second finger going down, so that the
     * following UP is treated as the end of a gesture rather than a tap.
     */
    boolean moved = false;
    /**
     * fitScale is the scale resetTransform fits to; minScale and maxScale are the targets
     * snapToScaleBounds animates back to when a gesture ends; the two Bound fields are hard limits
     * that scaleAt never lets a pinch cross.
     */
    private float fitScale;
    private float minScale;
    private float maxScale;
    private float minScaleBound;
    private float maxScaleBound;
    private ValueAnimator zoomAnimator;
    private ValueAnimator panAnimator;
    private ArrayList<OnSeatSelectListener> selectionListeners;
    private Handler handler;
    private PointFEvaluator pointEvaluator;
    /**
     * Start and end translations for panAnimator, reused on every animatePanBy call instead of
     * being allocated each time.
     */
    private PointF panStart;
    private PointF panEnd;
    private int viewWidth;
    private int viewHeight;
    /**
     * Consulted before a seat is selected; if its onSeatClick returns false, the tap is abandoned
     * and the seat's state is left unchanged.
     */
    private SeatClickListener selectionHandler;
    /**
     * lastTouch holds the previous pan point and down holds the gesture's start point; -1 marks
     * "no active point", and after a finger lifts this stops both panning and clamping.
     */
    private float lastTouchX;
    private float lastTouchY;
    private float downX;
    private float downY;
    /**
     * Zoom pivot in view coordinates, written just before a zoom animation starts (by zoomInAt,
     * scrollToStart and the end of a touch gesture).
     */
    float pivotX;
    float pivotY;
    /**
     * Midpoint between the first two pointers during a pinch; reset to -1 at every UP or CANCEL.
     */
    private float pinchCenterX;
    private float pinchCenterY;
    private float pinchSpacing;
    /**
     * Finger spacing at the last applied pinch step; the ratio of the new spacing to this value
     * gives the incremental scale factor.
     */
    private float lastPinchSpacing;
    /**
     * extAreaId of the area the current selection belongs to; while it is empty (or still null
     * before the first setSeatPlan), a seat from any area may be picked.
     */
    private String selectedAreaId;
    private Bitmap screenBitmap;
    private Paint screenTextPaint;
    private Paint seatTextPaint;
    private Paint areaNamePaint;
    private int soldColor;
    private int emptyColor;
    private int selectedColor;
    private int strokeColor;
    private boolean needsRedraw;
    /**
     * Every one of these lists gets exactly one bitmap in loadBitmaps, so the random.nextInt picks
     * in drawSeat always produce index 0; adding bitmaps to a list would let seats show varied
     * icons.
     */
    private List<Bitmap> brokenIcons; // 损坏座位图标
    private List<Bitmap> availableIcons; // 有票座位图标
    private List<Bitmap> soldIcons; // 已售座位图标
    public List<Bitmap> selectedIcons; // 选中，座位图标
    public List<Bitmap> selectedSeatIcons; // 选中，座位图标
    private List<Bitmap> wheelchairIcons; // 残疾座位图标
    private List<Bitmap> soldIconsAlt; // 已售座位图标
    private List<Bitmap> loverSoldIcons; // 情侣，已售座位图标
    private List<Bitmap> loverEmptyIcons; // 情侣，有票座位图标
    private List<Bitmap> loverSelectedIcons; // 情侣，已选座位图标
    private List<Bitmap> specialSoldIcons; // 特殊，已售图
    private List<Bitmap> specialEmptyIcons;// 特殊，空图
    private List<Bitmap> specialSelectedIcons;// 特殊，选中
    private List<Bitmap> specialLoverSoldIcons;// 特殊，已售图
    private List<Bitmap> specialLoverEmptyIcons;// 特殊，空图
    private List<Bitmap> specialLoverSelectedIcons;// 特殊，选中
    private Bitmap hallBitmap;
    /**
     * Supplies the scaled touch slop that onTouchEvent squares to tell taps from drags.
     */
    private final ViewConfiguration viewConfig;
    private Random random;
    /**
     * Limit checked against getSelectedSeatCount; it stays 0 until setMaxSelectable is called, so
     * any selectable seat with a positive seat count is refused with onLimitExceeded until then.
     */
    private int maxSelectable;
    /**
     * Maps seat-plan pixel coordinates to view coordinates; values[0] is read as the current zoom,
     * and values[2] and values[5] as the x and y translation.
     */
    Matrix matrix;
    SeatPlan seatPlan;
    /**
     * When true, touches fall through to View's default handling and clampToBounds does nothing.
     */
    boolean locked;
    OnSnapshotListener snapshotListener;
    public List<SeatItem> selectedSeats;
    /**
     * When set and canSelect() returns true, hitTestSeat ignores every seat tap and returns null.
     */
    private Selectable seatLimitChecker;

    public SeatTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Order matters below: loadBitmaps needs resources and dpToPx, initPaints must run before
        // any drawing, and resetScaleBounds derives all scale limits from baseScale.
        selectedSeats = new ArrayList(5);
        selectionHandler = new DefaultSeatClickListener(this);
        lastTouchX = -1.0F;
        lastTouchY = -1.0F;
        downX = -1.0F;
        downY = -1.0F;
        // Thumbnail colours for drawSeatRect, chosen by seat state; strokeColor outlines the
        // viewport rectangle.
        soldColor = -1;
        emptyColor = -769226;
        selectedColor = -11751600;
        strokeColor = -65536;
        needsRedraw = false;
        matrix = new Matrix();
        viewConfig = ViewConfiguration.get(this.getContext());
        // Bound to the constructing thread's looper; postRedraw uses it to debounce
        // SeatClickRunnable.
        handler = new Handler();
        panStart = new PointF();
        panEnd = new PointF();
        selectionListeners = new ArrayList();
        random = new Random();
        loadBitmaps(context);
        initPaints();
        initAnimators();
        resetScaleBounds();
    }

    public SeatTable(Context context) {
        this(context, (AttributeSet)null, 0);
    }

    public SeatTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * With baseScale 1.5, fitScale and minScale become 0.9, maxScale 3.0, minScaleBound 0.6 and
     * maxScaleBound 3.9.
     */
    private void resetScaleBounds() {
        fitScale = baseScale * 0.6F;
        minScale = baseScale * 0.6F;
        maxScale = baseScale * 2.0F;
        minScaleBound = baseScale * 0.4F;
        maxScaleBound = baseScale * 2.6F;
    }

    public void setMaxSelectable(int max) {
        maxSelectable = max;
    }

    /**
     * Needs both a plan and a laid-out width, so it is called again from onSizeChanged. If the
     * fitted plan is at least as wide as the view, minScale becomes the zoom at which the plan
     * exactly fills the width; for example, a width of 2000 with fitScale 0.9 and a view of 1080
     * gives 1800 ≥ 1080, so minScale is 0.54 and minScaleBound 0.432. The condition means it can
     * only lower these values.
     */
    private void updateScaleBounds() {
        if (seatPlan != null && viewWidth != 0) {
            if (seatPlan.width * fitScale >= (float)viewWidth) {
                minScale = (float)viewWidth * 1.0F / (float)seatPlan.width;
                minScaleBound = minScale * 0.8F;
            }
        }
    }

    /**
     * Decodes one bitmap for each seat-icon list, then renders the screen banner nine-patch into a
     * 232×20 dp bitmap that drawScreen uses.
     */
    protected void loadBitmaps(Context context) {
        Bitmap seatBroken = BitmapFactory.decodeResource(context.getResources(), R.drawable.seat_broken);
        brokenIcons = new ArrayList(1);
        brokenIcons.add(seatBroken);
        // 可订座位
        Bitmap seatSale = BitmapFactory.decodeResource(context.getResources(), R.drawable.seat_sale);
        availableIcons = new ArrayList(1);
        availableIcons.add(seatSale);
        // 已售座位
        Bitmap seatSold = BitmapFactory.decodeResource(context.getResources(), R.drawable.seat_sold);
        soldIcons = new ArrayList(1);
        soldIcons.add(seatSold);
        // 已选座位
        Bitmap seatSelected = BitmapFactory.decodeResource(context.getResources(), R.drawable.seat_selected);
        selectedSeatIcons = new ArrayList(1);
        selectedSeatIcons.add(seatSelected);
        // 残疾人专区 - 可订座位
        Bitmap wheelchairSale = BitmapFactory.decodeResource(context.getResources(), R.drawable.wheelchair_seatsale);
        wheelchairIcons = new ArrayList(1);
        wheelchairIcons.add(wheelchairSale);
        // Decoded again from the same drawable as soldIcons, so this list holds a separate Bitmap
        // object with the same image; selectedIcons below mirrors selectedSeatIcons in the same
        // way.
        Bitmap saleAlt = BitmapFactory.decodeResource(context.getResources(), R.drawable.seat_sold);
        soldIconsAlt = new ArrayList(1);
        soldIconsAlt.add(saleAlt);
        Bitmap selectedAlt = BitmapFactory.decodeResource(context.getResources(), R.drawable.seat_selected);
        selectedIcons = new ArrayList(1);
        selectedIcons.add(selectedAlt);

        // 情侣座 - 可订座位
        Bitmap loverSale = BitmapFactory.decodeResource(context.getResources(), R.drawable.seat_lover_empty);
        loverEmptyIcons = new ArrayList(1);
        loverEmptyIcons.add(loverSale);
        // 情侣座 - 已售座位
        Bitmap loverSold = BitmapFactory.decodeResource(context.getResources(), R.drawable.seat_lover_sold);
        loverSoldIcons = new ArrayList(1);
        loverSoldIcons.add(loverSold);
        // 情侣座 - 已选座位
        Bitmap loverSelected = BitmapFactory.decodeResource(context.getResources(), R.drawable.seat_lover_selected);
        loverSelectedIcons = new ArrayList(1);
        loverSelectedIcons.add(loverSelected);

        // 特殊座位
        Bitmap specialSale = BitmapFactory.decodeResource(context.getResources(), R.drawable.special_seat_empty);
        specialEmptyIcons = new ArrayList(1);
        specialEmptyIcons.add(specialSale);
        // 特殊座位
        Bitmap specialSold = BitmapFactory.decodeResource(context.getResources(), R.drawable.special_seat_sold);
        specialSoldIcons = new ArrayList(1);
        specialSoldIcons.add(specialSold);
        // 特殊座位
        Bitmap specialSelected = BitmapFactory.decodeResource(context.getResources(), R.drawable.special_seat_selected);
        specialSelectedIcons = new ArrayList(1);
        specialSelectedIcons.add(specialSelected);

        // 特殊情侣座
        Bitmap specialLoverSale = BitmapFactory.decodeResource(context.getResources(), R.drawable.special_love_seat_empty);
        specialLoverEmptyIcons = new ArrayList(1);
        specialLoverEmptyIcons.add(specialLoverSale);
        // 特殊情侣座
        Bitmap specialLoverSold = BitmapFactory.decodeResource(context.getResources(), R.drawable.special_love_seat_sold);
        specialLoverSoldIcons = new ArrayList(1);
        specialLoverSoldIcons.add(specialLoverSold);
        // 特殊情侣座
        Bitmap specialLoverSelected = BitmapFactory.decodeResource(context.getResources(), R.drawable.special_love_seat_selected);
        specialLoverSelectedIcons = new ArrayList(1);
        specialLoverSelectedIcons.add(specialLoverSelected);

        NinePatchDrawable bg = (NinePatchDrawable)getResources().getDrawable(R.drawable.cinema_screen);
        // The banner bitmap is created even if the drawable is null, in which case it stays
        // transparent.
        screenBitmap = Bitmap.createBitmap(dpToPx(232.0F), dpToPx(20.0F), Bitmap.Config.ARGB_8888);
        if (bg != null) {
            bg.setBounds(0, 0, dpToPx(232.0F), dpToPx(20.0F));
            bg.draw(new Canvas(screenBitmap));
        }
    }

    /**
     * Both animators run for 300 ms; the listener classes receive this view so they can apply each
     * animated value to the matrix.
     */
    private void initAnimators() {
        zoomAnimator = new ValueAnimator();
        zoomAnimator.setDuration(300L);
        zoomAnimator.addUpdateListener(new ScaleUpdateListener(this));
        zoomAnimator.addListener(new ScaleStateListener(this));
        panAnimator = new ValueAnimator();
        panAnimator.setDuration(300L);
        panAnimator.addUpdateListener(new TranslateUpdateListener(this));
        panAnimator.addListener(new TranslateStateListener(this));
    }

    /**
     * Each paint is created only when null, so a repeated call keeps existing settings;
     * viewportPaint's colour is reassigned every time. Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    protected void initPaints() {
        if (rowLabelPaint == null) {
            rowLabelPaint = new Paint(1);
            rowLabelPaint.setTextAlign(Paint.Align.CENTER);
            rowLabelPaint.setColor(-14575885);
            // drawRowLabels overwrites this text size on every draw.
            rowLabelPaint.setTextSize(10.0F);
        }

        if (sideLabelPaint == null) {
            sideLabelPaint = new Paint(1);
            sideLabelPaint.setStyle(Paint.Style.FILL);
            // drawRowLabels sets this paint's text size before measuring "way" for the label pill
            // width, and clampToBounds measures with whatever size was last set.
            sideLabelPaint.setColor(-2133601325);
        }

        if (selectionPaint == null) {
            selectionPaint = new Paint(1);
            selectionPaint.setStyle(Paint.Style.FILL);
        }

        if (viewportPaint == null) {
            viewportPaint = new Paint();
            viewportPaint.setStyle(Paint.Style.STROKE);
            viewportPaint.setStrokeWidth(2.0F);
        }

        viewportPaint.setColor(strokeColor);

        if (screenTextPaint == null) {
            screenTextPaint = new Paint(1);
            screenTextPaint.setTextAlign(Paint.Align.CENTER);
            screenTextPaint.setStyle(Paint.Style.FILL);
            screenTextPaint.setTextSize(this.dpToPx(13.0F));
            screenTextPaint.setColor(-14540254);
        }

        if (seatTextPaint == null) {
            seatTextPaint = new Paint(1);
            seatTextPaint.setTextAlign(Paint.Align.CENTER);
            seatTextPaint.setStyle(Paint.Style.STROKE);
            seatTextPaint.setTextSize(this.dpToPx(11.0F));
            seatTextPaint.setColor(getResources().getColor(R.color.common_color48));
        }

        if (areaNamePaint == null) {
            areaNamePaint = new Paint(1);
            areaNamePaint.setTextAlign(Paint.Align.CENTER);
            areaNamePaint.setTextSize(this.dpToPx(18.0F));
            areaNamePaint.setColor(-1);
        }

    }

    /**
     * Recycles the old layers, caps the longer thumbnail side at half the display width, builds a
     * fresh seatLayer and drawLayer, paints every seat's rect and the hall bar into seatLayer. It
     * reads seatPlan, so it must not run before a plan is set.
     */
    protected void rebuildLayers() {
        if (seatLayer != null && !seatLayer.isRecycled()) {
            seatLayer.recycle();
        }

        if (drawLayer != null && !drawLayer.isRecycled()) {
            drawLayer.recycle();
        }

        drawCanvas = new Canvas();
        seatLayerCanvas = new Canvas();
        float maxBitmapWidth = getResources().getDisplayMetrics().widthPixels / 2.0F;
        // Example: with a 1080 px display the cap is 540; a 900×300 thumbnail gives scaleRatio 0.6
        // and becomes 540×180. The new size is written back into seatPlan, so a later call sees
        // 540 and leaves scaleRatio as it was. A square thumbnail matches neither branch and is
        // never capped.
        if (seatPlan.thumbnailWidth > seatPlan.thumbnailHeight) {
            if (((float)seatPlan.thumbnailWidth > maxBitmapWidth)) {
                scaleRatio = maxBitmapWidth / (float)seatPlan.thumbnailWidth;
                seatPlan.thumbnailHeight = (int)((float)seatPlan.thumbnailHeight * scaleRatio);
                seatPlan.thumbnailWidth = (int)maxBitmapWidth;
            }
        } else if (seatPlan.thumbnailHeight > seatPlan.thumbnailWidth) {
            if ((float)seatPlan.thumbnailHeight > maxBitmapWidth) {
                scaleRatio = maxBitmapWidth / (float)seatPlan.thumbnailHeight;
                seatPlan.thumbnailWidth = (int)((float)seatPlan.thumbnailWidth * scaleRatio);
                seatPlan.thumbnailHeight = (int)maxBitmapWidth;
            }
        }

        // The hall bar is 80% of the thumbnail width and 4 dp tall; it is built once and reused
        // for later plans unless it has been recycled.
        if (hallBitmap == null || hallBitmap.isRecycled()) {
            NinePatchDrawable bg = (NinePatchDrawable)getResources().getDrawable(R.drawable.thumbnail_hall);
            hallBitmap = Bitmap.createBitmap((int)((float)seatPlan.thumbnailWidth * 0.8F), dpToPx(4.0F), Bitmap.Config.ARGB_8888);
            if (bg != null) {
                bg.setBounds(0, 0, (int)((float)seatPlan.thumbnailWidth * 0.8F), dpToPx(4.0F));
                bg.draw(new Canvas(hallBitmap));
            }
        }

        // Room below the seat rects for the hall bar plus a 4 dp margin above and below it.
        int extraHeight = 0;
        if (hallBitmap == null) {
            extraHeight = dpToPx(4.0F);
        } else {
            extraHeight = hallBitmap.getHeight() + dpToPx(4.0F) * 2;
        }
        // Both layers share one size so that refreshDrawLayer can copy seatLayer into drawLayer at
        // 0,0.
        seatLayer = Bitmap.createBitmap(seatPlan.thumbnailWidth, seatPlan.thumbnailHeight + extraHeight, Bitmap.Config.ARGB_8888);
        seatLayerCanvas.setBitmap(seatLayer);
        drawLayer = Bitmap.createBitmap(seatPlan.thumbnailWidth, seatPlan.thumbnailHeight + extraHeight, Bitmap.Config.ARGB_8888);
        drawCanvas.setBitmap(drawLayer);

        int size1 = seatPlan.areas.size();
        for(int areas = 0; areas < size1; ++areas) {
            SeatArea area = seatPlan.areas.get(areas);

            for(int rows = 0; rows < area.rows.size(); ++rows) {
                SeatRow row = area.rows.get(rows);

                for(int seats = 0; seats < row.seats.size(); ++seats) {
                    SeatItem seat = row.seats.get(seats);
                    drawSeatRect(seat);
                }
            }
        }

        // Centres the hall bar horizontally, 4 dp below the seat area of the thumbnail.
        seatLayerCanvas.drawBitmap(hallBitmap, seatPlan.thumbnailWidth / 2 - hallBitmap.getWidth() / 2, dpToPx(4.0F) + seatPlan.thumbnailHeight, null);
    }

    /**
     * Copies seatLayer into drawLayer, then outlines the part of the plan now visible in the view,
     * converted into thumbnail coordinates. It rebuilds the layers first if either is missing or
     * recycled, for example after a detach.
     */
    protected void refreshDrawLayer() {
        if (drawLayer == null || drawLayer.isRecycled() || seatLayer == null || seatLayer.isRecycled()) {
            rebuildLayers();
        }

        // Colour 0 clears every pixel to fully transparent before the copy.
        drawLayer.eraseColor(0);
        drawCanvas.drawBitmap(seatLayer, 0.0F, 0.0F, null);
        RectF maskRect = new RectF(0.0F, 0.0F, (float)seatPlan.thumbnailWidth, (float)seatPlan.thumbnailHeight);
        RectF viewportRect = new RectF(new Rect(0, 0, seatPlan.width, seatPlan.height));
        matrix.mapRect(viewportRect);
        // Each view edge is turned into a fraction of the mapped plan and scaled to the thumbnail.
        // For example, mapped left -500 with width 2000 and a 500 px thumbnail gives left
        // (0+500)/2000·500 = 125; with viewWidth 1080, right is (1080+500)/2000·500 = 395.
        float uncroppedLeft = (0.0F - viewportRect.left) / viewportRect.width() * maskRect.width();
        float uncroppedTop = (0F - viewportRect.top) / viewportRect.height() * maskRect.height();
        float uncroppedRight = ((float)viewWidth - viewportRect.left) / viewportRect.width() * maskRect.width();
        float uncroppedBottom = ((float)viewHeight - viewportRect.top) / viewportRect.height() * maskRect.height();
        // The rectangle is clamped to the thumbnail, with right and bottom pulled in by 1 px so
        // the 2 px stroke stays inside the bitmap.
        float left = Math.max(0.0F, uncroppedLeft);
        float top = Math.max(maskRect.top, uncroppedTop);
        float right = Math.min(maskRect.right - 1.0F, uncroppedRight);
        float bottom = Math.min(maskRect.bottom - 1.0F, uncroppedBottom);
        RectF cropRect = new RectF(left, top, right, bottom);
        drawCanvas.drawRect(cropRect, viewportPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Seats and area headers are drawn through the matrix; the row labels and screen banner
        // come after restore, so they keep a fixed size on screen while the plan zooms.
        canvas.save();
        canvas.concat(this.matrix);
        this.drawSeats(canvas);
        canvas.restore();
        this.drawRowLabels(canvas);
        canvas.save();
        this.drawScreen(canvas);
        canvas.restore();
    }

    /**
     * Pushes the current thumbnail to snapshotListener, then restarts a 700 ms timer:
     * removeCallbacksAndMessages drops any pending runnable, so only the last call in a burst lets
     * SeatClickRunnable run.
     */
    final void postRedraw() {
        if (drawLayer == null || drawLayer.isRecycled()) {
            refreshDrawLayer();
        }

        if (snapshotListener != null && drawLayer != null && !drawLayer.isRecycled()) {
            snapshotListener.onSnapshot(drawLayer, true);
        }

        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new SeatClickRunnable(this), 700L);
    }

    /**
     * Returns false and draws nothing until there is a plan and a non-zero view size; otherwise it
     * draws each area's header and then each of its seats, in list order.
     */
    public boolean drawSeats(Canvas canvas) {
        if (seatPlan != null && viewWidth != 0 && viewHeight != 0) {
            canvas.drawColor(16777215);
            int size1 = seatPlan.areas.size();
            for(int areas = 0; areas < size1; ++areas) {
                SeatArea area = seatPlan.areas.get(areas);
                drawAreaHeader(canvas, area);

                for(int rows = 0; rows < area.rows.size(); ++rows) {
                    SeatRow row = area.rows.get(rows);

                    for(int seats = 0; seats < row.seats.size(); ++seats) {
                        SeatItem seat = row.seats.get(seats);
                        drawSeat(canvas, seat);
                    }
                }
            }

            if (needsRedraw) {
                needsRedraw = false;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Draws the area title centred on the plan width, with a horizontal rule on each side leaving
     * a 10 dp gap. For example, a plan width of 1000, a title width of 100 and density 2 end the
     * left rule at 500−50−20 = 430 and start the right one at 570. area.x supplies the vertical
     * offset in dp.
     */
    public boolean drawAreaHeader(Canvas canvas, SeatArea area) {
        float nameWidth = areaNamePaint.measureText(area.title);
        Paint.FontMetrics fontMetrics = areaNamePaint.getFontMetrics();
        // Colour and alignment are reset on every call because the LEFT alignment set below would
        // otherwise carry over to the next header.
        areaNamePaint.setColor(-1);
        areaNamePaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(area.title, seatPlan.width / 2, dpToPx((float) (area.x + 20) + fontMetrics.bottom / 2), areaNamePaint);

        areaNamePaint.setTextAlign(Paint.Align.LEFT);
        areaNamePaint.setStrokeWidth(dpToPx(1.0F));
        canvas.drawLine(0, dpToPx((float) (area.x + 20)), seatPlan.width / 2 - nameWidth / 2 - dpToPx(10.0F), dpToPx((float) (area.x + 20)), areaNamePaint);
        canvas.drawLine(seatPlan.width / 2 + nameWidth / 2 + dpToPx(10.0F), dpToPx((float) (area.x + 20)), seatPlan.width, dpToPx((float) (area.x + 20)), areaNamePaint);

        return true;
    }

    /**
     * Chooses a bitmap from the seat's state (-1 and 0, 1, 2) and its twin, wheelchair and broken
     * flags. On the first draw it picks a random index from the list and caches it on the seat
     * (lastY for states -1 and 0, drawnX for 1, drawnY for 2, lastX for broken seats); any cached
     * value above -1 is reused later so a seat's look stays the same across redraws. States
     * outside -1..2, such as 3, draw nothing.
     */
    public boolean drawSeat(Canvas canvas, SeatItem seat) {
        switch (seat.getState()) {
            case -1:
            case 0:
                if (seat.isTwinSeat()) {
                    if (seat.isWheelChair()) {
                        // 是残疾人座位，随机出现左右双人座，每次刷新当前位置的座位不改变样式
                        if (seat.lastY > -1) {
                            drawSeatBitmap(canvas, specialLoverSoldIcons.get(seat.lastY), seat);
                        } else {
                            int index = random.nextInt(soldIconsAlt.size());
                            drawSeatBitmap(canvas, soldIconsAlt.get(index), seat);
                            seat.lastY = index;
                        }
                    } else {
                        if (seat.lastY > -1) {
                            drawSeatBitmap(canvas, loverSoldIcons.get(seat.lastY), seat);
                        } else {
                            // 如果不是残疾人座位，随机出现左右双人座，每次刷新当前位置的座位不改变样式
                            int index = random.nextInt(loverSoldIcons.size());
                            drawSeatBitmap(canvas, loverSoldIcons.get(index), seat);
                            seat.lastY = index;
                        }

                    }
                } else {
                    if (seat.isWheelChair()) {
                        if (seat.lastY > -1) {
                            drawSeatBitmap(canvas, soldIconsAlt.get(seat.lastY), seat);
                        } else {
                            int index = random.nextInt(soldIconsAlt.size());
                            drawSeatBitmap(canvas, soldIconsAlt.get(index), seat);
                            seat.lastY = index;
                        }
                    } else {
                        if (seat.isSeatBroken()) {
                            if (seat.lastX > -1) {
                                drawSeatBitmap(canvas, brokenIcons.get(seat.lastX), seat);
                            } else {
                                int index = random.nextInt(brokenIcons.size());
                                drawSeatBitmap(canvas, brokenIcons.get(index), seat);
                                seat.lastX = index;
                            }

                        } else {
                            if (seat.lastY > -1) {
                                drawSeatBitmap(canvas, soldIcons.get(seat.lastY), seat);
                            } else {
                                int index = random.nextInt(soldIcons.size());
                                drawSeatBitmap(canvas, soldIcons.get(index), seat);
                                seat.lastY = index;
                            }
                        }
                    }

                }

                break;
            case 1:
                if (seat.isTwinSeat()) {
                    if (seat.isWheelChair()) {
                        // 是残疾人座位，随机出现左右双人座，每次刷新当前位置的座位不改变样式
                        if (seat.drawnX > -1) {
                            drawSeatBitmap(canvas, wheelchairIcons.get(seat.drawnX), seat);
                        } else {
                            int index = random.nextInt(wheelchairIcons.size());
                            drawSeatBitmap(canvas, wheelchairIcons.get(index), seat);
                            seat.drawnX = index;
                        }
                    } else {
                        // 如果不是残疾人座位，随机出现左右双人座，每次刷新当前位置的座位不改变样式
                        if (seat.drawnX > -1) {
                            drawSeatBitmap(canvas, loverEmptyIcons.get(seat.drawnX), seat);
                        } else {
                            int index = random.nextInt(loverEmptyIcons.size());
                            drawSeatBitmap(canvas, loverEmptyIcons.get(index), seat);
                            seat.drawnX = index;
                        }
                    }
                } else {
                    // 不是双人座
                    if (seat.isWheelChair()) {
                        if (seat.drawnX > -1) {
                            drawSeatBitmap(canvas, wheelchairIcons.get(seat.drawnX), seat);
                        } else {
                            int index = random.nextInt(wheelchairIcons.size());
                            drawSeatBitmap(canvas, wheelchairIcons.get(index), seat);
                            seat.drawnX = index;
                        }
                    } else {
                        if (seat.isSeatBroken()) {
                            if (seat.lastX > -1) {
                                drawSeatBitmap(canvas, brokenIcons.get(seat.lastX), seat);
                            } else {
                                int index = random.nextInt(brokenIcons.size());
                                drawSeatBitmap(canvas, brokenIcons.get(index), seat);
                                seat.lastX = index;
                            }
                        } else {
                            if (seat.drawnX > -1) {
                                drawSeatBitmap(canvas, availableIcons.get(seat.drawnX), seat);
                            } else {
                                int index = random.nextInt(availableIcons.size());
                                drawSeatBitmap(canvas, availableIcons.get(index), seat);
                                seat.drawnX = index;
                            }
                        }
                    }
                }
                break;
            case 2:
                if (seat.isTwinSeat()) {
                    if (seat.isWheelChair()) {
                        // 是残疾人座位，随机出现左右双人座，每次刷新当前位置的座位不改变样式
                        if (seat.drawnY > -1) {
                            drawSeatBitmap(canvas, selectedIcons.get(seat.drawnY), seat);
                        } else {
                            int index = random.nextInt(selectedIcons.size());
                            drawSeatBitmap(canvas, selectedIcons.get(index), seat);
                            seat.drawnY = index;
                        }
                    } else {
                        // 如果不是残疾人座位，随机出现左右双人座，每次刷新当前位置的座位不改变样式
                        if (seat.drawnY > -1) {
                            drawSeatBitmap(canvas, loverSelectedIcons.get(seat.drawnY), seat);
                        } else {
                            int index = random.nextInt(loverSelectedIcons.size());
                            drawSeatBitmap(canvas, loverSelectedIcons.get(index), seat);
                            seat.drawnY = index;
                        }
                    }
                } else {
                    // 不是双人座
                    if (seat.isWheelChair()) {
                        if (seat.drawnY > -1) {
                            drawSeatBitmap(canvas, selectedIcons.get(seat.drawnY), seat);
                        } else {
                            int index = random.nextInt(selectedIcons.size());
                            drawSeatBitmap(canvas, selectedIcons.get(index), seat);
                            seat.drawnY = index;
                        }
                    } else {
                        // 是普通座位
                        if (seat.isSeatBroken()) {
                            if (seat.lastX > -1) {
                                drawSeatBitmap(canvas, brokenIcons.get(seat.lastX), seat);
                            } else {
                                int index = random.nextInt(brokenIcons.size());
                                drawSeatBitmap(canvas, brokenIcons.get(index), seat);
                                seat.lastX = index;
                            }
                        } else {
                            if (seat.drawnY > -1) {
                                drawSeatBitmap(canvas, selectedSeatIcons.get(seat.drawnY), seat);
                            } else {
                                int index = random.nextInt(selectedSeatIcons.size());
                                drawSeatBitmap(canvas, selectedSeatIcons.get(index), seat);
                                seat.drawnY = index;
                            }
                        }
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Paints one seat's mark into the thumbnail: 10×4 dp for a twin seat and 4×4 dp otherwise,
     * scaled by scaleRatio. For example, textX 50 at density 2 with ratio 0.6 spans 60 to 64.8 px.
     * A null seat, which hitTestSeat can return, is ignored.
     */
    private void drawSeatRect(SeatItem seatItem) {
        if (seatItem == null)
            return;
        RectF maskRect;
        if (seatItem.isTwinSeat()) {
            maskRect = new RectF(dpToPx((float)seatItem.textX) * scaleRatio, dpToPx((float)seatItem.textY) * scaleRatio,
                    (dpToPx((float)seatItem.textX) + dpToPx(10.0F)) * scaleRatio,//textX实际是Left
                    (dpToPx((float)seatItem.textY) + dpToPx(4.0F)) * scaleRatio);//textY实际是top
        } else {
            maskRect = new RectF(dpToPx((float)seatItem.textX) * scaleRatio, dpToPx((float)seatItem.textY) * scaleRatio,
                    (dpToPx((float)seatItem.textX) + dpToPx(4.0F)) * scaleRatio,//textX实际是Left
                    (dpToPx((float)seatItem.textY) + dpToPx(4.0F)) * scaleRatio);//textY实际是top
        }
        
        // States outside -1..2 match no case, so the rect is drawn in whatever colour
        // selectionPaint last had.
        switch(seatItem.getState()) {
        case -1:
        case 0:
            selectionPaint.setColor(emptyColor);
            break;
        case 1:
            selectionPaint.setColor(soldColor);
            break;
        case 2:
            selectionPaint.setColor(selectedColor);
        }

        seatLayerCanvas.drawRect(maskRect, selectionPaint);
    }

    /**
     * Draws the icon with its top-left at the seat's left/top (dp) and the seat name at its
     * right/bottom (dp), in canvas coordinates that the caller has already passed through the
     * matrix.
     */
    private void drawSeatBitmap(Canvas canvas, Bitmap bitmap, SeatItem item) {
        canvas.drawBitmap(bitmap, dpToPx((float)item.left), dpToPx((float)item.top), seatTextPaint);
        canvas.drawText(item.seat.seatName, dpToPx(item.right), dpToPx(item.bottom) , seatTextPaint);
    }

    /**
     * Draws a rounded pill along the left edge that follows the plan's vertical pan and zoom, with
     * each row's name centred in it. The pill's top is the matrix y translation and its height is
     * the plan height times the y scale, so it spans exactly the mapped plan.
     */
    private void drawRowLabels(Canvas canvas) {
        if (seatPlan != null && seatPlan.rows != null && seatPlan.rows.size() != 0) {
            float[] values = new float[9];
            matrix.getValues(values);
            sideLabelPaint.setTextSize((float)seatPlan.seatSize * seatPlan.labelScale);
            // The pill is as wide as the text "way" plus 4 dp and sits 8 dp from the left edge;
            // clampToBounds repeats this sum so the plan is never pushed under the pill.
            float sideLabelWidth = sideLabelPaint.measureText("way") + (float)dpToPx(4.0F);
            rowLabelPaint.setTextSize((float)seatPlan.seatSize * seatPlan.labelScale);

            float seatRowSize = (float)dpToPx(seatPlan.seatSize) * seatPlan.labelScale;
            float margin = (float)dpToPx(8.0F);
            RectF rowRect = new RectF();
            RectF sideRect = new RectF();
            sideRect.set(margin, values[5], sideLabelWidth + margin, values[5] + (float)seatPlan.height * values[4]);
            canvas.drawRoundRect(sideRect, sideLabelWidth / 2.0F, sideLabelWidth / 2.0F, sideLabelPaint);
            int size1 = seatPlan.rows.size();

            for(int rows = 0; rows < size1; ++rows) {
                SeatRow row = seatPlan.rows.get(rows);
                // row.height and row.y are mapped through the matrix so that each label follows
                // its row's vertical centre on screen while its x stays fixed inside the pill.
                float left = (float)dpToPx((float)row.height);
                float top = (float)dpToPx((float)row.y);
                rowRect.set(left, top, left + seatRowSize, top + seatRowSize);
                matrix.mapRect(rowRect);
                canvas.drawText(row.name, sideLabelWidth / 2.0F + margin, rowRect.centerY(), rowLabelPaint);
            }

        }
    }

    /**
     * Draws the screen banner at a fixed position, centred horizontally and 10 dp above the bottom
     * of the view, with the label centred on it. For example, a view height of 1800, a 40 px
     * banner and density 2 put the banner's top at 1800−(40+20) = 1740 and the text baseline at
     * 1740+20 plus the font's bottom metric.
     */
    private void drawScreen(Canvas canvas) {
        if (screenBitmap != null && !screenBitmap.isRecycled() && seatPlan != null) {
            float[] pivot = new float[2];
            pivot[0] = (float)(seatPlan.width / 2);
            pivot[1] = 0.0F;
            float[] mappedPivot = new float[2];
            matrix.mapPoints(mappedPivot, pivot);
            float[] values = new float[9];
            matrix.getValues(values);
            canvas.scale(1.0F, 1.0F);
            canvas.drawBitmap(screenBitmap, ((float)(viewWidth / 2 - screenBitmap.getWidth() / 2) * 1.0F) / 1.0F, ((float)viewHeight - ((float)screenBitmap.getHeight() + (float)dpToPx(10.0F)) * 1.0F) / 1.0F, null);
            Paint.FontMetrics fontMetrics = screenTextPaint.getFontMetrics();
            canvas.drawText("Screen This Way", (float)(viewWidth / 2) / 1.0F, ((float)viewHeight - ((float)screenBitmap.getHeight() + (float)dpToPx(10.0F)) * 1.0F) / 1.0F + (float)(screenBitmap.getHeight() / 2) + fontMetrics.bottom, screenTextPaint);

        }
    }

    /**
     * Scales the matrix by a factor about a view point (px, py) using translate–scale–translate. A
     * zoom-out is skipped once the scale is at or below minScaleBound, and a zoom-in once it
     * reaches maxScaleBound.
     */
    void scaleAt(float scale, float px, float py) {
        float[] values = new float[9];
        matrix.getValues(values);
        if (values[0] > minScaleBound || (double)scale >= 1.0D) {
            if (!(values[0] >= maxScaleBound) || (double)scale <= 1.0D) {
                matrix.postTranslate(-px, -py);
                matrix.postScale(scale, scale);
                matrix.postTranslate(px, py);
                matrix.getValues(values);
                // If the step overshoots, a second correcting scale lands exactly on the bound.
                // For example, scale 0.7 times a factor of 0.8 gives 0.56, which is below 0.6, so
                // it is scaled again by 0.6/0.56 ≈ 1.071 to reach 0.6.
                if (values[0] <= minScaleBound && (double)scale < 1.0D) {
                    float boundedScale = minScaleBound / values[0];
                    matrix.postTranslate(-px, -py);
                    matrix.postScale(boundedScale, boundedScale);
                    matrix.postTranslate(px, py);
                } else if (values[0] >= maxScaleBound && (double)scale > 1.0D) {
                    float boundedScale = maxScaleBound / values[0];
                    matrix.postTranslate(-px, -py);
                    matrix.postScale(boundedScale, boundedScale);
                    matrix.postTranslate(px, py);
                }

            }
        }
    }

    /**
     * Animates from the current x scale to the target; zoomInAt and scrollToStart set pivotX and
     * pivotY just before calling it.
     */
    private void animateScaleTo(float scale) {
        float[] values = new float[9];
        matrix.getValues(values);
        zoomAnimator.setFloatValues(new float[]{values[0], scale});
        zoomAnimator.start();
    }

    /**
     * Moves the plan at once, with no animation; onTouchEvent calls it for each drag step.
     */
    private void panBy(float dx, float dy) {
        matrix.postTranslate(dx, dy);
    }

    /**
     * Animates the translation by (dx, dy) from its current value. The start and end points are
     * reused fields, and a new PointFEvaluator with its own reuse point is set on each call where
     * the SDK allows it.
     */
    public void animatePanBy(float dx, float dy) {
        float[] values = new float[9];
        matrix.getValues(values);
        panStart.set(values[2], values[5]);
        panEnd.set(values[2] + dx, values[5] + dy);
        panAnimator.setObjectValues(new Object[]{panStart, panEnd});
        if (Build.VERSION.SDK_INT > 20) {
            pointEvaluator = new PointFEvaluator(new PointF());
            panAnimator.setEvaluator(pointEvaluator);
        }

        panAnimator.start();
    }

    /**
     * Once a drag ends, animates the plan back into view unless locked. Horizontally, a plan
     * narrower than the view is kept between the label pill and the right edge, and a wider one
     * has its edges pulled inward. Vertically, a shorter plan goes back to top 0, and a taller one
     * keeps a gap of 30 dp times the scale below its bottom. For example, with viewWidth 1080, a
     * mapped plan spanning 0 to 900 and a pill edge at 60 gives dx = 60, and 960 ≤ 1080 keeps it.
     */
    private void clampToBounds() {
        if (!locked) {
            float[] values = new float[9];
            matrix.getValues(values);
            RectF mappedBounds = new RectF(0.0F, 0.0F, (float)seatPlan.width, (float)seatPlan.height);
            matrix.mapRect(mappedBounds);
            float dx = 0.0F;
            float dy = 0.0F;
            float sideLabelLeft = sideLabelPaint.measureText("way") + (float)dpToPx(4.0F) + (float)dpToPx(8.0F);
            if (mappedBounds.width() < (float)viewWidth) {
                if (mappedBounds.right > (float)viewWidth && mappedBounds.left > sideLabelLeft) {
                    dx = (float)viewWidth - mappedBounds.right;
                    if (mappedBounds.left + dx < sideLabelLeft) {
                        dx = sideLabelLeft - mappedBounds.left;
                    }
                } else if (mappedBounds.left < sideLabelLeft && mappedBounds.right < (float)viewWidth) {
                    dx = sideLabelLeft - mappedBounds.left;
                    if (mappedBounds.right + dx > (float)viewWidth) {
                        dx = (float)viewWidth - mappedBounds.right;
                    }
                }
            } else if (mappedBounds.right <= (float)viewWidth && mappedBounds.left < 0.0F) {
                dx = (float)viewWidth - mappedBounds.right;
            } else if (mappedBounds.left >= sideLabelLeft && mappedBounds.right > 0.0F) {
                dx = sideLabelLeft - mappedBounds.left;
            }

            if (mappedBounds.height() < (float)viewHeight) {
                // Any non-zero top wins here; the bottom is checked only when the top is already
                // exactly 0.
                if (mappedBounds.top != 0.0F) {
                    dy = -mappedBounds.top;
                } else if (mappedBounds.bottom > (float)viewHeight) {
                    dy = (float)viewHeight - mappedBounds.bottom;
                }
            } else if (mappedBounds.bottom <= (float)viewHeight) {
                // Shifts down until the bottom sits 30 dp times the scale above the view bottom;
                // at density 2 and scale 1.5 that gap is 90 px.
                dy = (float)viewHeight - mappedBounds.bottom - (float)dpToPx(30.0F) * values[0];
            } else if (mappedBounds.top >= (float)dpToPx(30.0F) * values[0]) {
                dy = -mappedBounds.top;
            }

            if (dx != 0.0F || dy != 0.0F) {
                animatePanBy(dx, dy);
            }

        }
    }

    /**
     * Animates back to minScale or maxScale when the zoom ended outside that range; 0 serves as
     * "no target", so a scale already inside the range is left alone.
     */
    private void snapToScaleBounds() {
        float[] values = new float[9];
        matrix.getValues(values);
        float targetScale = 0.0F;
        if (values[0] < minScale) {
            targetScale = minScale;
        } else if (values[0] > maxScale) {
            targetScale = maxScale;
        }

        if (targetScale != 0.0F) {
            zoomAnimator.setFloatValues(new float[]{values[0], targetScale});
            zoomAnimator.start();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (seatPlan != null && seatPlan.areas != null) {
            if (locked) {
                return super.onTouchEvent(event);
            } else {
                // The slop is squared so it can be compared with distanceSquared without a square
                // root; with a slop of 16 the threshold is 256, so a move of (10,10), which gives
                // 200, still counts as a tap.
                int touchSlop = viewConfig.getScaledTouchSlop() * viewConfig.getScaledTouchSlop();
                float x = event.getX();
                float y = event.getY();
                // Numeric cases follow MotionEvent: 0 DOWN, 1 UP, 2 MOVE, 3 CANCEL, 5
                // POINTER_DOWN, 6 POINTER_UP.
                switch(event.getAction() &  MotionEvent.ACTION_MASK) {
                    case 0:
                        moved = false;// 用来区分单击否水平方向移动
                        downX = x;
                        lastTouchX = x;
                        downY = y;
                        lastTouchY = y;
                        break;
                    case 1:
                    case 3:
                        // Travel is measured from the DOWN point. Past the slop, or after a pan
                        // step or a second finger, the gesture counts as a drag or pinch, and the
                        // view is clamped and snapped. Otherwise an UP is a tap; a CANCEL is not.
                        if (moved || distanceSquared(downX, downY, x, y) >= touchSlop) {
                            // lastTouch is -1 after a finger has lifted mid-gesture, so the end of
                            // a pinch skips clamping.
                            if (lastTouchX != -1.0F && lastTouchY != -1.0F) {
                                clampToBounds();
                            }
                            // The snap animation pivots on the last pinch midpoint.
                            pivotX = pinchCenterX;
                            pivotY = pinchCenterY;
                            snapToScaleBounds();
                        } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                            // An UP that still reports more than one pointer ends here, without
                            // the tap and without the thumbnail refresh below.
                            if (event.getPointerCount() > 1) {
                                return true;
                            }

                            handleSingleTap(event);
                            moved = false;
                        }

                        lastTouchX = x;
                        lastTouchY = y;
                        pinchCenterX = -1.0F;
                        pinchCenterY = -1.0F;
                        break;
                    case 2:
                        if (event.getPointerCount() > 1) {
                            updatePinchCenter(event);
                            pinchSpacing = getPinchSpacing(event);
                            // Pinch steps smaller than 5 px are ignored; otherwise the factor is
                            // the ratio of the spacings, so growing from 250 to 300 px scales by
                            // 1.2.
                            if (Math.abs(pinchSpacing - lastPinchSpacing) > 5.0F) {
                                this.scaleAt(pinchSpacing / lastPinchSpacing, pinchCenterX, pinchCenterY);
                                postInvalidate();
                                lastPinchSpacing = pinchSpacing;
                            }
                            break;
                        }

                        // The last point is updated only when a step passes the slop, so the plan
                        // moves in chunks rather than with every small movement; a -1 point left
                        // by POINTER_UP blocks panning.
                        if (lastTouchX >= 0.0F && lastTouchY >= 0.0F && distanceSquared(x, y, lastTouchX, lastTouchY) >= touchSlop) {
                            moved = true;
                            panBy(x - lastTouchX, y - lastTouchY);
                            postInvalidate();
                            lastTouchX = x;
                            lastTouchY = y;
                        }
                        break;
                    case 5:
                        // Records the starting spacing and midpoint so the first MOVE with two
                        // fingers has a reference, and marks the gesture as moved so the final UP
                        // is not treated as a tap.
                        lastPinchSpacing = getPinchSpacing(event);
                        this.updatePinchCenter(event);
                        moved = true;
                        break;
                    case 6:
                        // After one of several fingers lifts, the remaining finger neither pans
                        // nor triggers clamping at UP.
                        lastTouchX = -1.0F;
                        lastTouchY = -1.0F;
                }

                // Every handled event refreshes the thumbnail viewport and pushes a snapshot.
                refreshDrawLayer();
                postRedraw();
                return true;
            }
        } else { return false;
        }
    }

    /**
     * 处理单点事件
     * @param event
     */
    public void handleSingleTap(MotionEvent event) {
        // Applies the tap's selection change, repaints that seat's thumbnail mark, then adjusts
        // zoom. Below baseScale, a tap above the plan or below its mapped bottom refits the plan,
        // and any other tap animates a zoom to baseScale around the tap point. At or above
        // baseScale it only redraws.
        drawSeatRect(hitTestSeat(event));
        postRedraw();
        float[] values = new float[9];
        matrix.getValues(values);
        if (values[0] - baseScale < 0) {
            float[] points = new float[2];
            points[0] = seatPlan.width;
            points[1] = seatPlan.height;
            float[] mappedPoints = new float[2];
            matrix.mapPoints(mappedPoints, points);
            if (event.getY() < 0.0F || event.getY() > mappedPoints[1]) {
                resetTransform();
                postInvalidate();
                return;
            }
            zoomInAt(event.getX(), event.getY());
        } else {
            postInvalidate();
        }
    }

    /**
     * Finds the seat under the tap and applies the selection rules. It first checks each area's
     * mapped bounds (area.y as left, area.x as top, in dp), then each seat's box, which is twice
     * as wide for twin seats. It returns the hit seat even when nothing changes; it returns null
     * when no seat is hit, when the limit is exceeded, or when seatLimitChecker blocks taps.
     */
    private SeatItem hitTestSeat(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float seatSize = (float)dpToPx(seatPlan.seatSize);
        RectF bounds = new RectF();
        int size1 = seatPlan.areas.size();

        for(int areas = 0; areas < size1; ++areas) {
            SeatArea area = seatPlan.areas.get(areas);
            bounds.set((float)dpToPx(area.y), (float)dpToPx(area.x), (float)dpToPx((float) (area.y + seatPlan.width)), (float)dpToPx((float) (area.x + area.height)));
            matrix.mapRect(bounds);
            if (bounds.contains(x, y)) {

                for(int rows = 0; rows < area.rows.size(); ++rows) {
                    SeatRow row = area.rows.get(rows);

                    for(int seats = 0; seats < row.seats.size(); ++seats) {
                        SeatItem seat = row.seats.get(seats);
                        float left = (float)dpToPx((float)seat.left);
                        float top = (float)dpToPx((float)seat.top);
                        if (seat.isTwinSeat()) {
                            bounds.set(left, top, left + 2.0F * seatSize, top + seatSize);
                        } else {
                            bounds.set(left, top, left + seatSize, top + seatSize);
                        }

                        matrix.mapRect(bounds);
                        if (bounds.contains(x, y)) {
                            // 点击区域探测到座位
                            if (seatLimitChecker == null || !seatLimitChecker.canSelect()) {
                                switch(seat.getState()) {
                                    case 1: // 可选
                                        // The limit counts seats, not list entries. For example,
                                        // with maxSelectable 4, a current count of 3 and a seat
                                        // adding 2, the total of 5 is over 4, so every listener
                                        // receives onLimitExceeded(4) and nothing changes.
                                        if ((getSelectedSeatCount() + seat.getSeatCount()) > maxSelectable) {
                                            for (OnSeatSelectListener listener : selectionListeners) {
                                                listener.onLimitExceeded(maxSelectable);
                                            }

                                            return null;
                                        } else {
                                            if (!selectedSeats.contains(seat)) {
                                                if (!selectionHandler.onSeatClick(seat, getSelectedSeatCount())) {
                                                    return seat;
                                                }
                                                // A seat may join the selection only from the area
                                                // already chosen, or from any area while none is
                                                // chosen; a seat from another area goes to
                                                // notifySeatRejected and stays unselected.
                                                if (area.area.extAreaId.equalsIgnoreCase(selectedAreaId) || TextUtils.isEmpty(selectedAreaId)) {
                                                    if (seat.isSeatBroken()) {
                                                        for (OnSeatSelectListener listener : selectionListeners) {
                                                            listener.onSeatConflict();
                                                        }
                                                        return seat;
                                                    }

                                                    // Order matters: the state, list and area must all
                                                    // be updated before notifySelectionChanged reads the
                                                    // count and list.
                                                    seat.setState(2);  // 已选座位状态 = 2
                                                    selectedSeats.add(seat);
                                                    selectedAreaId = area.area.extAreaId;
                                                    notifySelectionChanged();
                                                } else {
                                                    notifySeatRejected(seat);
                                                }
                                            }

                                            return seat;
                                        }
                                    case 2:
                                        // 已选座位再次点击取消选中，变为可选
                                        seat.setState(1);
                                        if (selectedSeats.contains(seat)) {
                                            selectedSeats.remove(seat);
                                            if (selectedSeats.size() == 0) {
                                                selectedAreaId = "";
                                            }
                                            notifySelectionChanged();
                                        }
                                        return seat;
                                    case -1:
                                    case 0:
                                        for (OnSeatSelectListener listener : selectionListeners) {
                                            listener.onSeatsCleared();
                                        }

                                        return seat;
                                    case 3:
                                        for (OnSeatSelectListener listener : selectionListeners) {
                                            listener.onSeatsCleared();
                                            listener.onSeatConflict();
                                        }

                                        return seat;
                                    default:
                                        return seat;
                                }
                            } else {
                                return null;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取已售和以付出票的座位信息，并且重绘图标和颜色
     */
    public void markSoldSeats(List<AreaMo> areaList) {
        if (areaList != null && areaList.size() != 0 && seatPlan != null && seatPlan.areas != null) {
            int size1 = seatPlan.areas.size();
            int size2 = areaList.size();
            for(int index = 0; index < size2; ++index) {
                AreaMo areaMo = areaList.get(index);

                for (int area = 0; area < size1; ++area) {
                    SeatArea seatArea = seatPlan.areas.get(area);
                    if (areaMo.extAreaId.equalsIgnoreCase(seatArea.area.extAreaId)) {

                        for (int rows = 0; rows < seatArea.rows.size(); ++rows) {
                            SeatRow row = seatArea.rows.get(rows);

                            for (int seats = 0; seats < row.seats.size(); ++seats) {
                                SeatItem seat = row.seats.get(seats);
                                if (!CollectionUtil.isEmpty(areaMo.soldSeatIds)
                                        && areaMo.soldSeatIds.contains(seat.seat.extId)
                                        && !selectedSeats.contains(seat)) {
                                    seat.state = 0;
                                    // 已售和以付出票的座位变成空白位置
                                    drawSeatRect(seat);
                                }
                            }
                        }
                    }
                }
            }

            postRedraw();
            postInvalidate();
        }
    }

    /**
     * Selecting sets the state of the seat and its twin to 2 without touching selectedSeats;
     * deselecting sets both to 1, removes both from selectedSeats, and clears selectedAreaId once
     * the list is empty. Only the given seat's thumbnail mark is redrawn, and no listener is
     * notified.
     */
    public void setSeatSelected(SeatItem seatItem, boolean flag) {
        if (seatItem == null) {
            return;
        }
        if (flag) {
            seatItem.state = 2;
            if (seatItem.getTwin() != null) {
                seatItem.getTwin().state = 2;
            }
        } else {
            seatItem.state = 1;
            selectedSeats.remove(seatItem);
            if (seatItem.getTwin() != null) {
                seatItem.getTwin().state = 1;
                selectedSeats.remove(seatItem.getTwin());
            }

            if (selectedSeats.size() == 0) {
                selectedAreaId = "";
            }
        }

        drawSeatRect(seatItem);
        postInvalidate();
    }

    /**
     * Passes the live selectedSeats list, not a copy, together with the seat-weighted count.
     */
    private void notifySelectionChanged() {
        int count = getSelectedSeatCount();

        for (OnSeatSelectListener listener : selectionListeners) {
            listener.onSelectionChanged(selectedSeats, count);
        }

    }

    /**
     * Calls each listener's onSeatSelected for a seat refused because it belongs to a different
     * area from the current selection.
     */
    private void notifySeatRejected(SeatItem seat) {
        for (OnSeatSelectListener listener : selectionListeners) {
            listener.onSeatSelected(seat);
        }

    }

    /**
     * Sums each entry's getSeatCount() rather than returning the list size; this total is what
     * maxSelectable is checked against.
     */
    public int getSelectedSeatCount() {
        int size = selectedSeats.size();
        int count = 0;

        for(int i = 0; i < size; ++i) {
            count += selectedSeats.get(i).getSeatCount();
        }

        return count;
    }

    /**
     * Uses only pointers 0 and 1, so callers must be sure at least two are down; onTouchEvent
     * calls it only in that case.
     */
    private void updatePinchCenter(MotionEvent event) {
        pinchCenterX = (event.getX(0) + event.getX(1)) / 2.0F;
        pinchCenterY = (event.getY(0) + event.getY(1)) / 2.0F;
    }

    private float getPinchSpacing(MotionEvent motionEvent) {
        float dx = motionEvent.getX(0) - motionEvent.getX(1);
        float dy = motionEvent.getY(0) - motionEvent.getY(1);
        return (float)Math.sqrt((double)(dx * dx + dy * dy));
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        int callSize = 0;
        viewWidth = width;
        viewHeight = height;
        updateScaleBounds();
        if (width != 0 && height != 0 && oldWidth != 0 && oldHeight != 0 && (width != oldWidth || height != oldHeight)) {
            if (lastTouchX > 0.0F && lastTouchY > 0.0F) {
                float[] values = new float[9];
                matrix.getValues(values);
                // 30dp转化px * 当前缩放 = callSize
                callSize = (int)((float)dpToPx(30.0F) * values[0]);
                if (selectedSeats.size() != 1) {
                    RectF mappedBounds = new RectF(0.0F, 0.0F, (float)seatPlan.width, (float)seatPlan.height);
                    matrix.mapRect(mappedBounds);
                    // Pans down by the gap below the plan only when the plan's top is off-screen
                    // by more than that gap. For example, with height 1500, bottom 1300 and a band
                    // of 90, the gap is 110; with top at -400 the plan moves down 110, so its
                    // bottom sits at 1410.
                    if ((float)height - mappedBounds.bottom - (float)callSize > 0.0F && mappedBounds.top < 0.0F && Math.abs(mappedBounds.top) > (float)height - mappedBounds.bottom - (float)callSize) {
                        animatePanBy(0.0F, (float)height - mappedBounds.bottom - (float)callSize);
                    }
                } else {
                    // 排除之前的动画操作
                    zoomAnimator.cancel();
                    SeatItem seat = selectedSeats.get(selectedSeats.size() - 1);
                    float left = (float)dpToPx((float)seat.left);
                    float top = (float)dpToPx((float)seat.top);
                    float seatSize = (float)dpToPx(seatPlan.seatSize);
                    RectF bounds = new RectF();
                    if (seat.isTwinSeat()) {
                        bounds.set(left, top, left + seatSize * 2, top + seatSize);
                    } else {
                        bounds.set(left, top, left + seatSize, top + seatSize);
                    }
                    // 转换到屏幕上
                    matrix.mapRect(bounds);
                    if (values[0] - baseScale < 0) {
                        // Below baseScale the zoom animates around the seat while the pan applies
                        // at once, moving the seat's bottom above the band.
                        zoomInAt(bounds.left + seatSize / 2.0F, bounds.bottom);
                        if (bounds.bottom > (float) height - (float) callSize) {
                            this.panBy(0.0F, (float) height - bounds.bottom - (float) callSize);
                        }
                    } else {
                        if (bounds.bottom > (float)height - (float)callSize) {
                            this.animatePanBy(0.0F, (float)height - bounds.bottom - (float)callSize);
                        }
                    }
                }
            }
        } else {
            this.resetTransform();
        }

        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    /**
     * Same as setSeatPlan(plan, false): no delayed refresh after fitting.
     */
    public void setSeatPlan(SeatPlan seatPlan) {
        this.setSeatPlan(seatPlan, false);
    }

    /**
     * A null plan is ignored. The order matters: refreshDrawLayer needs the layers from
     * rebuildLayers and the reset matrix. The selection is cleared without notifying listeners and
     * without changing seat states. updateScaleBounds does nothing before layout; onSizeChanged
     * calls it again.
     */
    public void setSeatPlan(SeatPlan seatPlan, boolean shown) {
        if (seatPlan != null) {
            this.seatPlan = seatPlan;
            updateScaleBounds();
            if (selectedSeats != null) {
                selectedSeats.clear();
            }
            selectedAreaId = "";
            matrix.reset();
            rebuildLayers();
            refreshDrawLayer();
            centerAfterLoad(shown);
        }
    }

    /**
     * Schedules RefreshRunnable after 800 ms only when the plan could be fitted and shown is true.
     * It uses View.postDelayed, not the handler field, so postRedraw's removeCallbacksAndMessages
     * does not cancel it.
     */
    private synchronized void centerAfterLoad(boolean shown) {
        if (resetAndInvalidate() && shown) {
            postDelayed(new RefreshRunnable(this), 800L);
        }
    }

    /**
     * Returns false when the plan or view has a zero size, for example before layout;
     * onSizeChanged then performs the fit.
     */
    private boolean resetAndInvalidate() {
        if (resetTransform()) {
            this.postInvalidate();
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
        if (snapshotListener != null) {
            snapshotListener.onSnapshot(null, true);
        }

        if (zoomAnimator != null) {
            zoomAnimator.cancel();
        }

        if (panAnimator != null) {
            panAnimator.cancel();
        }

        if (drawLayer != null && !drawLayer.isRecycled()) {
            drawLayer.recycle();
        }

        if (seatLayer != null && !seatLayer.isRecycled()) {
            seatLayer.recycle();
        }

        if (screenBitmap != null && !screenBitmap.isRecycled()) {
            screenBitmap.recycle();
        }
    }

    /**
     * Centres the plan horizontally at fitScale with its top at y 0. For example, a plan width of
     * 2000, a fitScale of 0.9 and a view of 1080 map plan x 0 to −1000·0.9+540 = −360. Both halves
     * use integer division. Returns false without touching the matrix if any size is zero.
     */
    private boolean resetTransform() {
        if (seatPlan != null && seatPlan.width != 0 && seatPlan.height != 0 && viewWidth != 0 && viewHeight != 0) {
            matrix.reset();
            matrix.postTranslate(-seatPlan.width / 2, 0f);
            matrix.postScale(fitScale, fitScale);
            matrix.postTranslate(viewWidth/2,0f);

            return true;
        } else {
            return false;
        }
    }

    /**
     * Animates to baseScale pivoting on the left edge at mid-height.
     */
    public void scrollToStart() {
        pivotX = 0f;
        pivotY = viewHeight / 2;
        animateScaleTo(baseScale);
    }

    /**
     * Animates to baseScale, pivoting on (x, y) in view coordinates.
     */
    public void zoomInAt(float x, float y) {
        pivotX = x;
        pivotY = y;
        animateScaleTo(baseScale);
    }

    /**
     * Returns the live list; changing it directly bypasses listener notification and the area
     * bookkeeping.
     */
    public List<SeatItem> getSelectedSeats() {
        return selectedSeats;
    }

    /**
     * Sets every selected seat with a positive state back to 1, empties the list, frees the area
     * restriction, and notifies listeners with an empty list and a count of 0.
     */
    public void clearSelection() {
        int size1 = selectedSeats.size();

        for(int seat = 0; seat < size1; ++seat) {
            if (selectedSeats.get(seat).getState() > 0) {
                selectedSeats.get(seat).setState(1);
            }
        }
        selectedSeats.clear();
        selectedAreaId = "";
        postInvalidate();
        notifySelectionChanged();
    }

    public int dpToPx(float dp) {
        // Falls back to a density of 2 when resources or display metrics are unavailable. Adding
        // 0.5 before the int cast rounds positive values to the nearest pixel; for example, 10 dp
        // at density 2.625 gives 26.25+0.5, which becomes 26.
        int value = (int)(2.0F * dp + 0.5D);
        if (this.getResources() != null && this.getResources().getDisplayMetrics() != null) {
            float scale = this.getResources().getDisplayMetrics().density;
            value = (int)(dp * scale + 0.5F);
        }
        return value;
    }

    /**
     * Duplicates are not checked, so a listener added twice receives every callback twice.
     */
    public void addSelectionListener(OnSeatSelectListener listener) {
        selectionListeners.add(listener);
    }

    /**
     * Only one snapshot listener is held; a new call replaces the previous one.
     */
    public void setSnapshotListener(OnSnapshotListener snapshotListener) {
        this.snapshotListener = snapshotListener;
    }

    /**
     * Squared Euclidean distance, compared against the squared touch slop.
     */
    private float distanceSquared(float x1, float y1, float x2, float y2) {
        return (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
    }

    @Override
    public boolean isHardwareAccelerated() {
        return true;
    }

    /**
     * Receives drawLayer after each postRedraw, and null on detach so it can drop its reference
     * before the bitmap is recycled; both calls shown pass updated as true.
     */
    public interface OnSnapshotListener {
        void onSnapshot(Bitmap bitmap, boolean updated);
    }

    /**
     * Callbacks fired from hitTestSeat and clearSelection on the thread that handles touches.
     */
    public interface OnSeatSelectListener {
        /**
         * Called for a seat refused because it lies in a different area from the current
         * selection.
         */
        void onSeatSelected(SeatItem seatItem);

        /**
         * selectedSeats is the view's live list; selectedCount is the seat-weighted total from
         * getSelectedSeatCount.
         */
        void onSelectionChanged(List<SeatItem> selectedSeats, int selectedCount);

        /**
         * Receives maxSelectable when a tap would push the weighted count above it.
         */
        void onLimitExceeded(int limit);

        /**
         * Fired when a tapped seat has state -1, 0 or 3.
         */
        void onSeatsCleared();

        /**
         * Fired for a broken seat that would otherwise be selected, and for a tapped seat in state
         * 3.
         */
        void onSeatConflict();
    }
}
