/*
 * Fills the three injected fields of a WidgetJobService, each by direct assignment with no null
 * check; the presenter goes into the field named helper. Each call must happen before the service
 * first uses that field, and the fields must stay visible to this package.
 */
package widget;

import app.prefs.PreferencesStore;
import app.schedule.UnscheduledQuotePresenter;
import app.usecase.MarkAsScheduledUseCase;
import com.solsarix.motivation.quotes.ui.widget.WidgetJobService;

/**
 * Sets the injected fields of WidgetJobService.
 */
public final class WidgetJobServiceMembersInjector {

    private WidgetJobServiceMembersInjector() {
    }

    public static void injectHelper(WidgetJobService instance, UnscheduledQuotePresenter helper) {
        instance.helper = helper;
    }

    public static void injectPrefStore(WidgetJobService instance, PreferencesStore prefStore) {
        instance.prefStore = prefStore;
    }

    public static void injectMarkAsScheduledUseCase(WidgetJobService instance, MarkAsScheduledUseCase mMarkAsScheduledUseCase) {
        instance.mMarkAsScheduledUseCase = mMarkAsScheduledUseCase;
    }
}
