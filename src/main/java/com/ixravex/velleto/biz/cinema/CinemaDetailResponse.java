package com.ixravex.velleto.biz.cinema;

import com.ixravex.velleto.model.cinema.TheatreMo;

import java.io.Serializable;

/**
 * A response holding the details of one cinema.
 *
 */
public class CinemaDetailResponse implements Serializable {

    public TheatreMo cinemas;
}
