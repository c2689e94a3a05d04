/*
 * A Dagger Provider of GetUnscheduledQuotesUseCase. Each time get() runs, it pulls a
 * QuoteRepository from storeProvider and hands it to ScreenModule, which wraps that repository in
 * a new use case. The store is fetched at call time, not at creation, so the use case is built on
 * whatever repository the provider yields then.
 */
package modules;

import app.store.QuoteRepository;
import app.usecase.GetUnscheduledQuotesUseCase;
import dagger.internal.Provider;

public final class GetUnscheduledModule_ProvideGetUnscheduledFactory implements Provider<GetUnscheduledQuotesUseCase> {
    private final ScreenModule module;
    private final Provider<QuoteRepository> storeProvider;

    private GetUnscheduledModule_ProvideGetUnscheduledFactory(ScreenModule module, Provider<QuoteRepository> storeProvider) {
        this.module = module;
        this.storeProvider = storeProvider;
    }

    @Override
    public GetUnscheduledQuotesUseCase get() {
        return module.provideGetUnscheduled(storeProvider.get());
    }

    public static GetUnscheduledModule_ProvideGetUnscheduledFactory create(ScreenModule module, Provider<QuoteRepository> storeProvider) {
        return new GetUnscheduledModule_ProvideGetUnscheduledFactory(module, storeProvider);
    }
}
