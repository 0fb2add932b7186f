package com.ixravex.velleto.biz.cinema;

import com.velleto.hermes.domain.TicketNewResponse;

public class CinemaFavoriteResponse extends TicketNewResponse {

    /**
     * Indicate if the operation succeeded or not
     */
    public boolean result;
}
