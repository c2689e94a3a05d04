/*
 * A Dagger Provider of HashedQuoteFetcher. On every get() it asks storeProvider for a repository
 * at that moment and passes it to ScreenModule.provideHashedQuoteFetcher, which builds a new
 * fetcher. The private constructor makes create the only entry point.
 */
package modules;

import app.quote.data.HashedQuoteFetcher;
import app.store.QuoteRepository;
import dagger.internal.Provider;

public final class HashedQuoteModule_ProvideHashedQuoteFetcherFactory implements Provider<HashedQuoteFetcher> {
    private final ScreenModule module;
    private final Provider<QuoteRepository> storeProvider;

    private HashedQuoteModule_ProvideHashedQuoteFetcherFactory(ScreenModule module, Provider<QuoteRepository> storeProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
    }

    @Override
    public HashedQuoteFetcher get() {
        return module.provideHashedQuoteFetcher(storeProvider.get());
    }

    public static HashedQuoteModule_ProvideHashedQuoteFetcherFactory create(ScreenModule module, Provider<QuoteRepository> storeProvider) {
        return new HashedQuoteModule_ProvideHashedQuoteFetcherFactory(module, storeProvider);
    }
}
