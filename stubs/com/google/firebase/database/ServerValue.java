// Stand-in for Firebase Realtime Database's ServerValue: the increment placeholder, which the
// local tree adds to the number stored at the written place, as the service does.
package com.google.firebase.database;

public class ServerValue {
    static final class Increment {
        final long delta;

        Increment(long delta) {
            this.delta = delta;
        }
    }

    public static Object increment(long delta) {
        return new Increment(delta);
    }
}
