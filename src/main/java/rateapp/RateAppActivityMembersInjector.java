/*
 * Static setters that write RateAppActivity's preferences and logger fields directly. The two
 * calls are independent of each other.
 */
package rateapp;

import analytics.AnalyticsLogger;
import app.prefs.PreferencesStore;
import com.solsarix.motivation.quotes.ui.rateapp.RateAppActivity;

/**
 * Sets the injected fields of RateAppActivity.
 */
public final class RateAppActivityMembersInjector {

    private RateAppActivityMembersInjector() {
    }

    public static void injectPrefStore(RateAppActivity instance, PreferencesStore prefStore) {
        instance.prefStore = prefStore;
    }

    /**
     * The method name says AnalyticsLogger, but the field it writes is eventLogger.
     */
    public static void injectAnalyticsLogger(RateAppActivity instance, AnalyticsLogger eventLogger) {
        instance.eventLogger = eventLogger;
    }
}
