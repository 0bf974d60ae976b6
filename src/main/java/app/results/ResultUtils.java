package app.results;

/** Kotlin's Result.throwOnFailure for the decompiled Java bodies. */
public final class ResultUtils {
    private ResultUtils() {
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
