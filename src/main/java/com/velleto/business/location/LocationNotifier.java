/*
 * Main-thread task that hands one result, possibly null, to every queued LocationCallback.
 */
package com.velleto.business.location;

/**
 * notify all observers that a location has been found
 */
class LocationNotifier implements Runnable {
    final LocationFinder finder;
    final RegionLocation location;
    LocationNotifier(LocationFinder finder, RegionLocation location) {
        this.finder = finder;
        this.location = location;
    }

    @Override
    public void run() {
        // Walking backwards means remove(i) never shifts an index still to be visited; callbacks
        // run in reverse order of registration.
        for (int i = finder.listeners.size() - 1; i >= 0; i--) {
            finder.listeners.remove(i).onLocationResult(location);
        }
    }
}
