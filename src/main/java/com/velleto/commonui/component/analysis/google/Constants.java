/*
 * Holds shared analytics constants: the platform name, a static map from derived page names to the
 * screen names reported to analytics, and the order-state list with titles and numeric codes.
 */
package com.velleto.commonui.component.analysis.google;

import java.util.HashMap;

public class Constants
{
    public static String PLATFORM = "Android";

    /**
     * Keys are class names with the Activity or Fragment suffix cut, as PageTracker derives them.
     */
    public static HashMap<String, String> PAGE_NAME_MAP = new HashMap();

    static
    {
        // login
        PAGE_NAME_MAP.put("Login", "loginPage");

        // 电影票
        PAGE_NAME_MAP.put("NowplayingFilmlist", "nowShowingList");

        PAGE_NAME_MAP.put("CinemaList", "cinemaList");

        PAGE_NAME_MAP.put("CinemaListWithFilm", "movieSelectedCinemaList");

        PAGE_NAME_MAP.put("FilmlistInOneTheatre", "cinemaSelectedMovieList");

        PAGE_NAME_MAP.put("SelectSeat", "seatSelectingPage");

        PAGE_NAME_MAP.put("FBList", "fbSelectingPage");

        PAGE_NAME_MAP.put("MovieBookingInfo", "orderSummaryPage");

        PAGE_NAME_MAP.put("BookingResult", "ticketResultPage");


    }

    public static enum OrderState
    {
        /**
         * Codes run from 0 to 5 in declaration order.
         */
        ALL("All", 0), Pending("Pending", 1), Upcoming("Upcoming", 2), Past("Past", 3), Refunded("Refunded", 4), Failed("Failed", 5);

        OrderState(String title, int code)
        {
            this.code = code;
            this.title = title;
        }

        public int code;
        public String title;
    }
}
