/*
 * Turns each order and seat-booking operation into one call on the inherited asyncRequest. A
 * method copies its arguments into a request object and wraps it in a HermesRequest. That wrapper
 * also carries an integer requestType code, the response class to decode into, and the caller's
 * listener. Every method is void, so results reach the caller only through the
 * OnHermesResponseListener. No fields are kept between calls, so the methods can be called in any
 * order. The request object picks the path, HTTP verb, login need and API version; this class
 * picks only the code and the response type.
 */
package com.ixravex.velleto.biz.order;

import com.velleto.hermes.core.BaseRequester;
import com.velleto.hermes.domain.HermesRequest;
import com.velleto.hermes.domain.OnHermesResponseListener;
import com.ixravex.velleto.model.film.TickettypeMo;
import com.ixravex.velleto.model.order.ProductMo;
import com.ixravex.velleto.model.seat.SeatMo;

import java.util.ArrayList;
import java.util.List;

public class OrderBusinessService extends BaseRequester {
    /**
     * Request-type codes copied into HermesRequest.requestType. The constants hold the distinct
     * values 0 to 16, but some methods below share a code.
     */
    private static final int QUERY_PENDING_TRANSCATION = 0;
    private static final int AUTO_BOOK_SEAT = 1;
    private static final int BOOK_SEAT = 2;
    private static final int UNLOCK_SEATS = 3;
    private static final int QUERY_FB_PRODUCT = 4;
    private static final int EVENT_BOOKING_SUMMARY = 5;
    private static final int MOVIE_BOOKING_SUMMARY = 6;
    private static final int BOOKING_DETAIL = 7;
    private static final int ABORT_TRANS = 8;
    private static final int VERIFY_PROMOTION = 9;
    private static final int ORDER_DETAIL = 10;
    private static final int GET_PENDING_ORDER_COUNT = 11;
    private static final int ORDER_LIST = 12;
    private static final int ORDER_REFUND = 13;
    private static final int ORDER_CONFIRM = 14;
    private static final int ORDER_RESELECT_CONFIRM = 15;
    private static final int CLOSE_ORDER = 16;


    /**
     * Builds a PendingTransactionRequest with no fields, so the GET path and API version 3 come
     * entirely from that class. The reply decodes into PendingTransactionResponse.
     */
    public void queryPendingtransaction(OnHermesResponseListener listener){
        PendingTransactionRequest request = new PendingTransactionRequest();
        HermesRequest hermesRequest = new HermesRequest();
        hermesRequest.requestType = QUERY_PENDING_TRANSCATION;
        hermesRequest.realRequest = request;
        hermesRequest.responseClz = PendingTransactionResponse.class;
        hermesRequest.listener = listener;
        asyncRequest(hermesRequest);
    }

    /**
     * Copies the schedule, area and lock count into an AutoBootSeatRequest and expects
     * AutoBookSeatResponse. Nothing is checked first, so a zero or negative lockCount is sent as
     * given.
     */
    public void autoBookSeat(String scheduleId, String areaId, int lockCount, OnHermesResponseListener listener){
        AutoBootSeatRequest request = new AutoBootSeatRequest();
        request.scheduleId = scheduleId;
        request.areaId = areaId;
        request.lockCount = lockCount;
        HermesRequest hermesRequest = new HermesRequest();
        hermesRequest.requestType = AUTO_BOOK_SEAT;
        hermesRequest.realRequest = request;
        hermesRequest.responseClz = AutoBookSeatResponse.class;
        hermesRequest.listener = listener;
        asyncRequest(hermesRequest);
    }

    /**
     * Unlike autoBookSeat, the caller names the seats. seatIds and seatName are single strings, so
     * any joining of several seats must happen before the call. totalAdmits is not compared with
     * ticketTypes here.
     */
    public void bookSeat(String cinemaId, String scheduleId, String seatingAreaId
            , int totalAdmits, String seatIds, String seatName, List<TickettypeMo> ticketTypes
            , OnHermesResponseListener listener){
        BookSeatRequest request = new BookSeatRequest();
        request.CinemaId = cinemaId;
        request.ScheduleId = scheduleId;
        request.SeatingAreaId = seatingAreaId;
        request.TotalAdmits = totalAdmits;
        request.TicketTypes = ticketTypes;
        request.SeatIds = seatIds;
        request.SeatName = seatName;
        HermesRequest hermesRequest = new HermesRequest();
        hermesRequest.requestType = BOOK_SEAT;
        hermesRequest.realRequest = request;
        hermesRequest.responseClz = BookSeatResponse.class;
        hermesRequest.listener = listener;
        asyncRequest(hermesRequest);
    }

