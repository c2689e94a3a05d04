/*
 * Sets the presenter's eventLogger after construction; the factory never touches that field, so
 * the logger arrives only through this call.
 */
package presenter;

import analytics.AnalyticsLogger;

/**
 * Sets the injected fields of FavoriteQuotePresenter.
 */
public final class FavoriteQuotePresenterMembersInjector {

    private FavoriteQuotePresenterMembersInjector() {
    }

    public static void injectAnalyticsLogger(FavoriteQuotePresenter instance, AnalyticsLogger eventLogger) {
        instance.eventLogger = eventLogger;
    }
}
