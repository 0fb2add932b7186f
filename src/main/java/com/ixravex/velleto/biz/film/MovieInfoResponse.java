/*
 * Wraps a single FilmMo in its data field for a movie detail reply.
 */
package com.ixravex.velleto.biz.film;

import com.ixravex.velleto.model.film.FilmMo;

import java.io.Serializable;

/**
 * Description: 电影详情
 */
public class MovieInfoResponse implements Serializable{

    public FilmMo data;
}
