/*
 * Starts the repository's leaderboard read and attaches a TaskCallback built from a fixed 6 and
 * the result callback. The body returns Unit straight away, and results arrive only through that
 * listener.
 */
package app.game;

import app.games.TaskCallback;

import app.results.ResultUtils;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import app.intrinsics.CoroutineState;

import app.base.UnitValue;

import app.callbacks.ResultCallback;
import app.callbacks.SuspendAction;

import app.lambdas.SuspendLambdaBase;

public final class LeaderboardSyncContinuation extends SuspendLambdaBase implements SuspendAction {
    public final ResultCallback callback;
    public final UserDataRepository repository;

    public LeaderboardSyncContinuation(UserDataRepository repository, ResultCallback callback, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Keeps the same repository and callback, so every launch reads the same leaderboardRef.
        return new LeaderboardSyncContinuation(this.repository, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LeaderboardSyncContinuation) create((CoroutineScope) obj, (Continuation)obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        // The cast lets TaskCallback be registered as a gms OnCompleteListener. If TaskCallback
        // does not implement that interface, the cast throws ClassCastException here.
        this.repository.leaderboardRef.get().addOnCompleteListener((com.google.android.gms.tasks.OnCompleteListener) new TaskCallback(6, this.callback));
        return UnitValue.INSTANCE;
    }
}
