/*
 * Runs after a touch verification fails with an IOException. It swaps the shared status LiveData
 * for a new one holding FAILED, logs the error message and then runs the failure callback, in that
 * order.
 */
package app.game;

import android.util.Log;

import app.grass.TouchStatus;

import java.io.IOException;

import app.results.ResultUtils;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import app.intrinsics.CoroutineState;

import app.base.UnitValue;

import app.callbacks.ResultCallback;
import app.callbacks.SuspendAction;

import app.lambdas.SuspendLambdaBase;

public final class TouchVerificationFailure extends SuspendLambdaBase implements SuspendAction {
    public final IOException error;
    public final ResultCallback onFailure;

    public TouchVerificationFailure(IOException iOException, ResultCallback callback, Continuation continuation) {
        super(2, continuation);
        this.error = iOException;
        this.onFailure = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TouchVerificationFailure(this.error, this.onFailure, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TouchVerificationFailure) create((CoroutineScope) obj, (Continuation)obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
        androidx.lifecycle.MutableLiveData previousStatus = VerificationState.statusLiveData;
        // Assigns a new LiveData object to the static field, so any code that reads
        // VerificationState.statusLiveData after this line gets the FAILED instance.
        VerificationState.statusLiveData = new androidx.lifecycle.MutableLiveData(TouchStatus.FAILED);
        // String concatenation prints the word null when the exception has no message.
        Log.d("", "TouchVerification: failed. " + this.error.getMessage());
        // Runs last, so by the time the callback runs the field already holds FAILED.
        this.onFailure.invoke();
        return UnitValue.INSTANCE;
    }
}
