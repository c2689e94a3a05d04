/*
 * Assembles the JSON request body for a consent lookup, with nested "app" and "device" objects,
 * the current consent, SDK and format versions, and extra data from the consent manager. Each
 * nested object is built with a throwaway builder and turned into a JSONObject before being stored
 * in the outer entity. The builder returned by buildRequest yields a ConsentRequest, which
 * toJsonString then serializes.
 */
package app.consent;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;

import com.appodeal.ads.Appodeal;
import com.explorestack.consent.Consent;

import java.util.Locale;

import org.json.JSONObject;

import util.ReflectionHelper;

public final class ConsentRequest extends JsonEntity {
    /**
     * Returns the ad SDK version read by reflection. Any exception, including a ClassCastException
     * from a non-string result, is printed and gives null.
     */
    private static String getSdkVersion() {
        try {
            Object version = ReflectionHelper.invokeWithArgs(Appodeal.class, Appodeal.class, "getVersion");
            if (version != null) {
                return (String) version;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private ConsentRequest() {
    }

    public static ConsentRequestBuilder buildRequest(Context context, String appKey, Consent consent, AdvertisingIdTask.AdInfo advertisingInfo) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        Point point = new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // The request sends the inverse of the limit flag, so limitAdTracking true becomes
        // advertisingTracking false.
        boolean advertisingTracking = !advertisingInfo.limitAdTracking;
        ConsentRequestBuilder consentRequestBuilder = (ConsentRequestBuilder) new ConsentRequestBuilder().setEntity("app", newBuilder().setEntity("key", appKey).setEntity("packageName", context.getPackageName()).build().toJSONObject());
        EntityBuilder deviceBuilder = newBuilder().setEntity("id", advertisingInfo.advertisingId).setEntity("advertisingTracking", advertisingTracking);
        DisplayMetrics sizeMetrics = context.getResources().getDisplayMetrics();
        // Pixels divided by dots per inch give inches. For example, 1080 by 2400 pixels at 400 dpi
        // on both axes gives 2.7 by 6.0 inches, a diagonal of sqrt(7.29 + 36) ≈ 6.58, so "phone".
        double widthInches = sizeMetrics.widthPixels / sizeMetrics.xdpi;
        // putAll runs last, so any extra-data key that matches a key set above, such as "ver",
        // overwrites it.
        double heightInches = sizeMetrics.heightPixels / sizeMetrics.ydpi;
        // A screen diagonal of 6.6 inches or more counts as a tablet
        return (ConsentRequestBuilder) consentRequestBuilder.setEntity("device", deviceBuilder.setEntity("type", Math.sqrt((widthInches * widthInches) + (heightInches * heightInches)) >= 6.6d ? "tablet" : "phone").setEntity("locale", Locale.getDefault().toString()).setEntity("width", point.x).setEntity("height", point.y).setEntity("hwv", Build.MODEL).setEntity("make", Build.MANUFACTURER).setEntity("os", "Android").setEntity("osv", Build.VERSION.RELEASE).build().toJSONObject()).setEntity("consent", consent.toJSONObject()).setEntity("sdk_ver", getSdkVersion()).setEntity("ver", "1.0.5").putAll(com.explorestack.consent.ConsentManager.getExtraData());
    }

    public final String toJsonString() {
        // The nested values are already JSONObjects, so a single conversion of the map yields the
        // full nested document.
        return new JSONObject(this.values).toString();
    }

    public static final class ConsentRequestBuilder extends EntityBuilder {
        @Override
        protected final JsonEntity createEntity() {
            // Overriding createEntity makes build on this builder return a ConsentRequest rather
            // than a plain JsonEntity.
            return new ConsentRequest((byte) 0);
        }
    }

    ConsentRequest(byte b) {
        this();
    }
}
