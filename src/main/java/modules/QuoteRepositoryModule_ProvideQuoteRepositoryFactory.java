/*
 * A Dagger Provider of QuoteRepository that routes storeProvider's repository through
 * ScreenModule.provideQuoteRepository, which returns its argument unchanged. Each get() therefore
 * yields exactly the instance storeProvider gives, and nothing new is created here.
 */
package modules;

import app.store.QuoteRepository;
import dagger.internal.Provider;

public final class QuoteRepositoryModule_ProvideQuoteRepositoryFactory implements Provider<QuoteRepository> {
    private final ScreenModule module;
    private final Provider<QuoteRepository> storeProvider;

    private QuoteRepositoryModule_ProvideQuoteRepositoryFactory(ScreenModule module, Provider<QuoteRepository> storeProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
    }

    @Override
    public QuoteRepository get() {
        return module.provideQuoteRepository(storeProvider.get());
    }

    public static QuoteRepositoryModule_ProvideQuoteRepositoryFactory create(ScreenModule module, Provider<QuoteRepository> storeProvider) {
        return new QuoteRepositoryModule_ProvideQuoteRepositoryFactory(module, storeProvider);
    }
}
