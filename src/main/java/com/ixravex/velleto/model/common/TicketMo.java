/*
 * Booked ticket details with fees and a scannable code; getCodeType turns the raw codeType string
 * into the CodeType enum.
 */
package com.ixravex.velleto.model.common;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TicketMo implements Serializable {

    public String Conveyance_Fee;

    public int amount;

    public Double Amount;

    public String areaName;

    public String seatName;

    public int TID;

    public String extAreaId;

    public String hiddenPriceMessage;

    public int quantity;

    public ArrayList<FeeMo> feeDetails;

    /**
     * type repeats the constant's name; code is 0 for barcode and 1 for qrcode.
     */
    public enum CodeType{
        barcode("barcode", 0),qrcode("qrcode", 1);

        public String type;
        public int code;

        CodeType(String type, int code) {
            this.type = type;
            this.code = code;
        }
    }

    @Expose
    @SerializedName("CodeType")
    public String codeType;

    @Expose
    @SerializedName("Code")
    public String code;

    /**
     * Only an exact, case-sensitive "barcode" yields barcode. null, "Barcode" or any other text
     * falls back to qrcode.
     */
    public CodeType getCodeType(){
        if(TextUtils.equals(codeType, CodeType.barcode.name())) return CodeType.barcode;
        else return CodeType.qrcode;
    }
}
