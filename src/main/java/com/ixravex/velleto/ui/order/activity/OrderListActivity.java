/*
 * Shows the user's orders in a tabbed, pull-to-refresh list and runs the actions on them.
 * initContentView wires the views, builds the tabs and requests the full list; orderListListener
 * stores the result in orders, and filterByTab shows the subset for the selected tab, or a state
 * item when that subset is empty. Item events come in through onEvent, which records selectedOrder
 * and opens the detail or payment screen or starts a refund or confirm request. The listeners for
 * those requests reload the list and adjust PendingOrderCounter. Coming back from detail with
 * RESULT_OK, or from the payment gateway with any result, also reloads.
 */
package com.ixravex.velleto.ui.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.velleto.business.navigation.Navigator;
import com.velleto.business.navigation.Routes;
import com.velleto.commonui.component.activity.BaseToolbarActivity;
import com.velleto.commonui.component.analysis.google.Constants;
import com.velleto.commonui.component.listitem.holder.ListItem;
import com.velleto.commonui.component.listitem.holder.ListItemAdapter;
import com.velleto.commonui.component.listitem.item.StateItem;
import com.velleto.commonui.component.statemanager.layout.StateLayout;
import com.velleto.commonui.component.statemanager.state.StateInfo;
import com.velleto.commonui.widget.common.TNSwipeRefreshLayout;
import com.velleto.hermes.domain.HermesResponse;
import com.velleto.hermes.domain.OnHermesResponseListener;
import com.velleto.util.CollectionUtil;
import com.ixravex.velleto.biz.order.OrderBusinessService;
import com.ixravex.velleto.biz.order.OrderConfirmResponse;
import com.ixravex.velleto.biz.order.OrderListResponse;
import com.ixravex.velleto.biz.order.OrderRefundResponse;
import com.ixravex.velleto.model.order.OrderDetailMo;
import com.ixravex.velleto.ui.order.helper.PendingOrderCounter;
import com.ixravex.velleto.ui.order.item.OrderListItem;
import com.ixravex.cinemaxuae.R;

import java.util.ArrayList;

