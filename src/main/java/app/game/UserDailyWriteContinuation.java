/*
 * Reads the user's userDailyData node once. The completed task goes to an AppTaskHandler built
 * with the repository, a ResultCallback, the user and a fixed 12. It reads the same path as
 * UserDailyFetchContinuation, but passes a different callback type, argument order and tag.
 */
package app.game;

import app.session.AppTaskHandler;

import app.results.ResultUtils;

import kotlinx.coroutines.CoroutineScope;

import com.google.firebase.auth.FirebaseUser;


import app.base.UnitValue;

import app.callbacks.ResultCallback;
import app.callbacks.SuspendAction;

import kotlin.coroutines.Continuation;

import app.intrinsics.CoroutineState;

import app.lambdas.SuspendLambdaBase;

public final class UserDailyWriteContinuation extends SuspendLambdaBase implements SuspendAction {
    public final ResultCallback callback;
    public final UserDataRepository repository;
    public final FirebaseUser user;

    public UserDailyWriteContinuation(UserDataRepository repository, FirebaseUser user, ResultCallback callback, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.user = user;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        UserDataRepository repository = this.repository;
        FirebaseUser firebaseUser = this.user;
        // Keeps the same user and callback, so every launch reads the same uid's node.
        return new UserDailyWriteContinuation(repository, firebaseUser, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UserDailyWriteContinuation) create((CoroutineScope) obj, (Continuation)obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        // The argument order (repository, callback, user, 12) differs from the fetch variant's
        // (repository, user, callback, 11), so Java binds a different AppTaskHandler constructor
        // here.
        this.repository.usersRef.child(this.user.getUid()).child("userDailyData").get().addOnCompleteListener((com.google.android.gms.tasks.OnCompleteListener) new AppTaskHandler(this.repository, this.callback, this.user, 12));
        return UnitValue.INSTANCE;
    }
}
