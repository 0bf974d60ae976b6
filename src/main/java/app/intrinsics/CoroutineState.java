package app.intrinsics;

/**
 * kotlin.coroutines.intrinsics.CoroutineSingletons as the decompiled Java bodies name it; they
 * only read COROUTINE_SUSPENDED into a local that nothing uses.
 */
public enum CoroutineState {
    COROUTINE_SUSPENDED
}
