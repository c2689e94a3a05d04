/*
 * Each call builds a new presenter around the given use case, which it passes through the
 * constructor rather than by injection.
 */
package app.schedule;

import app.usecase.GetUnscheduledQuotesUseCase;

/**
 * Builds an UnscheduledQuotePresenter; prefStore is set afterwards by its members injector.
 */
public final class UnscheduledQuotePresenterFactory {

    private UnscheduledQuotePresenterFactory() {
    }

    public static UnscheduledQuotePresenter create(GetUnscheduledQuotesUseCase getUnscheduledQuotes) {
        return new UnscheduledQuotePresenter(getUnscheduledQuotes);
    }
}
