/*
 * Holds one cinema: five annotated fields map to the server's JSON keys, and the rest are
 * client-side fields such as coordinates, distance, favourite flag and notice. getLatLong and
 * getNoticeTitle turn missing data into null, so callers test a single value. clone makes a
 * shallow copy field by field, and equals identifies theatres by id alone.
 */
package com.ixravex.velleto.model.cinema;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixravex.velleto.model.common.SupportMo;

import java.io.Serializable;
import java.util.ArrayList;

public class TheatreMo implements Serializable {

    @Expose
    @SerializedName("CinemaId")
    public String id;

    @Expose
    @SerializedName("Address")
    public String address;

    @Expose
    @SerializedName("CinemaName")
    public String name;

    @Expose
    @SerializedName("MinTickets")
    public int minTicket;

    @Expose
    @SerializedName("MaxTickets")
    public int maxTicket;

    @Expose
    @SerializedName("HiddenPrice")
    public boolean hiddenPrice;

    public TheatreNoticeMo notice;

    public boolean loadAllSeat;

    public String latitude;
    public String longitude;

    /**
     * Joins the coordinates as "lat,long", so "12.9" and "77.6" give "12.9,77.6". Returns null if
     * either part is null or empty, so a caller never gets half a pair.
     */
    public String getLatLong(){
        if(!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            return latitude + "," + longitude;
        }else{
            return null;
        }
    }

    /**
     * Returns null both when there is no notice and when its title is null or empty.
     */
    public String getNoticeTitle(){
        if (notice == null) return null;
        return TextUtils.isEmpty(notice.title)? null: notice.title;
    }

    public double distance;

    public String ErrDesc;

    public boolean favorite;

    public boolean hiddenAvailableSeat;

    public ArrayList<SupportMo> supports;

    public TheatreMo(){}

    public TheatreMo(TheatreNoticeMo notice){
        this.notice = notice;
    }

    @Override
    public TheatreMo clone(){
        TheatreMo theatreMo = new TheatreMo();
        theatreMo.address = this.address;
        theatreMo.distance = this.distance;
        theatreMo.maxTicket = this.maxTicket;
        theatreMo.minTicket = this.minTicket;
        theatreMo.id = this.id;
        theatreMo.name = this.name;
        theatreMo.supports = this.supports;
        theatreMo.ErrDesc = this.ErrDesc;
        theatreMo.hiddenAvailableSeat = this.hiddenAvailableSeat;
        theatreMo.hiddenPrice = this.hiddenPrice;
        theatreMo.longitude = this.longitude;
        theatreMo.latitude = this.latitude;
        theatreMo.notice = this.notice;
        theatreMo.loadAllSeat = this.loadAllSeat;
        theatreMo.favorite = this.favorite;
        return theatreMo;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof TheatreMo){
            TheatreMo t = (TheatreMo) obj;
            return t.id != null && t.id.equals(id);
        }
        return false;
    }
}
