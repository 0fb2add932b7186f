/*
 * Search reply holding the keyword and the list of matched FilmMo entries.
 */
package com.ixravex.velleto.biz.film;

import com.ixravex.velleto.model.film.FilmMo;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchFilmResponse implements Serializable {
    public String keyword;
    public ArrayList<FilmMo> movies;
}
