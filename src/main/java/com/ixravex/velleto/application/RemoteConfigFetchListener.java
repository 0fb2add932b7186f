/*
 * Handles the end of a Remote Config fetch. On success it activates the fetched values so later
 * reads use them; on failure it prints the exception's stack trace.
 */
package com.ixravex.velleto.application;

/**
 * When task.isSuccessful() is false and task.getException() is null, nothing happens.
 */
class RemoteConfigFetchListener implements com.google.android.gms.tasks.OnCompleteListener<Void> {

    final TicketNewApplication application;

    RemoteConfigFetchListener(TicketNewApplication application) {
        this.application = application;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
        if (task.isSuccessful()) {
            com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().activateFetched();
        } else if (task.getException() != null) {
            task.getException().printStackTrace();
        }
    }
}
