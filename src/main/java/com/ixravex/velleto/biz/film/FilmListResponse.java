/*
 * Movie list reply; Films and FilmFliter carry no annotations, so their JSON keys follow the field
 * names under the Gson setup in use.
 */
package com.ixravex.velleto.biz.film;

import com.ixravex.velleto.model.common.FilterMo;
import com.ixravex.velleto.model.film.FilmMo;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 电影列表
 */
public class FilmListResponse implements Serializable {
    public List<FilmMo> Films;
    public List<FilterMo> FilmFliter;
}
