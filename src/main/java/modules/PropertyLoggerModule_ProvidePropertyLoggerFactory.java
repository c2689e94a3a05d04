/*
 * A Dagger Provider of PropertyLogger that needs no context and holds only AppModule. It is
 * created through the static create, because the constructor is private.
 */
package modules;

import analytics.PropertyLogger;
import dagger.internal.Provider;

public final class PropertyLoggerModule_ProvidePropertyLoggerFactory implements Provider<PropertyLogger> {
    private final AppModule module;

    private PropertyLoggerModule_ProvidePropertyLoggerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public PropertyLogger get() {
        // Each call returns a separate PropertyLogger.
        return module.providePropertyLogger();
    }

    public static PropertyLoggerModule_ProvidePropertyLoggerFactory create(AppModule module) {
        return new PropertyLoggerModule_ProvidePropertyLoggerFactory(module);
    }
}
