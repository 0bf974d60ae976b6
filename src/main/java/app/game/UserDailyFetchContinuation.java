/*
 * Reads the signed-in user's userDailyData node once. The completed task goes to an AppTaskHandler
 * built with the repository, the user, the callback and a fixed 11. The body returns Unit straight
 * away, and the handler decides what is done with the snapshot.
 */
package app.game;

import app.session.AppTaskHandler;

import app.results.ResultUtils;

import kotlinx.coroutines.CoroutineScope;

import com.google.firebase.auth.FirebaseUser;


import app.base.UnitValue;

import app.callbacks.SuspendAction;

import kotlin.coroutines.Continuation;

import app.intrinsics.CoroutineState;

import app.lambdas.SuspendLambdaBase;

public final class UserDailyFetchContinuation extends SuspendLambdaBase implements SuspendAction {
    public final FirebaseUser user;
    public final SuspendAction callback;
    public final UserDataRepository repository;

    public UserDailyFetchContinuation(UserDataRepository repository, FirebaseUser user, SuspendAction callback, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.user = user;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        UserDataRepository repository = this.repository;
        FirebaseUser firebaseUser = this.user;
        // Keeps the same user, so every launch reads the same uid's node.
        return new UserDailyFetchContinuation(repository, firebaseUser, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UserDailyFetchContinuation) create((CoroutineScope) obj, (Continuation)obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        // The node is picked by getUid on the stored FirebaseUser, so user must not be null. get()
        // performs a single read rather than subscribing to changes.
        this.repository.usersRef.child(this.user.getUid()).child("userDailyData").get().addOnCompleteListener((com.google.android.gms.tasks.OnCompleteListener) new AppTaskHandler(this.repository, this.user, this.callback, 11));
        return UnitValue.INSTANCE;
    }
}
