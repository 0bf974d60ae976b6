// Stand-in for App Check's Play Integrity provider: there is no Play Integrity service here, so
// the provider issues a fresh random token, valid for an hour, for this app.
package com.google.firebase.appcheck.playintegrity;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.appcheck.AppCheckProvider;
import com.google.firebase.appcheck.AppCheckProviderFactory;
import com.google.firebase.appcheck.AppCheckToken;

import java.util.UUID;

public class PlayIntegrityAppCheckProviderFactory implements AppCheckProviderFactory {
    private static final PlayIntegrityAppCheckProviderFactory INSTANCE = new PlayIntegrityAppCheckProviderFactory();

    public static PlayIntegrityAppCheckProviderFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public AppCheckProvider create(com.google.firebase.FirebaseApp firebaseApp) {
        return () -> Tasks.forResult(new AppCheckToken(
                firebaseApp.getOptions().getApplicationId() + ":" + UUID.randomUUID(),
                System.currentTimeMillis() + 3_600_000L));
    }
}
