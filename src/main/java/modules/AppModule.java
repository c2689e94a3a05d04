/*
 * Holds the application context and builds each app-wide service from it; the provider classes in
 * this package call these methods. The methods that take a Context use the argument, not the
 * field, so the context each caller feeds them decides what the service is built on.
 */
package modules;

import android.content.Context;

import analytics.AnalyticsLogger;
import analytics.PropertyLogger;
import app.paywall2.PaywallManager;
import app.prefs.PreferencesStore;
import app.schedule.AlarmScheduler;
import font.FontManager;
import remoteconfig.RemoteConfigManager;
import widget.ScheduleWidgetManager;

/**
 * The application-wide services, each built once by AppComponent over the application context.
 */
public class AppModule {

    /**
     * Captured once in the constructor and never reassigned, so provideContext always returns this
     * same object.
     */
    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    public Context provideContext() {
        return context;
    }

    /**
     * Every provide method here that uses new returns a fresh object per call and keeps no
     * reference to it, so one shared instance depends on the caller holding on to the first.
     */
    public PreferencesStore providePreferences(Context context) {
        return new PreferencesStore(context);
    }

    public AnalyticsLogger provideAnalytics() {
        return new AnalyticsLogger();
    }

    public PropertyLogger providePropertyLogger() {
        return new PropertyLogger();
    }

    public PaywallManager providePaywallManager(Context context) {
        return new PaywallManager(context);
    }

    public RemoteConfigManager provideRemoteConfigManager() {
        return new RemoteConfigManager();
    }

    public AlarmScheduler provideAlarmScheduler(Context context) {
        return new AlarmScheduler(context);
    }

    public ScheduleWidgetManager provideScheduleWidgetManager(Context context) {
        return new ScheduleWidgetManager(context);
    }

    public FontManager provideFontManager(Context context) {
        return new FontManager(context);
    }
}
