/*
 * Static setters that assign ContentPrefsActivity's injected fields, one method per field. Each is
 * a plain overwrite, so the fields stay unset until the graph calls them.
 */
package contentprefs;

import analytics.AnalyticsLogger;
import app.prefs.PreferencesStore;
import com.solsarix.motivation.quotes.ui.profile.content_prefs.ContentPrefsActivity;
import widget.ScheduleWidgetManager;

/**
 * Sets the injected fields of ContentPrefsActivity.
 */
public final class ContentPrefsActivityMembersInjector {

    /**
     * The constructor is private; only the static setters are used.
     */
    private ContentPrefsActivityMembersInjector() {
    }

    public static void injectPrefStore(ContentPrefsActivity instance, PreferencesStore prefStore) {
        instance.prefStore = prefStore;
    }

    public static void injectAnalyticsLogger(ContentPrefsActivity instance, AnalyticsLogger eventLogger) {
        instance.eventLogger = eventLogger;
    }

    /**
     * Like the other setters, this needs the field to be visible from this package.
     */
    public static void injectScheduleWidgetManager(ContentPrefsActivity instance, ScheduleWidgetManager scheduleWidgetManager) {
        instance.scheduleWidgetManager = scheduleWidgetManager;
    }
}
