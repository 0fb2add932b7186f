/*
 * Drives seat selection for one cinema schedule. Ids, a transaction count and ticket types come
 * from the Bundle, and the seat map loads once the view exists. A positive transCount changes
 * three steps. Map loading marks seats outside levelId as sold and caps the ticket maximum.
 * Submission only reports a selection state instead of booking. Navigation goes to the booking
 * result page. Otherwise BookSeatUseCase books the seats and saves the returned lock id, time and
 * duration. It then opens the booking info page, or the "fbproduct" page when the first seat is
 * fbAvailable. ReselectConfirmUseCase confirms a new seat selection against transId and then
 * navigates the same way.
 */
package com.ixravex.velleto.presenter.seat;

import android.os.Bundle;
import android.text.TextUtils;

import com.velleto.business.navigation.Routes;
import com.velleto.business.presenter.LceeSimpleUseCase;
import com.velleto.commonui.component.presenter.Presenter;
import com.velleto.hermes.domain.HermesInterceptor;
import com.velleto.hermes.domain.HermesResponse;
import com.velleto.util.CollectionUtil;
import com.velleto.util.Logger;
import com.ixravex.velleto.biz.order.BookSeatResponse;
import com.ixravex.velleto.biz.order.OrderBusinessService;
import com.ixravex.velleto.biz.seat.SeatBusinessService;
import com.ixravex.velleto.biz.seat.SeatMapResponse;
import com.ixravex.velleto.biz.seat.UpdateSeatMapResponse;
import com.ixravex.velleto.model.film.TickettypeMo;
import com.ixravex.velleto.model.seat.AreaMo;
import com.ixravex.velleto.model.seat.RowMo;
import com.ixravex.velleto.model.seat.SeatMo;
import com.ixravex.velleto.ui.order.helper.PendingOrderCounter;
import com.ixravex.velleto.ui.seat.widget.SeatItem;
import com.ixravex.velleto.view.seat.SeatSelectionView;

import java.util.ArrayList;
import java.util.List;

public class SelectSeatPresenter extends Presenter<SeatSelectionView>{

    /**
     * transId starts from the Bundle and is replaced by the lock id after a successful booking.
     */
    protected String cinemaId, scheduleId, levelId, transId;
    /**
     * Stays -1 when the Bundle has no "transCount"; any positive value switches map loading,
     * submission and navigation to the transaction path.
     */
    protected int transCount = -1;
    /**
     * Set from lockTime and lockSecond of the booking response and passed on to the booking info
     * page.
     */
    protected long lockStartTime;
    protected long lockDuration;
    /**
     * When true, seat map queries send "0" as the level id instead of levelId.
     */
    protected boolean allSeat;
    protected boolean priceHidden;

    /**
     * Taken from the cinema's minTicket each time the seat map loads.
     */
    public int minTicketCount = 0;

    protected SeatBusinessService seatBusinessService;
    protected OrderBusinessService orderBusinessService;

    private LoadSeatMapUseCase loadSeatMapUseCase;
    protected BookSeatUseCase bookSeatUseCase;
    private UpdateSeatUseCase updateSeatUseCase;
    /**
     * Set only by reselectSeats and sent as is to confirmReselectSeatOrder.
     */
    private List<Integer> selectedSeatIds = new ArrayList<>();

    public String verifyCode;
    private String promoCode;
    public int ticketCount;

    protected ReselectConfirmUseCase reselectConfirmUseCase;

    ArrayList<TickettypeMo> ticketTypes;

    /**
     * Any exception while reading args is only logged, and the remaining fields keep their
     * defaults. For example, a null Bundle leaves transCount at -1 and all ids null. Services and
     * use cases are created either way.
     */
    public SelectSeatPresenter(Bundle args){

        try {
            cinemaId = args.getString("cinemaid");
            scheduleId = args.getString("scheduleid");
            levelId = args.getString("levelid");
            transId = args.getString("transid");
            transCount = args.getInt("transCount", -1);
            allSeat = args.getBoolean("isAllSeat", false);
            ticketCount = args.getInt("ticketcount");
            ticketTypes = (ArrayList)args.getParcelableArrayList("Ticketquantity");
        }catch (Exception ex){
            Logger.logError("", "" + ex);
        }
        seatBusinessService = new SeatBusinessService();
        orderBusinessService = new OrderBusinessService();

        loadSeatMapUseCase = new LoadSeatMapUseCase();
        bookSeatUseCase = new BookSeatUseCase();
        updateSeatUseCase = new UpdateSeatUseCase();
        reselectConfirmUseCase = new ReselectConfirmUseCase();
    }

