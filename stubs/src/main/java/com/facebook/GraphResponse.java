// Stand-in for the Facebook Android SDK 4.x com.facebook.GraphResponse (handed to the callback; no members used).
package com.facebook;

public class GraphResponse {
    GraphResponse() {
    }
}
