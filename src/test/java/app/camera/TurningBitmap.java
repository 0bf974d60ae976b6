package app.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyBitmap;

/** The host's legacy graphics drop a bitmap's pixels when it is turned; this turns them a quarter turn, as the capture does. */
@Implements(Bitmap.class)
public class TurningBitmap extends ShadowLegacyBitmap {
    @Implementation
    protected static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height, Matrix m, boolean filter) {
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, x, y, width, height);
        int[] turned = new int[width * height];
        for (int i = 0; i < turned.length; i++) turned[i] = pixels[(height - 1 - i % height) * width + i / height];
        return Bitmap.createBitmap(turned, height, width, Bitmap.Config.ARGB_8888);
    }
}
