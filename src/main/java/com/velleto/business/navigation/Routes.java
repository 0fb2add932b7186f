/*
 * Builds the route action strings when the class loads, by appending fixed route names to a prefix
 * read from the app context.
 */
package com.velleto.business.navigation;

import com.velleto.core.app.AppContext;

/**
 * Central registry of common activity route actions.
 */
public class Routes {

    public static String baseAction;

    static {
        // Must stay above the constant fields. Static initializers run in text order, so moving
        // this block below them would build every route from a null prefix, giving "nullhome" and
        // the like.
        AppContext.getInstance();
        baseAction = AppContext.actionPrefix;
    }

    /**
     * Navigator compares actions with HOME to decide when to add task-clearing flags.
     */
    public static final String HOME = baseAction + "home";
    public static final String REGION_LIST = baseAction + "regionlist";
    public static final String MOVIE_INFO = baseAction + "movieinfo";
    public static final String CINEMA_LIST = baseAction + "cinemalist";
    public static final String CINEMA_DETAIL = baseAction + "cinemadetail";
    public static final String FILM_SEARCH = baseAction + "filmsearch";
    public static final String MOVIE_LIST = baseAction + "movielist";
    public static final String SEAT_PICK = baseAction + "seatpick";
    public static final String MOVIE_BOOKING_INFO = baseAction + "moviebookinginfo";
    public static final String PAYMENT_GATEWAY = baseAction + "paymentgateway";
    public static final String OPEN_URL = baseAction + "openurl";
    public static final String ORDER_DETAIL = baseAction + "orderdetail";
    public static final String ORDER_LIST = baseAction + "orderlist";
    public static final String BOOKING_RESULT = baseAction + "bookingresult";
}
