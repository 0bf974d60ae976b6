/*
 * Continuation for StreakInitializer.b. On resumption it saves the result, sets the top bit of
 * state while keeping the lower bits, and calls b again, passing itself.
 */
package app.grass;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendResumer extends ContinuationImpl {

    public Object result;
    public int state;
    public final StreakInitializer receiver;

    public SuspendResumer(StreakInitializer receiver, Continuation continuation) {
        super(continuation);
        this.receiver = receiver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        this.receiver.b(null, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
