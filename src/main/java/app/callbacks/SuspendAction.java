package app.callbacks;

/**
 * A suspend lambda of Kotlin's coroutine machinery as the decompiled bodies see it: (receiver,
 * continuation) -> result, which is Kotlin's Function2.
 */
public interface SuspendAction extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
