/*
 * Starts the next NetworkTime.fetchDateTime attempt with the counter raised by one and the
 * callback wrapped in CallbackAdapter(2, ...).
 */
package app.game;

import app.time.NetworkTime;

import app.applist.CallbackAdapter;

import app.results.ResultUtils;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import app.intrinsics.CoroutineState;

import app.base.UnitValue;

import app.callbacks.SuspendAction;

import app.lambdas.SuspendLambdaBase;

public final class RetryContinuation extends SuspendLambdaBase implements SuspendAction {
    /**
     * Number of the attempt that has already run; the next call receives attempt + 1.
     */
    public final int attempt;
    public final SuspendAction callback;

    public RetryContinuation(int i, SuspendAction callback, Continuation continuation) {
        super(2, continuation);
        this.attempt = i;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RetryContinuation(this.attempt, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RetryContinuation) create((CoroutineScope) obj, (Continuation)obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        // Example: attempt 2 starts fetchDateTime with 3. The addition is plain int arithmetic, so
        // Integer.MAX_VALUE would wrap to a negative count.
        NetworkTime.fetchDateTime(this.attempt + 1, new CallbackAdapter(2, this.callback));
        return UnitValue.INSTANCE;
    }
}
