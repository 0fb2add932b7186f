/*
 * Builds a one-line film description by joining the film's language, version and certificate with
 * " / ", skipping any that are null or empty.
 */
package com.ixravex.velleto.ui.order.helper;

import android.text.TextUtils;

import com.ixravex.velleto.model.film.FilmMo;

public class FilmInfoFormatter {
    public static String formatFilmInfo(FilmMo mo) {
        String filminfo = "";
        if (!TextUtils.isEmpty(mo.language)) {
            filminfo = filminfo + mo.language;
        }
        if (!TextUtils.isEmpty(mo.version)) {
            // A separator is added only when text already precedes it, so an empty language,
            // version "3D" and certificate "PG13" give "3D / PG13".
            if (!TextUtils.isEmpty(filminfo)) {
                filminfo = filminfo + " / ";
            }
            filminfo = filminfo + mo.version;
        }
        if (!TextUtils.isEmpty(mo.certificate)) {
            if (!TextUtils.isEmpty(filminfo)) {
                filminfo = filminfo + " / ";
            }
            filminfo = filminfo + mo.certificate;
        }
        return filminfo;
    }
}
