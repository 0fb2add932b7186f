/*
 * Groups an order's food part: integer total amount, tax charge, item quantity and the list of
 * products bought.
 */
package com.ixravex.velleto.model.order;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderProductMo implements Serializable {

    public int amount;
    public int taxCharge;
    public int quantity;
    public ArrayList<ProductMo> items;

}
