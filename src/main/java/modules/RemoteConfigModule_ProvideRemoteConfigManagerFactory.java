/*
 * A Dagger Provider of RemoteConfigManager that needs no context and keeps only AppModule. It is
 * obtained through the static create, because the constructor is private.
 */
package modules;

import remoteconfig.RemoteConfigManager;
import dagger.internal.Provider;

public final class RemoteConfigModule_ProvideRemoteConfigManagerFactory implements Provider<RemoteConfigManager> {
    private final AppModule module;

    private RemoteConfigModule_ProvideRemoteConfigManagerFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public RemoteConfigManager get() {
        // Each call returns a new manager, so fetched values are held per instance.
        return module.provideRemoteConfigManager();
    }

    public static RemoteConfigModule_ProvideRemoteConfigManagerFactory create(AppModule module) {
        return new RemoteConfigModule_ProvideRemoteConfigManagerFactory(module);
    }
}
