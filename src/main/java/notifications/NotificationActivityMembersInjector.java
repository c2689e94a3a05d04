/*
 * Static setters that each write one field of NotificationActivity directly. The fields stay unset
 * until their matching method runs, and nothing here requires all three to be called or sets any
 * order.
 */
package notifications;

import analytics.AnalyticsLogger;
import app.prefs.PreferencesStore;
import app.schedule.AlarmScheduler;
import com.solsarix.motivation.quotes.ui.profile.notifications.NotificationActivity;

/**
 * Sets the injected fields of NotificationActivity.
 */
public final class NotificationActivityMembersInjector {

    private NotificationActivityMembersInjector() {
    }

    public static void injectPrefStore(NotificationActivity instance, PreferencesStore prefStore) {
        instance.prefStore = prefStore;
    }

    /**
     * The method name says AnalyticsLogger, but the field it writes is eventLogger.
     */
    public static void injectAnalyticsLogger(NotificationActivity instance, AnalyticsLogger eventLogger) {
        instance.eventLogger = eventLogger;
    }

    /**
     * The field is named scheduleManager but holds an AlarmScheduler.
     */
    public static void injectScheduleManager(NotificationActivity instance, AlarmScheduler scheduleManager) {
        instance.scheduleManager = scheduleManager;
    }
}
