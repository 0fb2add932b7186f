/*
 * Serializable fee line with a name, an int quantity and an int fee.
 */
package com.ixravex.velleto.model.common;

import java.io.Serializable;

public class FeeMo implements Serializable {

    public String name;
    public int quantity;
    public int fee;
}