public class OrderListActivity extends BaseToolbarActivity
        implements TabLayout.OnTabSelectedListener, SwipeRefreshLayout.OnRefreshListener, ListItem.ItemEventListener {

    private static final String TAG = "OrderListActivity";

    /**
     * Raw tab index from the "selection" intent extra; setupTabs parses it once.
     */
    private String selection;
    private StateLayout stateLayout;
    TNSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    TabLayout tabLayout;
    ListItemAdapter adapter;
    /**
     * Last full list from the server; tab filters read it without changing it, and a failed reload
     * keeps it.
     */
    ArrayList<OrderDetailMo> orders = new ArrayList<>();

    /**
     * Position 0 shows every order; every other position is compared directly with an order
     * state's code in filterByState, so the order of these titles must follow those codes.
     */
    String[] tabTitles = {Constants.OrderState.ALL.title, Constants.OrderState.Pending.title, Constants.OrderState.Upcoming.title,
            Constants.OrderState.Past.title, Constants.OrderState.Refunded.title};

    /**
     * Created in onCreate and cancelled in onDestroy.
     */
    public OrderBusinessService businessService;

    /**
     * Handles confirmPendingOrder responses; it reads selectedOrder, which handleEvent set before
     * the request was sent.
     */
    OnHermesResponseListener confirmListener = new OnHermesResponseListener() {
        @Override
        public void onPrepare() {
            showProgressDialog();
        }

        @Override
        public void onSuccess(HermesResponse response) {
            dismissProgressDialog();
            // On a true result the pending count drops, the list reloads and detail opens for the
            // confirmed order; a false result only closes the progress dialog.
            if (((OrderConfirmResponse)response.response).result == true) {
                PendingOrderCounter.decrementPendingCount();
                onRefresh();
                openOrderDetail(selectedOrder.seatLock.lockId, selectedOrder.cinema.id);
            }
        }

        @Override
        public void onFail(int errcode, String msg) {
            dismissProgressDialog();

            // Each listed error code gets its own reaction; codes not listed show the server
            // message.
            switch (errcode) {

                case 40003:
                    showToast(getString(R.string.show_closed), Toast.LENGTH_SHORT);
                    break;

                case 40005:
                    // Reloads and lowers the pending count, but opens no detail.
                    onRefresh();
                    PendingOrderCounter.decrementPendingCount();
                    break;

                case 40015:
                    // Only the progress dialog is closed; nothing is shown.
                    break;

                case 40016:
                    showToast(msg, Toast.LENGTH_SHORT);
                    break;

                case 40017:
                    // Sums ticket quantities over every seating area and ticket type; e.g. one
                    // area with 2 tickets and one with 1 and 1 gives 4. The message names only the
                    // first area, so seatingAreas must not be empty.
                    totalQuantity = 0;
                    for (int i=0; i<selectedOrder.seatingAreas.size(); i++){
                        for (int j=0; j<selectedOrder.seatingAreas.get(i).getTicketTypes().size(); j++){
                            totalQuantity += selectedOrder.seatingAreas.get(i).getTicketTypes().get(j).getQuantity();
                        }
                    }

                    showAlert(null, getString(R.string.order_pending_select_seats, selectedOrder.seatingAreas.get(0).getSeatingAreaName()+" "+totalQuantity), "Cancel", null, "OK", new OrderListPaymentListener(OrderListActivity.this));
                    break;

                case 40018:
                    showToast(getString(R.string.order_seats_not_available), Toast.LENGTH_SHORT);
                    break;

                default:
                    showToast(msg, Toast.LENGTH_SHORT);
                    break;
            }
        }
    };
    /**
     * Overwritten on every item event; the confirm listener reads it when its response arrives.
     */
    OrderDetailMo selectedOrder; //order from the last item event

    /**
     * Reset to zero before each sum for the seat-selection alert.
     */
    int totalQuantity;

    /**
     * Handles refund requests; a false result shows the response's errMsg, while a failed request
     * shows the callback message.
     */
    OnHermesResponseListener refundListener = new OnHermesResponseListener() {
        @Override
        public void onPrepare() {
            showProgressDialog();
        }

        @Override
        public void onSuccess(HermesResponse response) {
            dismissProgressDialog();
            OrderRefundResponse result = (OrderRefundResponse) response.response;
            // A successful refund also lowers the pending counter and reloads the list.
            if (result.result == true) {
                PendingOrderCounter.decrementPendingCount();
                onRefresh();
                showToast(R.string.order_refunded_desc, Toast.LENGTH_SHORT);
            } else {
                showToast(response.errMsg, Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void onFail(int errcode, String msg) {
            dismissProgressDialog();
            showToast(msg, Toast.LENGTH_SHORT);
        }
    };

    @Override
    public boolean onEvent(int code, Object value, Object extra) {
        // value is cast to OrderDetailMo, so every item that reports events here must pass an
        // order.
        return handleEvent(code, (OrderDetailMo)value, extra);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        businessService = new OrderBusinessService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        businessService.cancel();
    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initContentView(View view) {

        titlebar.setTitleRes(R.string.profile_title_order);
        titlebar.setLeftTextRes(R.string.iconf_back);
        titlebar.setLeftClickListener(new OrderListCloseListener(this));

        // Read before setupTabs, which uses it to choose the first selected tab.
        selection = getIntent().getStringExtra("selection");

        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        stateLayout = (StateLayout) view.findViewById(R.id.root_layout);
        stateLayout.setStateListener(this);

        refreshLayout = (TNSwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        adapter = new ListItemAdapter(this);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Tabs exist before the first load, so filterByTab can read the selected position when the
        // response arrives.
        setupTabs();

        // get order data
        showState("LoadingState");
        // Every load uses the same arguments and listener; filtering by tab is done locally.
        businessService.getOrderList(null, null, 0, orderListListener);
    }

    private void setupTabs() {
        tabLayout.removeAllTabs();

        int index = 0;
        try {
            // A missing or non-numeric extra leaves index 0, the all-orders tab; e.g. "3"
            // preselects the fourth tab.
            index = Integer.parseInt(selection);
        } catch (Exception e) {
        }

        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setTag(i);
            tab.setText(tabTitles[i]);
            tabLayout.addTab(tab, i == index);
        }

        // Registered after the tabs are added, so selecting the first tab fires no callback.
        tabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Shared by the first load, pull-to-refresh and the retry event.
     */
    OnHermesResponseListener orderListListener = new OnHermesResponseListener() {
        @Override
        public void onPrepare() {
            refreshLayout.setRefreshing(true);
        }

        @Override
        public void onSuccess(HermesResponse response) {
            refreshLayout.setRefreshing(false);
            showState("CoreState");
            // The response is assigned to the ArrayList field, so OrderListResponse must be an
            // ArrayList of orders.
            orders = (OrderListResponse) response.response;
            filterByTab();
        }

        @Override
        public void onFail(int errcode, String msg) {
            showState("CoreState");
            refreshLayout.setRefreshing(false);
            // With no orders loaded yet, the list shows an error item with the message; otherwise
            // the old orders stay and only a toast appears.
            if (CollectionUtil.isEmpty(orders)) {
                // Drops any earlier state item, so repeated failures show only one.
                adapter.removeItems(StateItem.class);
                StateItem stateItem = new StateItem("ErrorState", OrderListActivity.this);
                stateItem.captureAnchor(tabLayout);
                emptyState = new StateInfo("EmptyState")
                        .setTitle(msg)
                        .setButtonVisible(false)
                        .setButtonText("");
                stateItem.setStateConfig(emptyState);
                adapter.addItem(stateItem);
                adapter.notifyDataSetChanged();

            } else {
                showToast(msg, Toast.LENGTH_SHORT);
            }

        }
    };

    StateInfo emptyState;


    @Override
    public void onEventListener(String event, View view) {
        // Retry from a state view: shows the loading state and reloads the full list.
        showState("LoadingState");
        businessService.getOrderList(null, null, 0, orderListListener);
    }

    public boolean handleEvent(int eventId, OrderDetailMo order, Object view) {
        // Records the order for later callbacks, then dispatches on the event id; unknown ids do
        // nothing and the result is always false.
        selectedOrder = order;
        switch (eventId) {
            case 10:
                openOrderDetail(order.seatLock.lockId, order.cinema.id);
                break;

            case 11:
                // The refund starts only after the user accepts the alert; the listener gets the
                // order directly.
                showAlert(null, "Are you sure to refund?", "Cancel", null, "OK", new OrderListRefundListener(this, order));
                break;

            case 12:
                businessService.confirmPendingOrder(order.seatLock.lockId, order.cinema.id, confirmListener);
                break;

            case 21:
                openPaymentGateway(order.extLockId, order.seatLock.lockId, order.pgUrl);
                break;

            default:
                break;
        }

        return false;
    }

    final void filterByTab() {
        // Applies the current tab to freshly loaded orders.
        filterByState(tabLayout.getSelectedTabPosition());
    }

    private void filterByState(int position) {
        // E.g. position 3 keeps only orders whose state code is 3; position 0 skips filtering.
        if (position > 0) {
            ArrayList<OrderDetailMo> filter = new ArrayList<>();
            for (int i = 0; i < orders.size(); i++) {
                if (orders.get(i).getOrderState().code == position) {
                    filter.add(orders.get(i));
                }
            }
            showOrders(filter, position);
        } else { // check if all
            showOrders(orders, 0);
        }
    }

    private void showOrders(ArrayList<OrderDetailMo> orders, int position) {
        // Clearing first also removes any earlier error item.
        adapter.clearItems();
        if (CollectionUtil.isEmpty(orders)) {
            String tab;
            // An empty tab shows a state item whose title includes the tab name, e.g. tabTitles[2]
            // for position 2; on the all tab the name is empty.
            if (position > 0) {
                tab  = tabTitles[position];
            } else tab = "";

            StateItem stateItem = new StateItem("ErrorState", OrderListActivity.this);
            stateItem.captureAnchor(tabLayout);
            emptyStateView = new StateInfo("EmptyState")
                    .setTitle(getString(R.string.empty_orders, tab))
                    .setButtonVisible(false)
                    .setButtonText("");
            stateItem.setStateConfig(emptyStateView);
            adapter.addItem(stateItem);
        } else
            for (int i = 0; i < orders.size(); i++) {
                adapter.addItem(new OrderListItem(orders.get(i), this));
            }
        adapter.notifyDataSetChanged();

    }

    private StateInfo emptyStateView;


    public void openOrderDetail(String id, String cinemaId) {
        Bundle param = new Bundle();
        param.putString("transid", id);
        param.putString("cinemaid", cinemaId);
        // Request code 20: onActivityResult reloads the list only when detail returns RESULT_OK.
        Navigator.launchForResult(this, Routes.ORDER_DETAIL, 20 ,param);
    }

    public void openPaymentGateway(String transactionId, String lockId, String url) {
        Bundle transMap = new Bundle();
        // These keys match what PaymentGatewayActivity reads with getSerializable.
        transMap.putSerializable("lockid", transactionId);
        transMap.putSerializable("transid", lockId);
        // The channel parameter is appended with '&', so url must already carry a query string.
        transMap.putSerializable("KEY_TRANS_PG_URL", url + "&channel=ANDROID");

        // Request code 0: any return from the gateway reloads the list, whatever its result.
        Navigator.launchForResult(this, Routes.PAYMENT_GATEWAY, 0, transMap);
    }

    @Override
    public void onRefresh() {
        // Also called after confirm and refund results to reload the list.
        refreshLayout.setRefreshing(true);
        businessService.getOrderList(null, null, 0, orderListListener);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Filters the orders already loaded; no new request is sent.
        filterByState(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Detail reloads only on RESULT_OK; the payment gateway's request code reloads on any
        // result, including a cancel.
        if (20 == requestCode && RESULT_OK == resultCode) {
            onRefresh();
        } else if (requestCode == 0) {
            onRefresh();
        }
    }
}
