/*
 * Region returned for a coordinate lookup, with id, name and googleName.
 */
package com.ixravex.velleto.biz.region;

import java.io.Serializable;

public class QueryUserRegionResponse implements Serializable {
    public String id;
    public String name;
    public String googleName;
}
