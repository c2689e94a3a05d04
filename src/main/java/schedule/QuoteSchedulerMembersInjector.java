/*
 * Writes an UnscheduledQuotePresenter into QuoteScheduler's unscheduledQuotePresenter field; note
 * that the parameter is named presenter and the field name differs.
 */
package schedule;

import app.schedule.UnscheduledQuotePresenter;

/**
 * Sets the injected fields of QuoteScheduler.
 */
public final class QuoteSchedulerMembersInjector {

    private QuoteSchedulerMembersInjector() {
    }

    public static void injectPresenter(QuoteScheduler instance, UnscheduledQuotePresenter presenter) {
        instance.unscheduledQuotePresenter = presenter;
    }
}
