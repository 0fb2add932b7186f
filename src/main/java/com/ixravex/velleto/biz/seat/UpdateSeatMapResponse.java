/*
 * The reply is itself a list of seating areas, with no extra fields.
 */
package com.ixravex.velleto.biz.seat;

import com.ixravex.velleto.model.seat.AreaMo;

import java.util.ArrayList;

public class UpdateSeatMapResponse extends ArrayList<AreaMo> {
}
