/*
 * Sets five dependencies on a ThemesActivity, with one static method per field. Each method is a
 * plain assignment with no check, so a null argument leaves that field null. The fields are
 * written directly, so they must stay visible to this package. Each call must come before the
 * activity first reads that field.
 */
package themes;

import analytics.AnalyticsLogger;
import app.paywall2.PaywallManager;
import app.prefs.PreferencesStore;
import com.solsarix.motivation.quotes.ui.themes.ThemesActivity;
import font.FontManager;
import remoteconfig.RemoteConfigManager;

/**
 * Sets the injected fields of ThemesActivity.
 */
public final class ThemesActivityMembersInjector {

    private ThemesActivityMembersInjector() {
    }

    public static void injectPrefStore(ThemesActivity instance, PreferencesStore prefStore) {
        instance.prefStore = prefStore;
    }

    public static void injectFontManager(ThemesActivity instance, FontManager fontManager) {
        instance.fontManager = fontManager;
    }

    public static void injectPaywallManager(ThemesActivity instance, PaywallManager paywallManager) {
        instance.paywallManager = paywallManager;
    }

    public static void injectAnalyticsLogger(ThemesActivity instance, AnalyticsLogger eventLogger) {
        instance.eventLogger = eventLogger;
    }

    public static void injectRemoteConfigManager(ThemesActivity instance, RemoteConfigManager remoteConfigManager) {
        instance.remoteConfigManager = remoteConfigManager;
    }
}
