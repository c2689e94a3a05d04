/*
 * Assigns SplashActivity's prefStore field directly from outside the class. The helper is static
 * and stateless, and its private constructor blocks instantiation.
 */
package splash;

import app.prefs.PreferencesStore;
import com.solsarix.motivation.quotes.ui.splash.SplashActivity;

/**
 * Sets the injected fields of SplashActivity.
 */
public final class SplashActivityMembersInjector {

    private SplashActivityMembersInjector() {
    }

    public static void injectPrefStore(SplashActivity instance, PreferencesStore prefStore) {
        instance.prefStore = prefStore;
    }
}
