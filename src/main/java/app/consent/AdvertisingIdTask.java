/*
 * Loads the device's advertising ID and its limit-ad-tracking flag on a background thread, then
 * hands them to a callback on the main thread. The loader is chosen by manufacturer. When it
 * reports "Amazon", two secure settings are read. On any other device, the Google Play services
 * client is called by reflection. A failure inside a loader is caught and printed, so the callback
 * still receives the loader with whatever it filled in; it receives null only when the context has
 * already been garbage-collected.
 */
package app.consent;

import android.content.ContentResolver;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.util.Pair;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.lang.ref.WeakReference;

import util.ReflectionHelper;

public final class AdvertisingIdTask extends AsyncTask {
    /**
     * Held weakly so a pending task does not keep the context alive; fetchAdInfo checks it before
     * use.
     */
    private final WeakReference contextRef;
    private final ResultCallback listener;

    public AdvertisingIdTask(Context context, ResultCallback listener) {
        this.contextRef = new WeakReference(context);
        this.listener = listener;
    }

    private AdInfo fetchAdInfo() {
        if (this.contextRef.get() != null) {
            Context context = (Context) this.contextRef.get();
            // The loader is created before load runs, so a failing load still returns an object
            // whose fields keep their defaults: advertisingId null and limitAdTracking false.
            AdInfo adInfo = "Amazon".equals(Build.MANUFACTURER) ? new AmazonAdInfoLoader((byte) 0) : new GmsAdInfoLoader((byte) 0);
            try {
                // Any Throwable is caught here, including SettingNotFoundException from the
                // settings loader, so doInBackground never throws.
                adInfo.load(context);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return adInfo;
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchAdInfo();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The result may be null when the context was collected, and this path is taken on failure
        // too, so the listener must accept null or partly filled data.
        this.listener.onSuccess((AdInfo) result);
    }

    static final class AmazonAdInfoLoader extends AdInfo {
        private AmazonAdInfoLoader() {
        }

        AmazonAdInfoLoader(byte b2) {
            this();
        }

        @Override
        final void load(Context context) throws Settings.SettingNotFoundException {
            ContentResolver contentResolver = context.getContentResolver();
            this.advertisingId = Settings.Secure.getString(contentResolver, "advertising_id");
            // getInt throws when the setting is absent; by then advertisingId is already set, so
            // the result keeps the ID with limitAdTracking left false.
            this.limitAdTracking = Settings.Secure.getInt(contentResolver, "limit_ad_tracking") != 0;
        }
    }

    static final class GmsAdInfoLoader extends AdInfo {
        private GmsAdInfoLoader() {
        }

        GmsAdInfoLoader(byte b2) {
            this();
        }

        @Override
        final void load(Context context) {
            Object adIdInfo = ReflectionHelper.invokeWithArgs(AdvertisingIdClient.class, AdvertisingIdClient.class, "getAdvertisingIdInfo", new Pair(Context.class, context));
            // A null result from the reflective call leaves both fields at their defaults.
            if (adIdInfo != null) {
                this.advertisingId = (String) ReflectionHelper.invokeNoArgs(adIdInfo, "getId");
                this.limitAdTracking = ((Boolean) ReflectionHelper.invokeNoArgs(adIdInfo, "isLimitAdTrackingEnabled")).booleanValue();
            }
        }
    }

    /**
     * Result holder: each subclass fills the public fields in load, which runs on the background
     * thread.
     */
    public static abstract class AdInfo {
        public String advertisingId;
        public boolean limitAdTracking;

        abstract void load(Context context) throws Settings.SettingNotFoundException;
    }
}
