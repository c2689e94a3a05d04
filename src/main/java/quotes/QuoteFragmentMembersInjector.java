/*
 * Static setters that write QuoteFragment's presenter and three services directly into its fields.
 * A field stays at its default until its own method runs, and the methods may run in any order.
 */
package quotes;

import analytics.AnalyticsLogger;
import app.prefs.PreferencesStore;
import font.FontManager;

/**
 * Sets the injected fields of QuoteFragment.
 */
public final class QuoteFragmentMembersInjector {

    private QuoteFragmentMembersInjector() {
    }

    public static void injectPresenter(QuoteFragment instance, QuotePresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectFontManager(QuoteFragment instance, FontManager fontManager) {
        instance.fontManager = fontManager;
    }

    /**
     * The method name says AnalyticsLogger, but the field it writes is eventLogger.
     */
    public static void injectAnalyticsLogger(QuoteFragment instance, AnalyticsLogger eventLogger) {
        instance.eventLogger = eventLogger;
    }

    public static void injectPrefStore(QuoteFragment instance, PreferencesStore prefStore) {
        instance.prefStore = prefStore;
    }
}
