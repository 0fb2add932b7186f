/*
 * Serializable holder for one list of any element type, stored without copying.
 */
package com.ixravex.velleto.domain;

import java.io.Serializable;
import java.util.List;

public class SearchData<T> implements Serializable {

    public List<T> searchData;

    public SearchData(List<T> list) {
        searchData = list;
    }
}
