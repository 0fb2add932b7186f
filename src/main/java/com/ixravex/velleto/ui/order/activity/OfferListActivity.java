/*
 * Lists the discount offers for one cinema and movie, and checks either a typed promo code or a
 * picked offer against the locked seat transaction. onCreate copies the booking ids from the
 * launching intent. initContentView builds the list and starts the offer-list request, whose
 * replies come back to this activity's own onPrepare, onSuccess and onFail. The apply button and
 * list-item events both send a validation request handled by offerValidationListener. On a
 * successful check, showcode returns the transaction, amounts and code to the caller with result
 * code 11 and closes the screen.
 */
package com.ixravex.velleto.ui.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velleto.commonui.component.activity.BaseToolbarActivity;
import com.velleto.commonui.component.listitem.holder.ListItem;
import com.velleto.commonui.component.listitem.holder.ListItemAdapter;
import com.velleto.commonui.component.listitem.item.StateItem;
import com.velleto.commonui.component.statemanager.state.StateInfo;
import com.velleto.commonui.component.statemanager.manager.StateListener;
import com.velleto.hermes.domain.HermesResponse;
import com.velleto.hermes.domain.OnHermesResponseListener;
import com.velleto.util.CollectionUtil;
import com.ixravex.velleto.biz.order.GetOfferListResponse;
import com.ixravex.velleto.biz.order.GetOfferValidationResponse;
import com.ixravex.velleto.biz.order.OrderBusinessService;
import com.ixravex.velleto.model.order.Discount;
import com.ixravex.velleto.ui.order.item.OfferListItem;
import com.ixravex.cinemaxuae.R;

import java.util.ArrayList;

public class OfferListActivity extends BaseToolbarActivity implements View.OnClickListener,ListItem.ItemEventListener<Discount>,StateListener,OnHermesResponseListener {

