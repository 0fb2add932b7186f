/*
 * Product list with per-product counts and an amount.
 */
package com.ixravex.velleto.model.common;

import com.ixravex.velleto.model.order.ProductMo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class ProductData implements Serializable{

    public ArrayList<ProductMo> productList;
    public Map<ProductMo, Integer> productMap;
    public int amount;

    /**
     * Writes each product's count from productMap into its quantity and returns the same list.
     * Every listed product needs a map key that matches by ProductMo's equals and hashCode;
     * otherwise unboxing the null count throws.
     */
    public ArrayList<ProductMo> getFoodMos(){
        for(int i = 0; i < productList.size(); i++){
            ProductMo productMo = productList.get(i);
            productMo.quantity = productMap.get(productMo);
        }
        return productList;
    }
}
