// Stand-in for Google Play services' com.google.android.gms.common.api.Api: an API a GoogleApiClient is built
// with (LocationServices.API, Auth.GOOGLE_SIGN_IN_API); O is the type of its options.
package com.google.android.gms.common.api;

public final class Api<O> {
}
