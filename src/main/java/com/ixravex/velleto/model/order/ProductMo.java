/*
 * One product line in an order's food part, with an integer price and quantity.
 */
package com.ixravex.velleto.model.order;

import java.io.Serializable;

public class ProductMo implements Serializable {

    public String id;
    public String imageUrl;
    public String name;
    public int price;
    public int quantity;
}
