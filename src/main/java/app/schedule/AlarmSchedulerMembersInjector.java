/*
 * Assigns prefStore directly to an existing AlarmScheduler, with no null check; the class itself
 * cannot be instantiated.
 */
package app.schedule;

import app.prefs.PreferencesStore;

/**
 * Sets the injected fields of AlarmScheduler.
 */
public final class AlarmSchedulerMembersInjector {

    private AlarmSchedulerMembersInjector() {
    }

    public static void injectPrefStore(AlarmScheduler instance, PreferencesStore prefStore) {
        instance.prefStore = prefStore;
    }
}
