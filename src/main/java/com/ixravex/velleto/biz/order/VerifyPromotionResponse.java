/*
 * Reuses the PromotionMo shape unchanged as the coupon check reply.
 */
package com.ixravex.velleto.biz.order;

import com.ixravex.velleto.model.order.PromotionMo;

public class VerifyPromotionResponse extends PromotionMo {
}
