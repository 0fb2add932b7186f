/*
 * Plain serializable holder for a theatre notice's title, description and URL.
 */
package com.ixravex.velleto.model.cinema;

import java.io.Serializable;

public class TheatreNoticeMo implements Serializable {

    public String title;
    public String description;
    public String url;
}
