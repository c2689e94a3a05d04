/*
 * Each method sets one PaywallPresenter field directly, with no null check. The calls can come in
 * any order, but the presenter must not use paywallManager, prefStore or propertyLogger before
 * they run.
 */
package app.paywall;

import analytics.PropertyLogger;
import app.paywall2.PaywallManager;
import app.prefs.PreferencesStore;

/**
 * Sets the injected fields of PaywallPresenter.
 */
public final class PaywallPresenterMembersInjector {

    private PaywallPresenterMembersInjector() {
    }

    public static void injectPaywallManager(PaywallPresenter instance, PaywallManager paywallManager) {
        instance.paywallManager = paywallManager;
    }

    public static void injectPrefStore(PaywallPresenter instance, PreferencesStore prefStore) {
        instance.prefStore = prefStore;
    }

    public static void injectPropertyLogger(PaywallPresenter instance, PropertyLogger propertyLogger) {
        instance.propertyLogger = propertyLogger;
    }
}
