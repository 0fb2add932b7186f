/*
 * Draws a booking code as a Code 39 barcode image with its text under it, and greys out and
 * strikes through both text lines when the code is disabled. bindData sizes the bitmap from the
 * screen width and hides the title and image when the code text is empty or blank. The second code
 * line shows only when the book code differs from the code text. Each bind either sets or clears
 * the strike-through, so the same view can be rebound from one state to the other.
 */
package com.ixravex.velleto.ui.order.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velleto.business.barcode.BarcodeGenerator;
import com.velleto.util.ScreenUtil;
import com.velleto.util.StringUtil;
import com.ixravex.cinemaxuae.R;

public class OrderDetailBarCodeItem extends RelativeLayout {

    Context context;

    private TextView titleText;
    private TextView codeText;
    private TextView codeText2;
    private ImageView codeImage;

    public OrderDetailBarCodeItem(Context context) {
        super(context);
        initViews(context);
    }

    public OrderDetailBarCodeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderDetailBarCodeItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_detail_zxing, this);
        titleText = (TextView) view.findViewById(R.id.order_detail_code_title);
        codeImage = (ImageView) view.findViewById(R.id.order_detail_code_info);
        codeText = (TextView) view.findViewById(R.id.order_detail_code);
        codeText2 = (TextView) view.findViewById(R.id.order_detail_code_2);
    }

    public void bindData(String text, String book_code, boolean enabled, OnClickListener onClickListener) {
        int color = enabled ? Color.BLACK : 0xFFA9ACB1;

        // The barcode takes six sevenths of the screen width at a 4:1 ratio. For a 1080-pixel
        // screen, w is 925 (6480 / 7 in integer division) and h is 231.
        int w = (ScreenUtil.getScreenWidth() * 6 / 7);
        int h = (w / 4);

        // The encoder runs only when text passes both the empty check and the StringUtil blank
        // check. Otherwise the title and image are hidden and no bitmap is built.
        if (!TextUtils.isEmpty(text) && !StringUtil.isBlank(text)) {
            titleText.setVisibility(View.VISIBLE);
            codeImage.setVisibility(View.VISIBLE);
            Bitmap bitmap = BarcodeGenerator.encodeCode39(text, w, h, color);
            codeImage.setImageBitmap(bitmap);
        } else {
            titleText.setVisibility(View.GONE);
            codeImage.setVisibility(View.GONE);
        }

        // TextUtils.equals treats two nulls as equal. So when both values are null, or both are
        // the same string, the second line is hidden instead of repeating the first.
        codeText2.setVisibility(TextUtils.equals(text, book_code) ? View.GONE : View.VISIBLE);

        codeText.setText(text);
        codeText2.setText(book_code);
        codeText.setTextColor(color);
        codeText2.setTextColor(color);

        if (!enabled) {
            // Strike-through is added here and removed when bound as enabled. Other paint flags
            // are kept.
            codeText.setPaintFlags(codeText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            codeText2.setPaintFlags(codeText2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            codeText.setPaintFlags(codeText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            codeText2.setPaintFlags(codeText2.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // The listener is attached whether or not the image is currently shown.
        codeImage.setOnClickListener(onClickListener);
    }
}
