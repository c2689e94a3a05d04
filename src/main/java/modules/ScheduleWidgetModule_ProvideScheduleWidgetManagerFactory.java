/*
 * A Dagger Provider of ScheduleWidgetManager. It hands the Context that contextProvider yields at
 * call time to AppModule.provideScheduleWidgetManager. Nothing is cached, so each get() builds a
 * separate manager, and create is the only entry point.
 */
package modules;

import android.content.Context;

import widget.ScheduleWidgetManager;
import dagger.internal.Provider;

public final class ScheduleWidgetModule_ProvideScheduleWidgetManagerFactory implements Provider<ScheduleWidgetManager> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    private ScheduleWidgetModule_ProvideScheduleWidgetManagerFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public ScheduleWidgetManager get() {
        return module.provideScheduleWidgetManager(contextProvider.get());
    }

    public static ScheduleWidgetModule_ProvideScheduleWidgetManagerFactory create(AppModule module, Provider<Context> contextProvider) {
        return new ScheduleWidgetModule_ProvideScheduleWidgetManagerFactory(module, contextProvider);
    }
}
