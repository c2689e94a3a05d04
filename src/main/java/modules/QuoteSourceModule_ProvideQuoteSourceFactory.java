/*
 * A Dagger Provider of QuoteSource. Each get() pulls a QuoteRepository from storeProvider and has
 * ScreenModule build a new QuoteSource over it. The repository is resolved on each call, and
 * create is the only way to obtain the provider.
 */
package modules;

import app.quotes.QuoteSource;
import app.store.QuoteRepository;
import dagger.internal.Provider;

public final class QuoteSourceModule_ProvideQuoteSourceFactory implements Provider<QuoteSource> {
    private final ScreenModule module;
    private final Provider<QuoteRepository> storeProvider;

    private QuoteSourceModule_ProvideQuoteSourceFactory(ScreenModule module, Provider<QuoteRepository> storeProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
    }

    @Override
    public QuoteSource get() {
        return module.provideQuoteSource(storeProvider.get());
    }

    public static QuoteSourceModule_ProvideQuoteSourceFactory create(ScreenModule module, Provider<QuoteRepository> storeProvider) {
        return new QuoteSourceModule_ProvideQuoteSourceFactory(module, storeProvider);
    }
}
