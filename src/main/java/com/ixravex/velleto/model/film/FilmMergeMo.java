/*
 * One version, language and certificate combination, which FilmMo.langGroups groups by.
 */
package com.ixravex.velleto.model.film;

import java.io.Serializable;

public class FilmMergeMo implements Serializable{

    public String version;
    public String language;
    public String certificate;
}
