/*
 * A Dagger Provider of PaywallManager. It passes the Context from contextProvider to
 * AppModule.providePaywallManager when get() is called, not when the provider is built. The
 * constructor is private, so create is the only way to make one.
 */
package modules;

import android.content.Context;

import app.paywall2.PaywallManager;
import dagger.internal.Provider;

public final class PaywallManagerModule_ProvidePaywallManagerFactory implements Provider<PaywallManager> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    private PaywallManagerModule_ProvidePaywallManagerFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public PaywallManager get() {
        // Each call constructs another PaywallManager, so any paywall state lives per instance.
        return module.providePaywallManager(contextProvider.get());
    }

    public static PaywallManagerModule_ProvidePaywallManagerFactory create(AppModule module, Provider<Context> contextProvider) {
        return new PaywallManagerModule_ProvidePaywallManagerFactory(module, contextProvider);
    }
}
