/*
 * Builds each quote loader and use case around a QuoteRepository that the caller passes in. Every
 * object made from the same store therefore reads and writes the same data. The module keeps no
 * state of its own, and every method creates a new object per call except provideQuoteRepository.
 */
package modules;

import app.quote.data.HashedQuoteFetcher;
import app.quote.data.HashedQuoteLookup;
import app.quote.data.LatestQuoteSource;
import app.quote.data.QuoteHashSource;
import app.quotes.QuoteSource;
import app.store.QuoteRepository;
import app.usecase.GetQuotesByTagsUseCase;
import app.usecase.GetUnscheduledQuotesUseCase;
import app.usecase.MarkAsScheduledUseCase;

/**
 * Builds a screen's loaders and use cases over the quote store.
 */
public class ScreenModule {

    public GetQuotesByTagsUseCase provideGetQuotesByTags(QuoteRepository store) {
        return new GetQuotesByTagsUseCase(store);
    }

    public HashedQuoteFetcher provideHashedQuoteFetcher(QuoteRepository store) {
        return new HashedQuoteFetcher(store);
    }

    public HashedQuoteLookup provideHashedQuoteLookup(QuoteRepository store) {
        return new HashedQuoteLookup(store);
    }

    public QuoteHashSource provideQuoteHashSource(QuoteRepository store) {
        return new QuoteHashSource(store);
    }

    public LatestQuoteSource provideLatestQuoteSource(QuoteRepository store) {
        return new LatestQuoteSource(store);
    }

    /**
     * Returns the store exactly as given, so a request for a QuoteRepository yields the very
     * instance that was passed in and no new object is made.
     */
    public QuoteRepository provideQuoteRepository(QuoteRepository store) {
        return store;
    }

    public MarkAsScheduledUseCase provideMarkAsScheduled(QuoteRepository store) {
        return new MarkAsScheduledUseCase(store);
    }

    public GetUnscheduledQuotesUseCase provideGetUnscheduled(QuoteRepository store) {
        return new GetUnscheduledQuotesUseCase(store);
    }

    /**
     * QuoteSource comes from another package than the other loaders, but it is built over the same
     * store in the same way.
     */
    public QuoteSource provideQuoteSource(QuoteRepository store) {
        return new QuoteSource(store);
    }
}
