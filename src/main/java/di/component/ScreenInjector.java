/*
 * Lists every kind of object that can have its dependencies filled in by the screen-level graph.
 * Each method takes an already-created object and sets its fields in place rather than building or
 * returning anything. ScreenComponentImpl implements it by passing each call to a private helper
 * that uses the matching MembersInjector. The caller must obtain an injector through
 * createInjector() before calling any method here.
 */
package di.component;

import com.solsarix.motivation.quotes.MQApplication;
import com.solsarix.motivation.quotes.ui.category.CategoryActivity;
import com.solsarix.motivation.quotes.ui.main.MainActivity;
import com.solsarix.motivation.quotes.ui.ob.OnboardingActivity;
import com.solsarix.motivation.quotes.ui.ob.OnboardingWidgetActivity;
import com.solsarix.motivation.quotes.ui.paywall.PaywallActivity;
import com.solsarix.motivation.quotes.ui.profile.ProfileActivity;
import com.solsarix.motivation.quotes.ui.profile.content_prefs.ContentPrefsActivity;
import com.solsarix.motivation.quotes.ui.profile.notifications.NotificationActivity;
import com.solsarix.motivation.quotes.ui.rateapp.RateAppActivity;
import com.solsarix.motivation.quotes.ui.splash.SplashActivity;
import com.solsarix.motivation.quotes.ui.themes.ThemesActivity;
import com.solsarix.motivation.quotes.ui.widget.WidgetJobService;
import com.solsarix.motivation.quotes.util.connection.NetworkChangeReceiver;
import com.solsarix.motivation.quotes.util.push.inapp.PushJobService;
import com.solsarix.motivation.quotes.util.push.inapp.WakeUpAlarmReceiver;

import app.schedule.AlarmScheduler;
import prirovik.CategoryAdapter;
import quotes.QuoteFragment;
import widget.ScheduleWidgetManager;

/**
 * Each call fills every dependency of its target. Calling one again on the same object overwrites
 * the fields and builds new presenters.
 */
public interface ScreenInjector {
    void injectRateAppActivity(RateAppActivity activity);

    void injectScheduleWidgetManager(ScheduleWidgetManager manager);

    void injectPushJobService(PushJobService service);

    void injectProfileActivity(ProfileActivity activity);

    /**
     * The application object is injected through the same screen-level injector as activities, so
     * it needs one made by createInjector().
     */
    void injectMQApplication(MQApplication application);

    void injectThemesActivity(ThemesActivity activity);

    void injectContentPrefsActivity(ContentPrefsActivity activity);

    void injectMainActivity(MainActivity activity);

    void injectSplashActivity(SplashActivity activity);

    void injectOnboardingActivity(OnboardingActivity activity);

    void injectCategoryActivity(CategoryActivity activity);

    void injectWidgetJobService(WidgetJobService service);

    /**
     * AlarmScheduler and ScheduleWidgetManager also appear here as injection targets, even though
     * the app component provides them too.
     */
    void injectAlarmScheduler(AlarmScheduler scheduler);

    void injectOnboardingWidgetActivity(OnboardingWidgetActivity activity);

    void injectWakeUpAlarmReceiver(WakeUpAlarmReceiver receiver);

    void injectNotificationActivity(NotificationActivity activity);

    /**
     * The adapter receives a presenter built from this injector's QuoteSource.
     */
    void injectCategoryAdapter(CategoryAdapter adapter);

    void injectQuoteFragment(QuoteFragment fragment);

    void injectNetworkChangeReceiver(NetworkChangeReceiver receiver);

    void injectPaywallActivity(PaywallActivity activity);
}
