/*
 * Serializable banner holding a url and a redirectUrl, with no logic.
 */
package com.ixravex.velleto.model.film;

import java.io.Serializable;

public class BannerMo implements Serializable {

    public String url;
    public String redirectUrl;
}
