/*
 * Icon resource ids for the bind screen: mobile and email have one icon each, while Facebook and
 * Google each have an off and an on variant.
 */
package com.velleto.user.res;

import com.velleto.user.R;

public final class DrawableRes {
    public static final int ic_bind_mobile = R.drawable.ic_bind_mobile;
    public static final int ic_bind_email = R.drawable.ic_bind_email;
    public static final int ic_bind_facebook_off = R.drawable.ic_bind_facebook_off;
    public static final int ic_bind_facebook_on = R.drawable.ic_bind_facebook_on;
    public static final int ic_bind_google_off = R.drawable.ic_bind_google_off;
    public static final int ic_bind_google_on = R.drawable.ic_bind_google_on;
}
