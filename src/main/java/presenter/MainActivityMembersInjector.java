/*
 * Static setters that write MainActivity's presenter and four services straight into its fields.
 * Each method is independent, so a field whose method was skipped keeps its default. The presenter
 * passed in is typically built by FavoriteQuotePresenterFactory.
 */
package presenter;

import analytics.AnalyticsLogger;
import app.paywall2.PaywallManager;
import app.prefs.PreferencesStore;
import com.solsarix.motivation.quotes.ui.main.MainActivity;
import remoteconfig.RemoteConfigManager;

/**
 * Sets the injected fields of MainActivity.
 */
public final class MainActivityMembersInjector {

    private MainActivityMembersInjector() {
    }

    public static void injectPresenter(MainActivity instance, FavoriteQuotePresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectPrefStore(MainActivity instance, PreferencesStore prefStore) {
        instance.prefStore = prefStore;
    }

    /**
     * The method name says AnalyticsLogger, but the field it writes is eventLogger.
     */
    public static void injectAnalyticsLogger(MainActivity instance, AnalyticsLogger eventLogger) {
        instance.eventLogger = eventLogger;
    }

    public static void injectPaywallManager(MainActivity instance, PaywallManager paywallManager) {
        instance.paywallManager = paywallManager;
    }

    public static void injectRemoteConfigManager(MainActivity instance, RemoteConfigManager remoteConfigManager) {
        instance.remoteConfigManager = remoteConfigManager;
    }
}
