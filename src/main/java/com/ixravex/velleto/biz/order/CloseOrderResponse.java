/*
 * Close order reply carrying a single boolean result.
 */
package com.ixravex.velleto.biz.order;

import java.io.Serializable;

/**
 * Description: 处理结果
 */
public class CloseOrderResponse implements Serializable {
    public boolean result;
}
