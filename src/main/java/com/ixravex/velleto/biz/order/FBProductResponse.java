/*
 * FB product list reply: the ProductMo items plus the mandatoryMsg and mandatoryQuantity values
 * sent with them.
 */
package com.ixravex.velleto.biz.order;

import com.ixravex.velleto.model.order.ProductMo;

import java.io.Serializable;
import java.util.List;

/**
 * Description:FB商品
 */
public class FBProductResponse implements Serializable {
    public List<ProductMo> items;
    public String mandatoryMsg;
    public int mandatoryQuantity;
}
