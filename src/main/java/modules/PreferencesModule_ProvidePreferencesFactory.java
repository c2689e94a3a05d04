/*
 * A Dagger Provider of PreferencesStore. It reads the Context from contextProvider on each get()
 * and gives it to AppModule.providePreferences. The private constructor makes create the single
 * entry point.
 */
package modules;

import android.content.Context;

import app.prefs.PreferencesStore;
import dagger.internal.Provider;

public final class PreferencesModule_ProvidePreferencesFactory implements Provider<PreferencesStore> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    private PreferencesModule_ProvidePreferencesFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public PreferencesStore get() {
        // A new PreferencesStore object is built on each call.
        return module.providePreferences(contextProvider.get());
    }

    public static PreferencesModule_ProvidePreferencesFactory create(AppModule module, Provider<Context> contextProvider) {
        return new PreferencesModule_ProvidePreferencesFactory(module, contextProvider);
    }
}
