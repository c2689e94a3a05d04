/*
 * Static setters for the four service fields of OnboardingWidgetActivity, each a direct assignment
 * with no checks. A field stays at its default until its own method runs, and the methods can be
 * called in any order.
 */
package onboarding;

import analytics.AnalyticsLogger;
import app.paywall2.PaywallManager;
import app.prefs.PreferencesStore;
import com.solsarix.motivation.quotes.ui.ob.OnboardingWidgetActivity;
import remoteconfig.RemoteConfigManager;

/**
 * Sets the injected fields of OnboardingWidgetActivity.
 */
public final class OnboardingWidgetActivityMembersInjector {

    private OnboardingWidgetActivityMembersInjector() {
    }

    /**
     * The method name says AnalyticsLogger, but the field it writes is eventLogger.
     */
    public static void injectAnalyticsLogger(OnboardingWidgetActivity instance, AnalyticsLogger eventLogger) {
        instance.eventLogger = eventLogger;
    }

    public static void injectRemoteConfigManager(OnboardingWidgetActivity instance, RemoteConfigManager remoteConfigManager) {
        instance.remoteConfigManager = remoteConfigManager;
    }

    public static void injectPaywallManager(OnboardingWidgetActivity instance, PaywallManager paywallManager) {
        instance.paywallManager = paywallManager;
    }

    public static void injectPrefStore(OnboardingWidgetActivity instance, PreferencesStore prefStore) {
        instance.prefStore = prefStore;
    }
}
