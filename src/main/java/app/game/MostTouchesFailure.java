/*
 * Records a failed most-touches write. It logs a fixed DBLog line and then prints the stack trace
 * of the exception it holds.
 */
package app.game;

import android.util.Log;

import app.results.ResultUtils;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import app.intrinsics.CoroutineState;

import app.base.UnitValue;

import app.callbacks.SuspendAction;

import app.lambdas.SuspendLambdaBase;

public final class MostTouchesFailure extends SuspendLambdaBase implements SuspendAction {
    public final Exception error;

    public MostTouchesFailure(Exception exc, Continuation continuation) {
        super(2, continuation);
        this.error = exc;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The same exception object is carried into each new instance.
        return new MostTouchesFailure(this.error, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MostTouchesFailure) create((CoroutineScope) obj, (Continuation)obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        Log.d("ContentValues", "DBLog: failed to set most touches");
        // printStackTrace writes to standard error, apart from the Log.d line above. A null error
        // would throw NullPointerException here.
        this.error.printStackTrace();
        return UnitValue.INSTANCE;
    }
}
