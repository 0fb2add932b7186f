/*
 * Reuses the OrderDetailMo shape unchanged as the detail reply.
 */
package com.ixravex.velleto.biz.order;

import com.ixravex.velleto.model.order.OrderDetailMo;

public class OrderDetailResponse extends OrderDetailMo {
}
