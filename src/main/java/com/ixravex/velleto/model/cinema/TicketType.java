/*
 * Contract for a source of TickettypeMo ticket types that also reports total tickets as an
 * Integer-to-Integer map.
 */
package com.ixravex.velleto.model.cinema;

import com.ixravex.velleto.model.film.TickettypeMo;

import java.util.ArrayList;
import java.util.HashMap;

public interface TicketType {

    ArrayList<TickettypeMo> getTicketType();

    HashMap<Integer, Integer> getTotalTickets();
}
