/*
 * Holds the version-check result, which Gson fills from JSON keys such as AppVersion and
 * IsForceUpdate, each mapped to a Java field by @SerializedName.
 */
package com.ixravex.velleto.biz.feedback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConfigResponse implements Serializable {


    // 版本号
    @SerializedName("AppVersion")
    @Expose
    public String appVersion;
    @SerializedName("IsForceUpdate")
    @Expose
    public boolean isForceUpdate;

    @SerializedName("IsOffer")
    @Expose
    public boolean isOffer;

    @SerializedName("UpdateMessage")
    @Expose
    public String updateMessage;
    @SerializedName("AppVersionCode")
    @Expose
    public int appVersionCode;

    /**
     * GACode has neither annotation, so whether it is filled depends on the Gson setup.
     */
    public String GACode;
}
