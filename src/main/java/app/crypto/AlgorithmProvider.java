/*
 * Implements many unrelated single-method interfaces in one class, with the int algorithmId
 * choosing the branch in the two methods that switch on it. newInstance maps the id to a JCA
 * engine lookup (Cipher, KeyPairGenerator or Signature), and zza maps it to one of several gms
 * measurement factory calls. The other overrides return a fixed value, their argument or the wall
 * clock, or do nothing. select chooses between a remote and a local module version reported by a
 * VersionSource, and two static helpers build a one-segment Path and a BarStyle.
 */
package app.crypto;

import app.modules.ModuleSelection;

import app.entries.ChildEntry;
import app.entries.EntryNode;

import app.cache.BitmapCache;
import app.cache.CacheKey;
import app.cache.CacheValue;

import app.remote.VersionPolicy;
import app.remote.VersionSource;

import app.clock.Clock;
import app.continuation.ContextKey;
import app.engine.EngineFactory;
import app.events.EventSource;
import app.filters.EntryFilter;
import app.functions.Mapper;
import app.inject.ValueProvider;
import app.measurement.MeasurementSupplier;
import app.sdk.SdkClient;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;

import com.google.android.gms.common.api.internal.v_2;
import com.google.android.gms.common.internal.J_2;
import com.google.android.gms.internal.measurement.zzng;
import com.google.android.gms.internal.measurement.zznx;
import com.google.android.gms.internal.measurement.zzpn;
import com.google.android.gms.internal.measurement.zzpt;

import app.systembars.BarStyle;
import app.systembars.DarkModeDetector;

import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Signature;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public final class AlgorithmProvider implements AppData, EntryFilter, EventSource, Mapper, BitmapCache, VersionPolicy, EngineFactory, ValueProvider, ContextKey, Clock, v_2, MeasurementSupplier {
    /**
     * Shared static references. Because fallbackInstance is volatile, a write to it is seen by
     * other threads without locking; instance has no such guarantee.
     */
    public static volatile AlgorithmProvider fallbackInstance;
    public static AlgorithmProvider instance;
    /**
     * Selects the branch in newInstance and zza. The field is final, so an object keeps the same
     * behaviour for its whole life.
     */
    public final int algorithmId;

    public AlgorithmProvider(int algorithmId) {
        this.algorithmId = algorithmId;
    }

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public CacheValue lookup(CacheKey request) {
        return null;
    }

    @Override
    public void trimMemory(int x2) {
    }

    @Override
    public ChildEntry filter(EntryNode outputStream, ChildEntry header, boolean isLast) {
        return null;
    }

    @Override
    public void put(CacheKey httpClient, Bitmap bitmap, Map headers, int statusCode) {
    }

    @Override
    public ModuleSelection select(Context context, String dexName, VersionSource client) {
        // The remote version wins. A nonzero remote version sets selection to 1, the local version
        // is never queried, and localVersion stays unset. The local version is read only when the
        // remote one is 0: a nonzero local version gives -1, and 0 for both leaves selection as
        // ModuleSelection initialises it. Example: remote 0 and local 7 give remoteVersion 0,
        // localVersion 7 and selection -1.
        ModuleSelection result = new ModuleSelection();
        int dynamicVersion = client.getRemoteVersion(dexName, context, true);
        result.remoteVersion = dynamicVersion;
        if (dynamicVersion != 0) {
            result.selection = 1;
        } else {
            int moduleVersion = client.getLocalVersion(context, dexName);
            result.localVersion = moduleVersion;
            if (moduleVersion != 0) {
                result.selection = -1;
            }
        }
        return result;
    }

    @Override
    public Object apply(Object obj) {
        return obj;
    }

    @Override
    public Object get() {
        return "com.google.android.datatransport.events";
    }

    @Override
    public Object newInstance(Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // Id 13 gives a Cipher and id 14 a KeyPairGenerator. Every other id, including the 0 set
        // by the SdkClient constructor, gives a Signature. A null provider uses the platform's
        // provider search; otherwise the lookup is bound to the given provider. A missing
        // algorithm surfaces as the declared checked exceptions.
        switch (this.algorithmId) {
            case 13:
                if (provider == null) {
                    return Cipher.getInstance("SHA-512");
                }
                return Cipher.getInstance("SHA-512", provider);
            case 14:
                if (provider == null) {
                    return KeyPairGenerator.getInstance("SHA-512");
                }
                return KeyPairGenerator.getInstance("SHA-512", provider);
            default:
                if (provider == null) {
                    return Signature.getInstance("SHA-512");
                }
                return Signature.getInstance("SHA-512", provider);
        }
    }

    @Override
    public Object zza() {
        // Ids 24 to 28 each pick one factory call, and any other id falls to the default branch.
        switch (this.algorithmId) {
            case 24:
                return zzng.zza();
            case 25:
                return zzpn.zzk();
            case 26:
                return zzpn.zzj();
            case 27:
                return zzpn.zzl();
            case 28:
                return zzpt.zza();
            default:
                return zznx.zzc();
        }
    }

    public AlgorithmProvider(SdkClient captchaSolver) {
        // Fixes algorithmId at 0, so newInstance takes its Signature branch and zza its default
        // branch.
        this.algorithmId = 0;
        J_2.i(captchaSolver);
        new ConcurrentHashMap();
    }

    /**
     * Starts a new contour at the first point and adds one straight segment to the second. The
     * path is never closed, so it stays open.
     */
    public static Path createLine(float x1, float y1, float x2, float y2) {
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        return path;
    }

    public static BarStyle createParams(int width, int height) {
        DarkModeDetector partParams = DarkModeDetector.INSTANCE;
        // Width and height pass straight through, together with a fixed 0 third argument and the
        // shared DarkModeDetector instance.
        return new BarStyle(width, height, 0, partParams);
    }
}
