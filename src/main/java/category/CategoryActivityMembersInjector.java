/*
 * Static field setters for CategoryActivity, one per injected dependency, including the
 * CategoryPresenter from this same package. Each setter only assigns the value, so the last call
 * wins. The fields stay unset until the graph calls these methods.
 */
package category;

import analytics.AnalyticsLogger;
import app.paywall2.PaywallManager;
import app.prefs.PreferencesStore;
import com.solsarix.motivation.quotes.ui.category.CategoryActivity;
import remoteconfig.RemoteConfigManager;

/**
 * Sets the injected fields of CategoryActivity.
 */
public final class CategoryActivityMembersInjector {

    /**
     * The constructor is private because only the static setters are meant to be used.
     */
    private CategoryActivityMembersInjector() {
    }

    /**
     * This compiles only because the activity's presenter field is visible to this package.
     */
    public static void injectPresenter(CategoryActivity instance, CategoryPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectPrefStore(CategoryActivity instance, PreferencesStore prefStore) {
        instance.prefStore = prefStore;
    }

    public static void injectPaywallManager(CategoryActivity instance, PaywallManager paywallManager) {
        instance.paywallManager = paywallManager;
    }

    public static void injectAnalyticsLogger(CategoryActivity instance, AnalyticsLogger eventLogger) {
        instance.eventLogger = eventLogger;
    }

    public static void injectRemoteConfigManager(CategoryActivity instance, RemoteConfigManager remoteConfigManager) {
        instance.remoteConfigManager = remoteConfigManager;
    }
}
