/*
 * Each static method assigns one field of an existing PaywallActivity, so those fields must be
 * visible from this package, and the calls can run in any order. The private constructor keeps the
 * class from being created.
 */
package app.paywall;

import analytics.AnalyticsLogger;
import app.paywall2.PaywallManager;
import app.prefs.PreferencesStore;
import com.solsarix.motivation.quotes.ui.paywall.PaywallActivity;

/**
 * Sets the injected fields of PaywallActivity.
 */
public final class PaywallActivityMembersInjector {

    private PaywallActivityMembersInjector() {
    }

    public static void injectPresenter(PaywallActivity instance, PaywallPresenter presenter) {
        // There is no null check, so a null presenter is stored as it is.
        instance.presenter = presenter;
    }

    public static void injectPrefStore(PaywallActivity instance, PreferencesStore prefStore) {
        instance.prefStore = prefStore;
    }

    public static void injectAnalyticsLogger(PaywallActivity instance, AnalyticsLogger eventLogger) {
        instance.eventLogger = eventLogger;
    }

    public static void injectPaywallManager(PaywallActivity instance, PaywallManager paywallManager) {
        instance.paywallManager = paywallManager;
    }
}
