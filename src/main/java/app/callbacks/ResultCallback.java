package app.callbacks;

/** Kotlin's () -> Unit as the decompiled Java bodies name it. */
public interface ResultCallback extends kotlin.jvm.functions.Function0<kotlin.Unit> {
}
