/*
 * Plain holder of payment parameters: merchant identity, the amount as a string, a message hash,
 * user contact details and tax info. All fields are public and stay unset after the no-argument
 * constructor, so callers fill them directly.
 */
package com.ixravex.velleto.model.payment;

import java.io.Serializable;

public class PayzappMo implements Serializable{
    public String transAmount;//order total amount
    public String merchantId;
    public String merchantName;
    public String merchantAppId;
    public String merchantAppData;
    public String messageHash;
    public boolean txnAmtKnown;
    public String merchantDataField;
    public String merchantCountryCode;
    public String userName;
    public String userMobile;
    public String userEmail;
    public String supportedPayments;

    public String taxDesc;
    public String taxCurrency;
    public boolean ChargeLater;

    public PayzappMo(){}


}