    /**
     * Sends only tradeId in a CloseOrderRequest and expects CloseOrderResponse, tagged with code
     * 16.
     */
    public void closeOrder(String tradeId, OnHermesResponseListener listener){
        CloseOrderRequest request = new CloseOrderRequest();
        request.tradeId = tradeId;
        HermesRequest hermesRequest = new HermesRequest();
        hermesRequest.requestType = CLOSE_ORDER;
        hermesRequest.realRequest = request;
        hermesRequest.responseClz = CloseOrderResponse.class;
        hermesRequest.listener = listener;
        asyncRequest(hermesRequest);
    }


    /**
     * Builds an UnlockSeatsRequest from cinema, channel and cinema transaction id. That class
     * posts to the trans abort path, but this call is tagged UNLOCK_SEATS, not ABORT_TRANS.
     */
    public void unlockSeats(String cinemaId, String channel, String cinemaTransId, OnHermesResponseListener listener){
        UnlockSeatsRequest request = new UnlockSeatsRequest();
        request.CinemaId = cinemaId;
        request.Channel = channel;
        request.CinemaTransId = cinemaTransId;
        HermesRequest hermesRequest = new HermesRequest();
        hermesRequest.requestType = UNLOCK_SEATS;
        hermesRequest.realRequest = request;
        hermesRequest.responseClz = UnlockSeatsResponse.class;
        hermesRequest.listener = listener;
        asyncRequest(hermesRequest);
    }


    /**
     * Product query keyed only by lockId, the same kind of key that verifyPromotionCode takes.
     */
    public void queryFBProducts(String lockId,OnHermesResponseListener listener) {
        FBProductRequest request = new FBProductRequest();
        request.lockId = lockId;
        HermesRequest hermesRequest = new HermesRequest();
        hermesRequest.requestType = QUERY_FB_PRODUCT;
        hermesRequest.realRequest = request;
        hermesRequest.responseClz = FBProductResponse.class;
        hermesRequest.listener = listener;
        asyncRequest(hermesRequest);
    }

    /**
     * The parameter is typed ArrayList, so a List of another kind must be copied into an ArrayList
     * before calling. A null fbs is stored as is.
     */
    public void getMovieBookingSummary(String transid,ArrayList<ProductMo> fbs,OnHermesResponseListener listener){
        MovieBookingSummaryRequest request = new MovieBookingSummaryRequest();
        request.transid = transid;
        request.fbs = fbs;
        HermesRequest hermesRequest = new HermesRequest();
        hermesRequest.requestType = MOVIE_BOOKING_SUMMARY;
        hermesRequest.realRequest = request;
        hermesRequest.responseClz = MovieBookingSummaryResponse.class;
        hermesRequest.listener = listener;
        asyncRequest(hermesRequest);
    }

    /**
     * Attaches contact name, email and phone to transaction transId at cinemaId. The reply type
     * carries Status, tradeId, Session and pgUrl.
     */
    public void updateBookingDetail(String cinemaId
            , String contactEmail
            , String contactName
            , String contactPhone
            , String transId
            , OnHermesResponseListener listener){

        UpdateBookingDetailRequest request = new UpdateBookingDetailRequest();
        request.CinemaId = cinemaId;
        request.ContactEmail = contactEmail;
        request.ContactName = contactName;
        request.ContactPhone = contactPhone;
        request.TransId = transId;
        HermesRequest hermesRequest = new HermesRequest();
        hermesRequest.requestType = BOOKING_DETAIL;
        hermesRequest.realRequest = request;
        hermesRequest.responseClz = UpdateBookingDetailResponse.class;
        hermesRequest.listener = listener;
        asyncRequest(hermesRequest);
    }

    /**
     * Builds an AbortTransRequest from transaction, venue and user name and expects
     * AbortTransResponse. Its code differs from the one unlockSeats uses.
     */
    public void abortTrans(String transId
            , String venueId
            , String userName
            , OnHermesResponseListener listener){
        AbortTransRequest request = new AbortTransRequest();
        request.TransId = transId;
        request.VenueId = venueId;
        request.UserName = userName;
        HermesRequest hermesRequest = new HermesRequest();
        hermesRequest.requestType = ABORT_TRANS;
        hermesRequest.realRequest = request;
        hermesRequest.responseClz = AbortTransResponse.class;
        hermesRequest.listener = listener;
        asyncRequest(hermesRequest);
    }

