/*
 * A Dagger Provider of HashedQuoteLookup. On every get() it takes the current QuoteRepository from
 * storeProvider and lets ScreenModule construct a fresh lookup around it. Two calls give two
 * lookups, and they share data only if storeProvider returned the same repository both times.
 */
package modules;

import app.quote.data.HashedQuoteLookup;
import app.store.QuoteRepository;
import dagger.internal.Provider;

public final class HashedQuoteLookupModule_ProvideHashedQuoteLookupFactory implements Provider<HashedQuoteLookup> {
    private final ScreenModule module;
    private final Provider<QuoteRepository> storeProvider;

    private HashedQuoteLookupModule_ProvideHashedQuoteLookupFactory(ScreenModule module, Provider<QuoteRepository> storeProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
    }

    @Override
    public HashedQuoteLookup get() {
        return module.provideHashedQuoteLookup(storeProvider.get());
    }

    public static HashedQuoteLookupModule_ProvideHashedQuoteLookupFactory create(ScreenModule module, Provider<QuoteRepository> storeProvider) {
        return new HashedQuoteLookupModule_ProvideHashedQuoteLookupFactory(module, storeProvider);
    }
}
