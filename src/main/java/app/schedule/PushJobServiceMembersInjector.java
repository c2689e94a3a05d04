/*
 * Each method sets one field of an existing PushJobService, so the two calls can run in either
 * order. The service must not use mMarkAsScheduledUseCase or helper before then.
 */
package app.schedule;

import app.usecase.MarkAsScheduledUseCase;
import com.solsarix.motivation.quotes.util.push.inapp.PushJobService;

/**
 * Sets the injected fields of PushJobService.
 */
public final class PushJobServiceMembersInjector {

    private PushJobServiceMembersInjector() {
    }

    public static void injectMarkAsScheduledUseCase(PushJobService instance, MarkAsScheduledUseCase mMarkAsScheduledUseCase) {
        instance.mMarkAsScheduledUseCase = mMarkAsScheduledUseCase;
    }

    public static void injectHelper(PushJobService instance, UnscheduledQuotePresenter helper) {
        instance.helper = helper;
    }
}
