/*
 * Static setters that write four fields of ProfileActivity directly, each independent of the
 * others. The presenter slot holds a QuoteScheduler, which QuoteSchedulerFactory builds.
 */
package schedule;

import analytics.AnalyticsLogger;
import app.prefs.PreferencesStore;
import com.solsarix.motivation.quotes.ui.profile.ProfileActivity;
import font.FontManager;

/**
 * Sets the injected fields of ProfileActivity.
 */
public final class ProfileActivityMembersInjector {

    private ProfileActivityMembersInjector() {
    }

    public static void injectPrefStore(ProfileActivity instance, PreferencesStore prefStore) {
        instance.prefStore = prefStore;
    }

    public static void injectFontManager(ProfileActivity instance, FontManager fontManager) {
        instance.fontManager = fontManager;
    }

    /**
     * The field is named presenter, but its type here is QuoteScheduler.
     */
    public static void injectPresenter(ProfileActivity instance, QuoteScheduler presenter) {
        instance.presenter = presenter;
    }

    /**
     * The method name says AnalyticsLogger, but the field it writes is eventLogger.
     */
    public static void injectAnalyticsLogger(ProfileActivity instance, AnalyticsLogger eventLogger) {
        instance.eventLogger = eventLogger;
    }
}
