/*
 * Static setters that write the five service fields of OnboardingActivity one at a time. Each
 * field is assigned directly and without checks, so a field whose inject method has not run keeps
 * its default value. The calls are independent of one another, so their order does not matter.
 */
package onboarding;

import analytics.AnalyticsLogger;
import app.paywall2.PaywallManager;
import app.prefs.PreferencesStore;
import app.schedule.AlarmScheduler;
import com.solsarix.motivation.quotes.ui.ob.OnboardingActivity;
import widget.ScheduleWidgetManager;

/**
 * Sets the injected fields of OnboardingActivity.
 */
public final class OnboardingActivityMembersInjector {

    private OnboardingActivityMembersInjector() {
    }

    public static void injectPrefStore(OnboardingActivity instance, PreferencesStore prefStore) {
        instance.prefStore = prefStore;
    }

    /**
     * The field is named scheduleManager but holds an AlarmScheduler, which is separate from the
     * scheduleWidgetManager set below.
     */
    public static void injectScheduleManager(OnboardingActivity instance, AlarmScheduler scheduleManager) {
        instance.scheduleManager = scheduleManager;
    }

    public static void injectScheduleWidgetManager(OnboardingActivity instance, ScheduleWidgetManager scheduleWidgetManager) {
        instance.scheduleWidgetManager = scheduleWidgetManager;
    }

    /**
     * The method name says AnalyticsLogger, but the field it writes is eventLogger.
     */
    public static void injectAnalyticsLogger(OnboardingActivity instance, AnalyticsLogger eventLogger) {
        instance.eventLogger = eventLogger;
    }

    public static void injectPaywallManager(OnboardingActivity instance, PaywallManager paywallManager) {
        instance.paywallManager = paywallManager;
    }
}
