/*
 * Starts a read through the repository's dbDataRef and hands its completion to a DataSyncListener
 * that carries the same repository, flag and callback. The body returns at once, and the outcome
 * arrives only through that listener.
 */
package app.game;

import app.results.ResultUtils;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import app.intrinsics.CoroutineState;

import app.base.UnitValue;

import app.callbacks.ResultCallback;
import app.callbacks.SuspendAction;

import app.lambdas.SuspendLambdaBase;

public final class DataSyncContinuation extends SuspendLambdaBase implements SuspendAction {
    public final ResultCallback callback;
    public final boolean flag;
    public final UserDataRepository repository;

    public DataSyncContinuation(UserDataRepository repository, boolean flag, ResultCallback callback, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        UserDataRepository repository = this.repository;
        boolean flag = this.flag;
        return new DataSyncContinuation(repository, flag, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope or the cast throws. The body then runs
        // immediately with Unit as its resume value.
        return ((DataSyncContinuation) create((CoroutineScope) obj, (Continuation)obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        // The body has no suspension point, so after registering the listener it returns Unit,
        // never COROUTINE_SUSPENDED.
        this.repository.dbDataRef.get().addOnCompleteListener(new DataSyncListener(this.repository, this.flag, this.callback));
        return UnitValue.INSTANCE;
    }
}
