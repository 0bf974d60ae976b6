package app.lambdas;

import kotlin.coroutines.Continuation;

/** Kotlin's base class of suspend lambdas (kotlin.coroutines.jvm.internal.SuspendLambda). */
public abstract class SuspendLambdaBase extends kotlin.coroutines.jvm.internal.SuspendLambda {
    protected SuspendLambdaBase(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }
}
