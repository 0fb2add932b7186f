/*
 * Serializable donation option with an on/off flag, description, int amount and URL.
 */
package com.ixravex.velleto.model.common;

import java.io.Serializable;

public class DonationMo implements Serializable {

    public boolean donation;
    public String desc;
    public int amount;
    public String url;
}
