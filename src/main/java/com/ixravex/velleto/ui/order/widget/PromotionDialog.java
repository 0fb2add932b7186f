/*
 * Lets the user enter a promotion code, verify it with the order service and see the outcome, all
 * in one dialog that switches between input, error, success and detail panels. The caller sets the
 * listener and seat lock id, then opens either the input panel through getOrderPromotion or the
 * detail panel through showPromotionDetail. Tapping continue sends the trimmed code with the lock
 * id. The dialog itself receives the response, updates the host activity's progress dialog and
 * reports code, description and amount to the listener.
 */
package com.ixravex.velleto.ui.order.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velleto.commonui.component.activity.BaseActivity;
import com.velleto.hermes.domain.HermesResponse;
import com.velleto.hermes.domain.OnHermesResponseListener;
import com.ixravex.velleto.biz.order.OrderBusinessService;
import com.ixravex.velleto.biz.order.VerifyPromotionResponse;
import com.ixravex.cinemaxuae.R;

public class PromotionDialog extends Dialog implements TextWatcher, View.OnClickListener, OnHermesResponseListener {
    private PromotionResultListener listener;
    private OrderBusinessService orderBusinessService;
    private TextView cancelBtn;
    private TextView continueBtn;
    private TextView okBtn;
    private ImageView dividerView;

    private View inputView;
    private View errorView;
    private View infoView;
    private View successView;
    private EditText promotionEdit;
    private TextView promotionCodeText;
    private TextView promotionDetailText;
    private TextView deleteBtn;
    private TextView errorTipsText;

    private BaseActivity baseActivity;
    private String lockSeatId;
    /**
     * Code sent by the last verify request; onSuccess reports this value rather than the current
     * field text.
     */
    private String promotionCode;

    public PromotionDialog(Context context) {
        super(context, R.style.PromotionDialog);
        init(context);
    }

    public interface PromotionResultListener {
        void onPromotionResult(String promotionCode, String promotionDetail, int amount);
    }

    private void init(Context context) {
        orderBusinessService = new OrderBusinessService();
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_promotion_info, null);
        setCanceledOnTouchOutside(true);
        setContentView(contentView);

        inputView = findViewById(R.id.promotion_input_container);
        promotionEdit = (EditText) findViewById(R.id.dialog_promotion_input);
        cancelBtn = (TextView) findViewById(R.id.dialog_promotion_cancel);
        continueBtn = (TextView) findViewById(R.id.dialog_promotion_continue);

        errorView = findViewById(R.id.dialog_promotion_error_view);
        errorTipsText = (TextView) findViewById(R.id.dialog_promotion_error_tips);

        dividerView = (ImageView) findViewById(R.id.dialog_promotion_divider);

        successView = findViewById(R.id.dialog_promotion_success);

        infoView = findViewById(R.id.promotion_info_container);
        promotionCodeText = (TextView) findViewById(R.id.dialog_promotion_code);
        promotionDetailText = (TextView) findViewById(R.id.dialog_promotion_detail);
        deleteBtn = (TextView) findViewById(R.id.dialog_promotion_delete);
        okBtn = (TextView) findViewById(R.id.dialog_promotion_ok);

        cancelBtn.setOnClickListener(this);
        continueBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        promotionEdit.addTextChangedListener(this);
    }

    /**
     * The activity is used only to show and dismiss the progress dialog; while it is null or
     * finishing those calls are skipped, but the request still runs.
     */
    public void setPromotionResultListener(BaseActivity baseActivity, PromotionResultListener listener) {
        this.baseActivity = baseActivity;
        this.listener = listener;
    }

    /**
     * The stored lock id is sent with every verify request, so this must be called before the user
     * taps continue.
     */
    public void setOrderDetail(String lockSeatId) {
        this.lockSeatId = lockSeatId;
    }

    public void showPromotionDetail(String code, String detail) {
        showViewState(ViewState.STATE_DETAIL);
        promotionCodeText.setText(code);
        // Turns the two-character sequence backslash n into a real line break, so a detail of 10%
        // off\nMax 20 shows on two lines.
        String _detail = detail.replace("\\n", "\n");
        promotionDetailText.setText(_detail);
    }

    public void getOrderPromotion() {
        showViewState(ViewState.STATE_INPUT);
    }

    private void getPromotionInfo() {
        if (baseActivity != null && !baseActivity.isFinishing()) {
            baseActivity.showProgressDialog();
        }
        promotionCode = promotionEdit.getText().toString().trim();
        // The dialog passes itself as the response listener, so the result arrives in onSuccess or
        // onFail.
        orderBusinessService.verifyPromotionCode(promotionCode, lockSeatId, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_promotion_continue:
                getPromotionInfo();
                break;
            case R.id.dialog_promotion_ok:
            case R.id.dialog_promotion_cancel:
                // hide keeps the dialog and its current panel so it can be shown again; it does
                // not reset the input.
                hide();
                break;
            case R.id.dialog_promotion_delete:
                if(listener != null){
                    // Empty code and detail with amount 0 tell the listener the promotion was
                    // removed.
                    listener.onPromotionResult("","",0);
                }
                // Clearing the text also fires afterTextChanged, which switches back to the input
                // panel for the next opening.
                promotionEdit.setText("");
                hide();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Once the field is emptied, any error panel is replaced by the plain input panel.
        if(TextUtils.isEmpty(s)){
            showViewState(ViewState.STATE_INPUT);
        }
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onSuccess(HermesResponse response) {
        if (baseActivity != null && !baseActivity.isFinishing()) {
            baseActivity.dismissProgressDialog();
        }
        if(listener != null){
            // The payload is cast to VerifyPromotionResponse; its desc and amount go to the
            // listener together with the code that was sent.
            VerifyPromotionResponse data = (VerifyPromotionResponse)response.response;
            listener.onPromotionResult(promotionCode,data.desc,data.amount);
        }
        showViewState(ViewState.STATE_SUCCESS);
    }

    @Override
    public void onFail(int statusCode, String statusMessage) {
        if (baseActivity != null && !baseActivity.isFinishing()) {
            baseActivity.dismissProgressDialog();
        }
        // The server's status message is shown as it is in the error panel, which appears together
        // with the input panel so the user can retry.
        errorTipsText.setText(statusMessage);
        showViewState(ViewState.STATE_ERROR);
    }

    private void showViewState(int state) {
        // INVISIBLE rather than GONE keeps each panel's space in the layout. The error state shows
        // both the input and error panels; each other state shows one panel.
        inputView.setVisibility((state == ViewState.STATE_INPUT || state == ViewState.STATE_ERROR) ? View.VISIBLE : View.INVISIBLE);
        successView.setVisibility(state == ViewState.STATE_SUCCESS ? View.VISIBLE : View.INVISIBLE);
        infoView.setVisibility(state == ViewState.STATE_DETAIL? View.VISIBLE : View.INVISIBLE);
        errorView.setVisibility(state == ViewState.STATE_ERROR ? View.VISIBLE : View.INVISIBLE);

        if(state == ViewState.STATE_ERROR) {
            // The divider is tinted with one colour resource in the error state and with the
            // normal divider colour otherwise.
            dividerView.setImageResource(R.color.common_color8);
        }else {
            dividerView.setImageResource(R.color.common_divider_color);
        }
    }

    /**
     * Integer state ids compared by showViewState; each value from 0 to 3 selects one panel
     * combination.
     */
    static class ViewState {
        public static int STATE_DETAIL = 0;
        public static int STATE_SUCCESS = 1;
        public static int STATE_INPUT = 2;
        public static int STATE_ERROR = 3;
    }
}
