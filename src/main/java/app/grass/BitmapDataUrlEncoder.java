/*
 * Coroutine body that compresses a bitmap to WebP, Base64-encodes the bytes into a
 * data:image/webp;base64 URL and passes that string to a callback. invoke builds a fresh copy
 * through create with the same bitmap and callback and runs invokeSuspend on it at once. The body
 * never suspends, so the whole encoding runs on whichever dispatcher launched it.
 */
package app.grass;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BitmapDataUrlEncoder extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function1 $callback;
    public final Bitmap $img;

    public BitmapDataUrlEncoder(Bitmap bitmap, Function1 callback, Continuation continuation) {
        super(2, continuation);
        this.$img = bitmap;
        this.$callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BitmapDataUrlEncoder(this.$img, this.$callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BitmapDataUrlEncoder subscriptRequestCreate = (BitmapDataUrlEncoder) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        subscriptRequestCreate.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        Bitmap bitmap = this.$img;
        Function1 callback = this.$callback;
        try {
            // API 30 and later use WEBP_LOSSY, and earlier levels use the plain WEBP format; both
            // are asked for quality 100.
            bitmap.compress(Build.VERSION.SDK_INT >= 30 ? Bitmap.CompressFormat.WEBP_LOSSY : Bitmap.CompressFormat.WEBP, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // Flag 2 encodes without line breaks
            String strEncodeToString = "data:image/webp;base64," + Base64.encodeToString(byteArray, 2);
            // The callback runs inside the try, so an exception it throws also takes the
            // close-and-rethrow path below.
            callback.invoke(strEncodeToString);
        } catch (Throwable th) {
            try {
                // Rethrows the original failure; the finally closes the stream and attaches any
                // close error to that failure as suppressed.
                throw th;
            } finally {
                kotlin.io.CloseableKt.closeFinally(byteArrayOutputStream, th);
            }
        }
        kotlin.io.CloseableKt.closeFinally(byteArrayOutputStream, null);
        return Unit.INSTANCE;
    }
}
