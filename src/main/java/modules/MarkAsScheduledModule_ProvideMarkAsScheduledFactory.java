/*
 * A Dagger Provider of MarkAsScheduledUseCase. On each get() it resolves the QuoteRepository
 * through storeProvider and passes it to ScreenModule, which returns a new use case over that
 * store. Because the repository is resolved per call, the use case writes to whichever store the
 * provider currently supplies.
 */
package modules;

import app.store.QuoteRepository;
import app.usecase.MarkAsScheduledUseCase;
import dagger.internal.Provider;

public final class MarkAsScheduledModule_ProvideMarkAsScheduledFactory implements Provider<MarkAsScheduledUseCase> {
    private final ScreenModule module;
    private final Provider<QuoteRepository> storeProvider;

    private MarkAsScheduledModule_ProvideMarkAsScheduledFactory(ScreenModule module, Provider<QuoteRepository> storeProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
    }

    @Override
    public MarkAsScheduledUseCase get() {
        return module.provideMarkAsScheduled(storeProvider.get());
    }

    public static MarkAsScheduledModule_ProvideMarkAsScheduledFactory create(ScreenModule module, Provider<QuoteRepository> storeProvider) {
        return new MarkAsScheduledModule_ProvideMarkAsScheduledFactory(module, storeProvider);
    }
}
