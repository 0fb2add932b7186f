/*
 * A promotion applied to an order: its integer amount, a code and a description.
 */
package com.ixravex.velleto.model.order;

import java.io.Serializable;

public class PromotionMo implements Serializable {
    public int amount;
    public String code;
    public String desc;
}
