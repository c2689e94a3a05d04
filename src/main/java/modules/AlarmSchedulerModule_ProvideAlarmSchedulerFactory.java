/*
 * A Dagger Provider that builds an AlarmScheduler through AppModule, passing it whatever Context
 * contextProvider yields at the moment of the call. The private constructor leaves the static
 * create as the only way to get an instance.
 */
package modules;

import android.content.Context;

import app.schedule.AlarmScheduler;
import dagger.internal.Provider;

public final class AlarmSchedulerModule_ProvideAlarmSchedulerFactory implements Provider<AlarmScheduler> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    private AlarmSchedulerModule_ProvideAlarmSchedulerFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public AlarmScheduler get() {
        // Nothing is cached here, so each get() returns a new AlarmScheduler built by
        // provideAlarmScheduler.
        return module.provideAlarmScheduler(contextProvider.get());
    }

    public static AlarmSchedulerModule_ProvideAlarmSchedulerFactory create(AppModule module, Provider<Context> contextProvider) {
        return new AlarmSchedulerModule_ProvideAlarmSchedulerFactory(module, contextProvider);
    }
}