    private static final int REQUEST_NEXT_URL = 0;
    /**
     * Read from the "emailid" and "phonenumber" extras; emailId goes into every validation request
     * and both are passed back in the result intent.
     */
    private String emailId, phoneNumber;
    private TextView btnapply;
    private EditText etpromocode;
    private RecyclerView recyclerView;
    private ListItemAdapter recyclerAdapter;
    private GetOfferListResponse getOfferListResponse;
    private OrderBusinessService orderBusinessService;
    private String movieId;
    private String cinemaId;
    private StateInfo stateFilterProperty;
    private String lockSeatId;
    private TextView tv_option;
    /**
     * Code reported back as "promocode"; it is set right after each validation request is sent and
     * read by showcode when the reply arrives.
     */
    private String offerCode;
    ArrayList<Discount>orderList = new ArrayList<>();
    GetOfferValidationResponse getOfferValidationResponse;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_offer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is started without extras, every id field stays null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            emailId = extras.getString("emailid");
            phoneNumber = extras.getString("phonenumber");
            cinemaId = extras.getString("cinemaid");
            movieId = extras.getString("movieid");
            lockSeatId = extras.getString("transid");

        }

    }

    @Override
    protected void initContentView(View root) {

        titlebar.setTitleRes(R.string.offer_title);
        titlebar.setLeftTextRes(R.string.iconf_back);
        titlebar.setLeftClickListener(new OfferListFinishListener(this));
        btnapply = (TextView) root.findViewById(R.id.btn_apply);
        tv_option = (TextView) root.findViewById(R.id.tv_option);
        etpromocode = (EditText) root.findViewById(R.id.et_promocode);


        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerview);
        recyclerAdapter = new ListItemAdapter(this);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(recyclerAdapter);

        btnapply.setOnClickListener(this);
        orderBusinessService = new OrderBusinessService();
        // This activity is the listener, so the reply reaches onPrepare, onSuccess or onFail
        // below.
        orderBusinessService.getOfferlist(cinemaId, movieId, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_apply:
                // The typed text is sent as the code, and the same text is kept in offerCode for
                // the result intent.
                orderBusinessService.getOfferValidation(cinemaId, lockSeatId, emailId, etpromocode.getText().toString(), offerValidationListener);
                offerCode = etpromocode.getText().toString();
        }
    }
    /**
     * Shared by the apply button and by offer picks in the list, so both paths end in the same
     * success and error handling.
     */
    OnHermesResponseListener offerValidationListener = new OnHermesResponseListener() {
        @Override
        public void onPrepare() {
            showProgressDialog();

        }

        @Override
        public void onSuccess(HermesResponse response) {
            dismissProgressDialog();
            getOfferValidationResponse = (GetOfferValidationResponse) response.response;
            showcode(getOfferValidationResponse);
        }

        @Override
        public void onFail(int returnCode, String errorMsg) {
            dismissProgressDialog();
            // An empty server message falls back to a fixed "InValid Offer" alert with the dismiss
            // listener; otherwise the server's message is shown with the cancel listener.
            if (TextUtils.isEmpty(errorMsg))
                showAlert(null, "InValid Offer", "", null, "OK", new OfferDialogDismissListener(OfferListActivity.this));
            else
                showAlert(null, errorMsg, "", null, "OK", new OfferDialogCancelListener(OfferListActivity.this));

        }
    };

    @Override
    public void onPrepare() {

        showState("LoadingState");
    }

    @Override
    public void onSuccess(HermesResponse response) {
        rootLayout.showState("CoreState");
        getOfferListResponse = (GetOfferListResponse) response.response;
        showOfferList(getOfferListResponse.discounts);
    }

    /**
     * Clears the adapter first, so a repeated reply replaces the rows instead of adding to them. A
     * null or empty list becomes a single StateItem showing empty_orders with its button hidden.
     */
    private void showOfferList(ArrayList<Discount>offersList) {
        recyclerAdapter.clearItems();
        if (CollectionUtil.isEmpty(offersList)) {
            StateItem emptyState = new StateItem("ErrorState", this);
            stateFilterProperty = new StateInfo("EmptyState").setTitle(getString(R.string.empty_orders)).setButtonVisible(false).setButtonText("");
            emptyState.setStateConfig(stateFilterProperty);
            recyclerAdapter.addItem(emptyState);

        } else {
            for (int i=0;i<offersList.size();i++){
                recyclerAdapter.addItem(new OfferListItem(offersList.get(i), this));
            }

        }

        // tv_option is only ever made visible here, never hidden, so once shown it stays shown for
        // later replies.
        if (offersList != null && offersList.size()>0)
            tv_option.setVisibility(View.VISIBLE);
        recyclerAdapter.notifyDataSetChanged();

    }

    @Override
    public void onFail(int returnCode, String errorMsg) {
        // 1: network error
        if (1 == returnCode) {
            showState("NetErrorState");
        } else {
            showState("ExceptionState");
        }
    }

    @Override
    public boolean onEvent(int eventCode, Discount discount, Object obj) {
        // 22: an offer in the list was picked
        if (eventCode==22){
            // Replaces the service built in initContentView with a new instance before sending the
            // request.
            orderBusinessService = new OrderBusinessService();
            // The offer's discountText is sent for validation, but discountName is what is stored,
            // so the returned "promocode" is the name rather than the checked text.
            orderBusinessService.getOfferValidation(cinemaId, lockSeatId, emailId, discount.discountText, offerValidationListener);
            offerCode = discount.discountName;
        }
        // Returns false in every case, including event 22.
        return false;
    }


    /**
     * Only called from a successful validation. The amounts are passed as strings, so a
     * totalAmount of 45.5 arrives as "45.5". "offersuccess" is always true here, and the caller
     * must look for result code 11 rather than RESULT_OK.
     */
    final void showcode(GetOfferValidationResponse getOfferValidationResponse) {
        Intent offerintent = new Intent();

        offerintent.putExtra("transid", lockSeatId);
        offerintent.putExtra("offeramount", String.valueOf(getOfferValidationResponse.totalAmount));
        offerintent.putExtra("discountAmount", String.valueOf(getOfferValidationResponse.discountAmount));
        offerintent.putExtra("emailid", emailId);
        offerintent.putExtra("phonenumber", phoneNumber);
        offerintent.putExtra("offersuccess", true);
        offerintent.putExtra("cinemaid", cinemaId);
        offerintent.putExtra("promocode", offerCode);
        setResult(11, offerintent);
        finish();


    }


    @Override
    public boolean isThisActivityHaveNoFragment() {
        return false;
    }

    @Override
    public void onEventListener(String event, View view) {
    }

}
