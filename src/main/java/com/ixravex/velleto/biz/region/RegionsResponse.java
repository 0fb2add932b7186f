/*
 * Two region lists returned by the master locations call: all regions under the AllRegions key and
 * popular ones under PopRegions.
 */
package com.ixravex.velleto.biz.region;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixravex.velleto.model.region.RegionMo;

import java.io.Serializable;
import java.util.ArrayList;

public class RegionsResponse implements Serializable {

    @Expose
    @SerializedName("AllRegions")
    public ArrayList<RegionMo> all;

    @Expose
    @SerializedName("PopRegions")
    public ArrayList<RegionMo> hots;

}
