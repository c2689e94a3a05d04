/*
 * A Dagger Provider of GetQuotesByTagsUseCase. On every get() it fetches a QuoteRepository from
 * storeProvider and passes it to ScreenModule.provideGetQuotesByTags, which returns a new use
 * case. The static create is the only way to build the provider, since its constructor is private.
 */
package modules;

import app.store.QuoteRepository;
import app.usecase.GetQuotesByTagsUseCase;
import dagger.internal.Provider;

public final class QuoteUseCaseModule_ProvideGetQuotesByTagsFactory implements Provider<GetQuotesByTagsUseCase> {
    private final ScreenModule module;
    private final Provider<QuoteRepository> storeProvider;

    private QuoteUseCaseModule_ProvideGetQuotesByTagsFactory(ScreenModule module, Provider<QuoteRepository> storeProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
    }

    @Override
    public GetQuotesByTagsUseCase get() {
        return module.provideGetQuotesByTags(storeProvider.get());
    }

    public static QuoteUseCaseModule_ProvideGetQuotesByTagsFactory create(ScreenModule module, Provider<QuoteRepository> storeProvider) {
        return new QuoteUseCaseModule_ProvideGetQuotesByTagsFactory(module, storeProvider);
    }
}
