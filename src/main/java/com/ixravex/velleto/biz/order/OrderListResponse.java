/*
 * Lets a top-level JSON array decode straight into a list of OrderDetailMo.
 */
package com.ixravex.velleto.biz.order;

import com.ixravex.velleto.model.order.OrderDetailMo;

import java.util.ArrayList;

public class OrderListResponse extends ArrayList<OrderDetailMo> {
}