    /**
     * Checks couponCode against lockId. VerifyPromotionRequest is the only request here with
     * needLogin true.
     */
    public void verifyPromotionCode(String couponCode, String lockId, OnHermesResponseListener listener){
        VerifyPromotionRequest request = new VerifyPromotionRequest();
        request.couponCode = couponCode;
        request.lockId = lockId;
        HermesRequest hermesRequest = new HermesRequest();
        hermesRequest.requestType = VERIFY_PROMOTION;
        hermesRequest.realRequest = request;
        hermesRequest.responseClz = VerifyPromotionResponse.class;
        hermesRequest.listener = listener;
        asyncRequest(hermesRequest);
    }

    /**
     * Sends cid and pid in a GetOfferListRequest and decodes GetOfferListResponse, but is tagged
     * with VERIFY_PROMOTION, the same code verifyPromotionCode uses.
     */
    public void getOfferlist(String cid, String pid, OnHermesResponseListener listener){
        GetOfferListRequest request = new GetOfferListRequest();
        request.cid = cid;
        request.pid = pid;
        HermesRequest hermesRequest = new HermesRequest();
        hermesRequest.requestType = VERIFY_PROMOTION;
        hermesRequest.realRequest = request;
        hermesRequest.responseClz = GetOfferListResponse.class;
        hermesRequest.listener = listener;
        asyncRequest(hermesRequest);
    }
    /**
     * Also tagged VERIFY_PROMOTION. The four strings go into GetOfferValidationRequest unchecked,
     * and the reply decodes as GetOfferValidationResponse.
     */
    public void getOfferValidation(String cid, String transid, String email,String couponnumber, OnHermesResponseListener listener){
        GetOfferValidationRequest request = new GetOfferValidationRequest();
        request.cid = cid;
        request.transid = transid;
        request.email= email;
        request.couponnumber = couponnumber;
        HermesRequest hermesRequest = new HermesRequest();
        hermesRequest.requestType = VERIFY_PROMOTION;
        hermesRequest.realRequest = request;
        hermesRequest.responseClz = GetOfferValidationResponse.class;
        hermesRequest.listener = listener;
        asyncRequest(hermesRequest);
    }

    /**
     * transid fills the OrderDetailRequest field whose name matches the {transid} placeholder in
     * that request's GET path.
     */
    public void getOrderDetail(String transid,OnHermesResponseListener listener){
        OrderDetailRequest request = new OrderDetailRequest();
        request.transid = transid;
        HermesRequest hermesRequest = new HermesRequest();
        hermesRequest.requestType = ORDER_DETAIL;
        hermesRequest.realRequest = request;
        hermesRequest.responseClz = OrderDetailResponse.class;
        hermesRequest.listener = listener;
        asyncRequest(hermesRequest);
    }


    /**
     * Forwards status, lastTradeId and pageSize unchanged in a GET OrderListRequest. The reply
     * decodes as a bare list of OrderDetailMo.
     */
    public void getOrderList(String status,String lastTradeId,int pageSize,OnHermesResponseListener listener){
        OrderListRequest request = new OrderListRequest();
        request.status = status;
        request.lastTradeId = lastTradeId;
        request.pageSize = pageSize;
        HermesRequest hermesRequest = new HermesRequest();
        hermesRequest.requestType = ORDER_LIST;
        hermesRequest.realRequest = request;
        hermesRequest.responseClz = OrderListResponse.class;
        hermesRequest.listener = listener;
        asyncRequest(hermesRequest);
    }

    /**
     * The only method here that sets needLoginUi, setting it to false. requestType is assigned
     * last, which makes no difference because asyncRequest runs only after every field is set.
     */
    public void getPenddingOrderCount(OnHermesResponseListener listener){
        GetPenddingOrderRequest request = new GetPenddingOrderRequest();
        HermesRequest hermesRequest = new HermesRequest();
        hermesRequest.realRequest = request;
        hermesRequest.responseClz = GetPenddingOrderResponse.class;
        hermesRequest.listener = listener;
        hermesRequest.requestType = GET_PENDING_ORDER_COUNT;
        hermesRequest.needLoginUi = false;
        asyncRequest(hermesRequest);
    }

