/*
 * Serializable support feature with a name, description, type, sort order and show flag.
 */
package com.ixravex.velleto.model.common;

import java.io.Serializable;

public class SupportMo implements Serializable {

    public String name;

    public String desc;

    public int type;

    public int sort;

    public boolean show;
}
