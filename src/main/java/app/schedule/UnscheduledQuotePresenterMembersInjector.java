/*
 * Assigns prefStore directly, with no null check, so the presenter must not read it before this
 * runs.
 */
package app.schedule;

import app.prefs.PreferencesStore;

/**
 * Sets the injected fields of UnscheduledQuotePresenter.
 */
public final class UnscheduledQuotePresenterMembersInjector {

    private UnscheduledQuotePresenterMembersInjector() {
    }

    public static void injectPrefStore(UnscheduledQuotePresenter instance, PreferencesStore prefStore) {
        instance.prefStore = prefStore;
    }
}
