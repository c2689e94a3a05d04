/*
 * A Dagger Provider of QuoteHashSource. On each get() it takes the QuoteRepository that
 * storeProvider gives at that time, and ScreenModule builds a new hash source over it. The class
 * keeps only its two inputs and caches no result.
 */
package modules;

import app.quote.data.QuoteHashSource;
import app.store.QuoteRepository;
import dagger.internal.Provider;

public final class QuoteHashModule_ProvideQuoteHashSourceFactory implements Provider<QuoteHashSource> {
    private final ScreenModule module;
    private final Provider<QuoteRepository> storeProvider;

    private QuoteHashModule_ProvideQuoteHashSourceFactory(ScreenModule module, Provider<QuoteRepository> storeProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
    }

    @Override
    public QuoteHashSource get() {
        return module.provideQuoteHashSource(storeProvider.get());
    }

    public static QuoteHashModule_ProvideQuoteHashSourceFactory create(ScreenModule module, Provider<QuoteRepository> storeProvider) {
        return new QuoteHashModule_ProvideQuoteHashSourceFactory(module, storeProvider);
    }
}
