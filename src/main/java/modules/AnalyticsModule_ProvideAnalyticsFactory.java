/*
 * A Dagger Provider for AnalyticsLogger that needs no context and so holds only the module. It is
 * obtained through create, because the constructor is private.
 */
package modules;

import analytics.AnalyticsLogger;
import dagger.internal.Provider;

public final class AnalyticsModule_ProvideAnalyticsFactory implements Provider<AnalyticsLogger> {
    private final AppModule module;

    private AnalyticsModule_ProvideAnalyticsFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public AnalyticsLogger get() {
        // Each call builds a separate logger instance.
        return module.provideAnalytics();
    }

    public static AnalyticsModule_ProvideAnalyticsFactory create(AppModule module) {
        return new AnalyticsModule_ProvideAnalyticsFactory(module);
    }
}
