/*
 * Serializable tag holding a name, content text and URL, with no logic.
 */
package com.ixravex.velleto.model.common;

import java.io.Serializable;

public class CinemaTagMo implements Serializable {

    public String name;

    public String content;

    public String url;
}
