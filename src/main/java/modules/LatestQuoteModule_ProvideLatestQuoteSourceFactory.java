/*
 * A Dagger Provider of LatestQuoteSource. Each get() fetches a QuoteRepository from storeProvider
 * and has ScreenModule wrap it in a new source, so no instance is reused by this class. Instances
 * come from the static create, because the constructor is private.
 */
package modules;

import app.quote.data.LatestQuoteSource;
import app.store.QuoteRepository;
import dagger.internal.Provider;

public final class LatestQuoteModule_ProvideLatestQuoteSourceFactory implements Provider<LatestQuoteSource> {
    private final ScreenModule module;
    private final Provider<QuoteRepository> storeProvider;

    private LatestQuoteModule_ProvideLatestQuoteSourceFactory(ScreenModule module, Provider<QuoteRepository> storeProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
    }

    @Override
    public LatestQuoteSource get() {
        return module.provideLatestQuoteSource(storeProvider.get());
    }

    public static LatestQuoteModule_ProvideLatestQuoteSourceFactory create(ScreenModule module, Provider<QuoteRepository> storeProvider) {
        return new LatestQuoteModule_ProvideLatestQuoteSourceFactory(module, storeProvider);
    }
}
