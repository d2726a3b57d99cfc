/* Stand-in for Google Play services' Api: an empty marker naming an API. */
package com.google.android.gms.common.api;

public class Api {
}
