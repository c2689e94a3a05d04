/*
 * Assigns ScheduleWidgetManager's prefStore field directly. The helper is static and stateless,
 * and its private constructor blocks instantiation.
 */
package widget;

import app.prefs.PreferencesStore;

/**
 * Sets the injected fields of ScheduleWidgetManager.
 */
public final class ScheduleWidgetManagerMembersInjector {

    private ScheduleWidgetManagerMembersInjector() {
    }

    public static void injectPrefStore(ScheduleWidgetManager instance, PreferencesStore prefStore) {
        instance.prefStore = prefStore;
    }
}
