/*
 * A Dagger Provider of FontManager that defers to AppModule.provideFontManager and reads the
 * Context from contextProvider only when get() runs. It is created through the static create,
 * since the constructor is private.
 */
package modules;

import android.content.Context;

import font.FontManager;
import dagger.internal.Provider;

public final class FontManagerModule_ProvideFontManagerFactory implements Provider<FontManager> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    private FontManagerModule_ProvideFontManagerFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public FontManager get() {
        // Each call yields a new FontManager, because neither this class nor the module method
        // keeps one.
        return module.provideFontManager(contextProvider.get());
    }

    public static FontManagerModule_ProvideFontManagerFactory create(AppModule module, Provider<Context> contextProvider) {
        return new FontManagerModule_ProvideFontManagerFactory(module, contextProvider);
    }
}
