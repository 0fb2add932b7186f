/*
 * A region with an id and a name, read from the RegionId and RegionName keys. Equality compares
 * both fields.
 */
package com.ixravex.velleto.model.region;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegionMo implements Serializable {

    @Expose
    @SerializedName("RegionId")
    public String id;
    @Expose
    @SerializedName("RegionName")
    public String name;

    public RegionMo() {
    }

    public RegionMo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Both fields must match, and the comparison is null-safe through TextUtils.equals. Two
     * regions with a null id and the same name are equal. A null argument or one that is not a
     * RegionMo gives false because instanceof fails.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof RegionMo) {
            if (o != null && TextUtils.equals(id, ((RegionMo) o).id) && TextUtils.equals(name, ((RegionMo) o).name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // Gives text for logs: id "3" with name "North" becomes "3 -- North".
        return id + " -- " + name;
    }
}