    /**
     * Posts transId to the refund path. OrderRefundResponse maps the JSON RefundStatus flag onto
     * result.
     */
    public void refundOrder(String transId,OnHermesResponseListener listener){
        OrderRefundRequest request = new OrderRefundRequest();
        request.TransId = transId;

        HermesRequest hermesRequest = new HermesRequest();
        hermesRequest.realRequest = request;
        hermesRequest.responseClz = OrderRefundResponse.class;
        hermesRequest.listener = listener;
        hermesRequest.requestType = ORDER_REFUND;
        asyncRequest(hermesRequest);
    }

    /**
     * Commits a pending order through OrderConfirmRequest with every id kept as a string.
     * confirmPendingOrder calls this with null areaId and seats, so those fields may go out null.
     */
    public void confirmReselectSeatPendingOrder(String tempTransactionId,String cId,String areaId,List<SeatMo> seats, OnHermesResponseListener listener){
        OrderConfirmRequest request = new OrderConfirmRequest();
        request.TempTransactionId = tempTransactionId;
        request.CId = cId;
        request.areaId = areaId;
        request.seats = seats;

        HermesRequest hermesRequest = new HermesRequest();
        hermesRequest.realRequest = request;
        hermesRequest.responseClz = OrderConfirmResponse.class;
        hermesRequest.listener = listener;
        hermesRequest.requestType = ORDER_CONFIRM;
        asyncRequest(hermesRequest);
    }

    /**
     * Posts to the reselect-seats path and decodes ReSelectResponse, yet carries ORDER_CONFIRM,
     * the same code as confirmReselectSeatPendingOrder.
     */
    public void confirmReselectSeatOrder( String tempTransactionId,String scheduleId, String cId,String levelId,List<Integer> arrSeatIds,String arrSeatDescs, OnHermesResponseListener listener){
        ReSelectRequest request = new ReSelectRequest();
        // The ids are parsed before anything is sent. tempTransactionId and scheduleId go through
        // Long.parseLong, and cId and levelId through Integer.parseInt, so "42" becomes 42. Null,
        // empty or non-numeric text throws NumberFormatException, and then no request is made.
        request.TempTransactionId = Long.parseLong(tempTransactionId);
        request.CId = Integer.parseInt(cId);
        request.LevelId = Integer.parseInt(levelId);
        request.arrSeatIds = arrSeatIds;
        request.ScheduleId = Long.parseLong(scheduleId);
        request.arrSeatDescs = arrSeatDescs;
        // Fixed literal, so the caller cannot choose a channel here, unlike unlockSeats, which
        // takes one as an argument.
        request.Channel = "mobile";

        HermesRequest hermesRequest = new HermesRequest();
        hermesRequest.realRequest = request;
        hermesRequest.responseClz = ReSelectResponse.class;
        hermesRequest.listener = listener;
        hermesRequest.requestType = ORDER_CONFIRM;
        asyncRequest(hermesRequest);
    }


    /**
     * Shorthand for confirmReselectSeatPendingOrder with no area and no seats, so only the
     * temporary transaction id and cId are filled.
     */
    public void confirmPendingOrder(String tempTransactionId, String cId, OnHermesResponseListener listener){
        confirmReselectSeatPendingOrder(tempTransactionId,cId,null,null,listener);
    }

    /**
     * transId must fit in an int: "2147483647" parses, while "2147483648" or non-numeric text
     * throws NumberFormatException before any request is built. The seat fields stay strings, and
     * the code used is ORDER_RESELECT_CONFIRM.
     */
    public void reselectConfirmOrder(String transId,String seatIds,String seatName,String seatDesc,OnHermesResponseListener listener){
        OrderConfirmPendingReSelectTransRequest request = new OrderConfirmPendingReSelectTransRequest();
        request.TransId = Integer.parseInt(transId);
        request.SeatIds = seatIds;
        request.SeatName = seatName;
        request.SeatDesc = seatDesc;

        HermesRequest hermesRequest = new HermesRequest();
        hermesRequest.realRequest = request;
        hermesRequest.responseClz = OrderConfirmPendingReSelectTransResponse.class;
        hermesRequest.listener = listener;
        hermesRequest.requestType = ORDER_RESELECT_CONFIRM;
        asyncRequest(hermesRequest);
    }
}
