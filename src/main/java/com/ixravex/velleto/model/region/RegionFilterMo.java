/*
 * Gives a filter a name and lists the regions it groups.
 */
package com.ixravex.velleto.model.region;

import java.io.Serializable;
import java.util.List;

public class RegionFilterMo implements Serializable {

    public String filterName;
    public List<RegionMo> regions;
}
