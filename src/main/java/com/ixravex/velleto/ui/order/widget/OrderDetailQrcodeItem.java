/*
 * Draws an order's code as a square QR image half the screen wide, with the booking code printed
 * below it. bindData hides the title and image when the code text is empty or blank, and otherwise
 * builds the bitmap. The enabled flag picks black or the fixed disabled colour for both text
 * lines, and adds or clears a strike-through on both.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velleto.business.barcode.BarcodeGenerator;
import com.velleto.util.ScreenUtil;
import com.velleto.util.StringUtil;
import com.ixravex.cinemaxuae.R;

public class OrderDetailQrcodeItem extends LinearLayout {

    Context context;

    private TextView titleText;
    private TextView codeText;
    private TextView codeText2;
    private ImageView codeImage;

    public OrderDetailQrcodeItem(Context context) {
        super(context);
        initViews(context);
    }

    public OrderDetailQrcodeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OrderDetailQrcodeItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_detail_qrcode, this);
        titleText = (TextView) view.findViewById(R.id.order_detail_code_title);
        codeImage = (ImageView) view.findViewById(R.id.order_detail_code_info);
        codeText = (TextView) view.findViewById(R.id.order_detail_code);
        codeText2 = (TextView) view.findViewById(R.id.order_detail_code_2);
    }

    public void bindData(String text, String book_code, boolean enabled, OnClickListener onClickListener) {

        int color = enabled ? Color.BLACK : 0xFFA9ACB1;

        // Example: a 1080-pixel screen gives a 540-pixel code. Only one size is passed, so the
        // encoder gets no separate height.
        int w = ScreenUtil.getScreenWidth() / 2;

        // The bitmap is built only when text passes both the empty check and the StringUtil blank
        // check.
        if (TextUtils.isEmpty(text) || StringUtil.isBlank(text)) {
            titleText.setVisibility(View.GONE);
            codeImage.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            codeImage.setVisibility(View.VISIBLE);
            Bitmap bitmap = BarcodeGenerator.encodeQrCode(text, w, color);
            codeImage.setImageBitmap(bitmap);
        }
        // Only the first line gets text here, and what it shows is the booking code rather than
        // the encoded text. The second line keeps its existing text but still follows the colour
        // and strike-through below.
        codeText.setText(book_code);

        codeText.setTextColor(color);
        codeText2.setTextColor(color);

        // The strike-through is set for a disabled bind and cleared on a later enabled bind.
        if (!enabled) {
            codeText.setPaintFlags(codeText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            codeText2.setPaintFlags(codeText2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            codeText.setPaintFlags(codeText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            codeText2.setPaintFlags(codeText2.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // The listener is attached whether or not the image is shown.
        codeImage.setOnClickListener(onClickListener);
    }
}
