/*
 * Static setters that write each dependency straight into its field on MQApplication, one method
 * per field. The class holds no state. Each call simply overwrites the field, so the fields stay
 * unset until the graph has called these methods.
 */
package application;

import analytics.AnalyticsLogger;
import analytics.PropertyLogger;
import app.paywall2.PaywallManager;
import app.prefs.PreferencesStore;
import com.solsarix.motivation.quotes.MQApplication;
import remoteconfig.RemoteConfigManager;

/**
 * Sets the injected fields of MQApplication.
 */
public final class MQApplicationMembersInjector {

    /**
     * The constructor is private, so the class is used only through its static methods.
     */
    private MQApplicationMembersInjector() {
    }

    /**
     * These plain assignments compile only because the target fields are visible from this
     * package.
     */
    public static void injectPrefStore(MQApplication instance, PreferencesStore prefStore) {
        instance.prefStore = prefStore;
    }

    public static void injectAnalyticsLogger(MQApplication instance, AnalyticsLogger eventLogger) {
        instance.eventLogger = eventLogger;
    }

    public static void injectPropertyLogger(MQApplication instance, PropertyLogger propertyLogger) {
        instance.propertyLogger = propertyLogger;
    }

    public static void injectPaywallManager(MQApplication instance, PaywallManager paywallManager) {
        instance.paywallManager = paywallManager;
    }

    public static void injectRemoteConfigManager(MQApplication instance, RemoteConfigManager remoteConfigManager) {
        instance.remoteConfigManager = remoteConfigManager;
    }
}