    @Override
    protected void onViewCreated() {
        loadSeatMapUseCase.loadData();
    }

    @Override
    public void detachView() {
        super.detachView();
        seatBusinessService.cancel();
        orderBusinessService.cancel();
    }

    /**
     * Saves both codes for BookSeatUseCase. With a positive transCount no booking is made: a
     * selected count different from transCount sends setSelectionLimit(0), and a matching count
     * sends setSelectionLimit(1). Example: transCount 2 with one seat selected gives 0, and with
     * two seats gives 1. Only a transCount of 0 or less reaches bookSeatUseCase.
     */
    public void submitSeatSelection(String promoCode, String verifyCode){
        this.promoCode = promoCode;
        this.verifyCode = verifyCode;

        if(transCount > 0 && transCount != getAttachedView().getSelectedSeatCount()){
            getAttachedView().setSelectionLimit(0);
            return;
        }

        if(transCount > 0)
        {
            getAttachedView().setSelectionLimit(1);
            return;
        }

        bookSeatUseCase.loadData();
    }

    /**
     * Stores the new seat ids and code before starting the confirm request, which reads both
     * fields.
     */
    public void reselectSeats(List<Integer> selectedSeats,String verifyCode){
        this.selectedSeatIds = selectedSeats;
        this.verifyCode = verifyCode;
        reselectConfirmUseCase.loadData();
    }
    /**
     * With a positive transCount, only transId goes to the booking result page. Otherwise the
     * cinema id, transId and lock timing go to booking info, or to "fbproduct" when the first
     * selected seat is fbAvailable.
     */
    private void navigateToNextStep(){

        if(transCount > 0){
            Bundle args = new Bundle();
            args.putString("transid", transId);

            getAttachedView().openPage(Routes.BOOKING_RESULT, args);
        }else{
            Bundle args = new Bundle();
            args.putString("cinemaid", cinemaId);
            args.putString("transid", transId);
            args.putLong("lockStartTime", lockStartTime);
            args.putLong("lockDuration", lockDuration);
            boolean isFbSeat = false;
            // Only the first selected seat decides the route.
            if (!CollectionUtil.isEmpty(getAttachedView().getSeats()))
            {
                isFbSeat = getAttachedView().getSeats().get(0).fbAvailable;
            }
            String routes= isFbSeat? "fbproduct": Routes.MOVIE_BOOKING_INFO;
            getAttachedView().openPage(routes, args);
        }
    }
    public void reloadSeatMap(){
        loadSeatMapUseCase.loadData();
    }
    /**
     * Refreshes seat availability without reloading the whole map; the result goes to showAreas.
     */
    public void updateSeats(){

        updateSeatUseCase.loadData();
    }

    public int getTransCount(){

        return transCount;
    }

    public boolean isPriceHidden() {
        return this.priceHidden;
    }

    /**
     * Also passed as the request's HermesInterceptor, so process can rewrite the seat map
     * response. When transCount is positive it leaves only seats in the levelId area selectable.
     */
    class LoadSeatMapUseCase extends LceeSimpleUseCase implements HermesInterceptor {

        private int pendingSeatCount;
        private String levelName;

        /**
         * Resets the per-load values so a reload does not reuse the previous count or level name.
         */
        @Override
        public void onPrepare() {
            super.onPrepare();
            pendingSeatCount = 0;
            levelName = "";
        }

        @Override
        protected void realRequestData() {
            seatBusinessService.querySeatMap(cinemaId, scheduleId, allSeat ? "0" : levelId, this, this);
        }

