/*
 * A Dagger Provider of the Context held by AppModule. It takes no other inputs, so it can sit at
 * the root of the context-taking providers.
 */
package modules;

import android.content.Context;

import dagger.internal.Provider;

public final class ContextModule_ProvideContextFactory implements Provider<Context> {
    private final AppModule module;

    private ContextModule_ProvideContextFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        // Returns the same context object on every call.
        return module.provideContext();
    }

    public static ContextModule_ProvideContextFactory create(AppModule module) {
        return new ContextModule_ProvideContextFactory(module);
    }
}
