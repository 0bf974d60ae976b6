/*
 * Pulls the ip field out of a JSON string and passes it to NetworkTime.fetchWithIp, along with a
 * zero first argument and the callback wrapped in CallbackAdapter(3, ...). Any parsing error
 * escapes unchecked through sneakyThrow.
 */
package app.game;

import app.time.NetworkTime;

import app.applist.CallbackAdapter;

import org.json.JSONObject;

import app.results.ResultUtils;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import app.intrinsics.CoroutineState;

import app.base.UnitValue;

import app.callbacks.SuspendAction;

import app.lambdas.SuspendLambdaBase;

public final class IpFetchContinuation extends SuspendLambdaBase implements SuspendAction {
    public final String json;
    public final SuspendAction callback;

    public IpFetchContinuation(String str, SuspendAction callback, Continuation continuation) {
        super(2, continuation);
        this.json = str;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new IpFetchContinuation(this.json, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((IpFetchContinuation) create((CoroutineScope) obj, (Continuation)obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineState coroutineState = CoroutineState.COROUTINE_SUSPENDED;
            ResultUtils.throwOnFailure(obj);
            // JSONObject throws JSONException on malformed text or a missing ip key. toString
            // turns a non-string value, such as a number, into its text form.
            String ip = new JSONObject(this.json).get("ip").toString();
            NetworkTime.fetchWithIp(0, new CallbackAdapter(3, this.callback), ip);
            return UnitValue.INSTANCE;
        } catch (Throwable undeclared) {
            // Rethrows the original throwable without wrapping it, so callers receive the
            // JSONException itself rather than a RuntimeException around it.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so nothing is converted. T is inferred as
        // RuntimeException at the call site, which lets the compiler accept the throw without a
        // throws clause.
        throw (T) thrown;
    }
}