        /**
         * Runs only with a positive transCount and at least one area. It records the schedule's
         * available seat count. The area whose extAreaId equals levelId is left alone and supplies
         * levelName. Every seat of every other area is added to that area's soldSeatIds, skipping
         * ids already present. Example: area B with 10 seats, 3 already sold, ends with all 10
         * sold.
         */
        @Override
        public void process(HermesResponse hermesResponse) {

            if(hermesResponse != null && hermesResponse.response != null) {
                SeatMapResponse response = (SeatMapResponse) hermesResponse.response;
                if(transCount > 0 && !CollectionUtil.isEmpty(response.areas)){
                    pendingSeatCount = response.schedule.availableSeatCount;
                    for(AreaMo area : response.areas){
                        if(TextUtils.equals(area.extAreaId, levelId)) {
                            levelName = area.areaName;
                            continue;
                        }
                        int size1 = area.rows.size();
                        for(int i = 0; i < size1; i++){
                            RowMo rowMo = area.rows.get(i);
                            int size2 = rowMo.seats.size();
                            for(int j = 0; j < size2; j++){
                                SeatMo seatMo = rowMo.seats.get(j);
                                if(!area.soldSeatIds.contains(seatMo.extId)) {
                                    area.soldSeatIds.add(seatMo.extId);
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        protected void showContent(HermesResponse response) {
            if(isAttached()) {
                SeatMapResponse seatMap = (SeatMapResponse) response.response;
                // With a positive transCount, the view's maximum ticket count becomes that
                // transaction count.
                if (transCount > 0) seatMap.cinema.maxTicket = transCount;
                minTicketCount = seatMap.cinema.minTicket;
                priceHidden = seatMap.cinema.hiddenPrice;
                getAttachedView().showSessionInfo(seatMap.movie, seatMap.schedule.showtime, seatMap.cinema.name, seatMap.schedule.screen);
                // True when fewer seats are available than the transaction needs; for example,
                // transCount 3 with 2 available gives true.
                boolean limitedSeat = transCount > 0 && pendingSeatCount < transCount;
                getAttachedView().showSeatMap(seatMap, limitedSeat, levelName);
                getAttachedView().showAreas(seatMap.areas);
            }
        }

        @Override
        protected boolean isDataEmpty(HermesResponse response) {
            // Never reports empty, so this check never routes a seat map to showEmpty.
            return false;
        }

        @Override
        protected void showEmpty(HermesResponse response) {
            if(isAttached()){
                getAttachedView().showEmpty();
            }
        }

        @Override
        protected void showException(boolean isServerError, int errCode, String msg) {
            if(isAttached()){
                // Always passes false as the server-error flag, whatever isServerError says.
                getAttachedView().showException(false, errCode, msg);
            }
        }
    }

    /**
     * 预定座位
     */
    class BookSeatUseCase extends LceeSimpleUseCase{

        /**
         * Shows a progress dialog before booking; showContent and showException dismiss it.
         */
        @Override
        public void onPrepare() {
            super.onPrepare();
            if(isAttached()){
                getAttachedView().showProgressDialog();
            }
        }

        /**
         * Sends the booking with the first selected seat's area id, ticketCount from the Bundle,
         * the saved promo and verify codes, and ticketTypes.
         */
        @Override
        protected void realRequestData() {
           List<SeatItem> seatItems= getAttachedView().getSeats();
           List<String> seatIds=new ArrayList<>();
            if (CollectionUtil.isEmpty(seatItems))
            {
                // Returns without sending any request when no seats are selected.
                return;
            }
            for (int j=0;j<seatItems.size();j++)
            {
                seatIds.add(seatItems.get(j).seat.extId);

                if (seatItems.get(j).getTwin()!=null)
                {
                    seatIds.add(seatItems.get(j).getTwin().seat.extId);
                }
            }

            String promocode = promoCode;
            String verifycode = verifyCode;
            orderBusinessService.bookSeat(cinemaId, scheduleId,seatItems.get(0).extAreaId, ticketCount, promocode, verifycode, ticketTypes, this);
        }

        @Override
        protected boolean isDataEmpty(HermesResponse response) {
            return false;
        }

        @Override
        protected void showContent(HermesResponse response) {

            if(isAttached()){

                getAttachedView().dismissProgressDialog();

                BookSeatResponse bookSeatResponse = (BookSeatResponse)response.response;
                // The lock id replaces transId, so navigateToNextStep passes the lock rather than
                // the Bundle's id.
                transId = bookSeatResponse.lockId;
                lockStartTime = bookSeatResponse.lockTime;
                lockDuration = bookSeatResponse.lockSecond;

                navigateToNextStep();
            }
        }

        @Override
        protected void showEmpty(HermesResponse response) {

        }

        @Override
        protected void showException(boolean isServerError, int errCode, String msg) {
            if(isAttached()){

                getAttachedView().dismissProgressDialog();

                // Always passes true as the server-error flag.
                getAttachedView().showException(true, errCode, msg);
            }
        }
    }

    /**
     * Confirms reselected seats for transaction transId using selectedSeatIds and verifyCode, then
     * navigates like a booking.
     */
    class ReselectConfirmUseCase extends LceeSimpleUseCase{

        @Override
        public void onPrepare() {
            super.onPrepare();
            if(isAttached()){
                getAttachedView().showProgressDialog();
            }
        }

        @Override
        protected void realRequestData() {
            List<SeatItem> seatItems= getAttachedView().getSeats();
            List<String> seatIds=new ArrayList<>();
            if (CollectionUtil.isEmpty(seatItems))
            {
                return;
            }
            for (int j=0;j<seatItems.size();j++)
            {
                seatIds.add(seatItems.get(j).seat.extId);

                if (seatItems.get(j).getTwin()!=null)
                {
                    seatIds.add(seatItems.get(j).getTwin().seat.extId);
                }
            }
            orderBusinessService.confirmReselectSeatOrder(transId, scheduleId, cinemaId,levelId,selectedSeatIds,verifyCode,this);
        }

        @Override
        protected boolean isDataEmpty(HermesResponse response) {
            return false;
        }

        @Override
        protected void showEmpty(HermesResponse response) {

        }

        protected void ticketcount(int count){

        }

        @Override
        protected void showContent(HermesResponse response) {

            // Decremented before the attach check, so the pending count drops even if the page has
            // already closed.
            PendingOrderCounter.decrementPendingCount();

            if(isAttached()){

                getAttachedView().dismissProgressDialog();

                navigateToNextStep();
            }
        }

        @Override
        protected void showException(boolean isServerError, int errCode, String msg) {
            if(isAttached()){

                getAttachedView().dismissProgressDialog();

                getAttachedView().showException(true, errCode, msg);
            }
        }
    }

    /**
     * Fetches updated seat areas for the same schedule and level rule as the map load; empty and
     * failed results only dismiss the progress dialog, leaving the shown map unchanged.
     */
    class UpdateSeatUseCase extends LceeSimpleUseCase{

        @Override
        protected void realRequestData() {
            seatBusinessService.updateSeatMap(cinemaId, scheduleId, allSeat ? "0" : levelId, this);
        }

        @Override
        public void onPrepare() {
            super.onPrepare();
            if(isAttached()){
                getAttachedView().showProgressDialog();
            }
        }

        @Override
        protected boolean isDataEmpty(HermesResponse response) {
            // A null response, a null body or an empty list all count as empty.
            return response == null || response.response == null
                    || CollectionUtil.isEmpty((UpdateSeatMapResponse) response.response);
        }

        @Override
        protected void showContent(HermesResponse response) {

            if(isAttached()){
                getAttachedView().dismissProgressDialog();

                UpdateSeatMapResponse updateSeatMapResponse = (UpdateSeatMapResponse)response.response;
                getAttachedView().showAreas(updateSeatMapResponse);
            }
        }

        @Override
        protected void showEmpty(HermesResponse response) {
            if(isAttached()){
                getAttachedView().dismissProgressDialog();
            }
        }

        @Override
        protected void showException(boolean isServerError, int errCode, String msg) {
            if(isAttached()){
                getAttachedView().dismissProgressDialog();
            }
        }
    }
}
