package com.ixravex.velleto.application;

/**
 * When task.a() is false and task.b() is null, nothing happens.
 */
class RemoteConfigFetchListener implements com.google.android.gms.tasks.a<Void> {

    final TicketNewApplication application;

    RemoteConfigFetchListener(TicketNewApplication application) {
        this.application = application;
    }

    @Override
    public void a(com.google.android.gms.tasks.b<Void> task) {
        if (task.a()) {
            com.google.firebase.remoteconfig.a.a().b();
        } else if (task.b() != null) {
            task.b().printStackTrace();
        }
    }
}
