/*
 * Named filter holding a list of values; each Value has a name, a sort key and a show flag that
 * defaults to true.
 */
package com.ixravex.velleto.model.common;

import java.io.Serializable;
import java.util.List;

public class FilterMo implements Serializable {
    public String name;
    public List<Value> values;

    public static class Value implements Serializable{
        public String name;
        public int sort;

        public boolean show = true;
    }
}
