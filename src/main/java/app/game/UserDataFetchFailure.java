/*
 * Carries no state and only writes a debug log line reporting that the user's data could not be
 * fetched.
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

public final class UserDataFetchFailure extends SuspendLambdaBase implements SuspendAction {
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Passes arity 2 to match the two-argument invoke; nothing else needs carrying over.
        return new UserDataFetchFailure(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UserDataFetchFailure) create((CoroutineScope) obj, (Continuation)obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        // Uses the ContentValues tag shared by the other DBLog messages, so they can all be
        // filtered together.
        Log.d("ContentValues", "DBLog: failed to fetch user data");
        return UnitValue.INSTANCE;
    }

    /**
     * The caller supplies the arity here, unlike the classes that fix it at 2 inside their
     * constructor.
     */
    public UserDataFetchFailure(int i, Continuation continuation) {
        super(i, continuation);
    }
}
