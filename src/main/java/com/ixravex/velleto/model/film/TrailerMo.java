/*
 * Serializable trailer entry holding a name, url, bgUrl and language, with no logic.
 */
package com.ixravex.velleto.model.film;

import java.io.Serializable;

public class TrailerMo implements Serializable {

    public String name;
    public String url;
    public String bgUrl;
    public String language;
}
