/*
 * Creates a QuoteScheduler with a new GetCreatedAtUseCase built around the repository on every
 * call, while the MarkAsScheduledUseCase is passed through as given.
 */
package schedule;

import app.store.QuoteRepository;
import app.usecase.GetCreatedAtUseCase;
import app.usecase.MarkAsScheduledUseCase;

/**
 * Builds a QuoteScheduler; its created-at use case reads the given quote repository.
 */
public final class QuoteSchedulerFactory {

    private QuoteSchedulerFactory() {
    }

    public static QuoteScheduler create(QuoteRepository quoteRepository, MarkAsScheduledUseCase markAsScheduled) {
        return new QuoteScheduler(new GetCreatedAtUseCase(quoteRepository), markAsScheduled);
    }
}
