/*
 * Wires the app's objects together using Dagger's internal helpers. A Builder takes an AppModule
 * and yields an AppComponentImpl, whose app-wide providers are memoized by DoubleCheck so each
 * builds its object once. subcomponent() on that component returns a ScreenComponentFactoryImpl,
 * and its createInjector() returns a ScreenComponentImpl; the ScreenComponentImpl holds a second
 * set of memoized quote-data providers, all built over the parent's quote database provider. Each
 * inject method fills one target object through its MembersInjector, mixing app-wide objects read
 * through the parent with presenters built anew on every call. Calls must run in order: builder(),
 * appModule(), build(), subcomponent(), createInjector(), then any inject method.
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

import app.paywall.PaywallPresenter;
import app.paywall.PaywallPresenterFactory;
import app.paywall.PaywallActivityMembersInjector;
import app.paywall.PaywallPresenterMembersInjector;
import app.paywall2.PaywallManager;
import app.prefs.PreferencesStore;
import app.quote.data.HashedQuoteFetcher;
import app.quote.data.HashedQuoteLookup;
import app.quote.data.LatestQuoteSource;
import app.quote.data.QuoteHashSource;
import app.quotes.QuoteSource;
import app.quotes.db.QuoteDbModule_ProvideQuoteRepositoryFactory;
import app.quotes.db2.DatabaseModule_ProvideDatabaseFactory;
import app.schedule.AlarmScheduler;
import app.schedule.AlarmSchedulerMembersInjector;
import app.schedule.PushJobServiceMembersInjector;
import app.schedule.UnscheduledQuotePresenter;
import app.schedule.UnscheduledQuotePresenterFactory;
import app.schedule.UnscheduledQuotePresenterMembersInjector;
import app.schedule.WakeUpAlarmReceiverMembersInjector;
import app.store.QuoteStoreModule_ProvideQuoteStoreFactory;
import analytics.AnalyticsLogger;
import analytics.PropertyLogger;
import presenter.FavoriteQuotePresenter;
import presenter.FavoriteQuotePresenterFactory;
import presenter.FavoriteQuotePresenterMembersInjector;
import presenter.MainActivityMembersInjector;
import quotes.QuoteFragment;
import quotes.QuoteFragmentMembersInjector;
import quotes.QuotePresenter;
import prirovik.CategoryAdapter;
import prirovik.CategoryAdapterMembersInjector;
import remoteconfig.RemoteConfigManager;
import schedule.ProfileActivityMembersInjector;
import schedule.QuoteScheduler;
import schedule.QuoteSchedulerFactory;
import schedule.QuoteSchedulerMembersInjector;
import app.usecase.GetQuotesByTagsUseCase;
import app.usecase.GetUnscheduledQuotesUseCase;
import app.usecase.MarkAsScheduledUseCase;
import app.store.QuoteRepository;
import category.CategoryPresenter;
import category.CategoryActivityMembersInjector;
import connection.NetworkChangeReceiverMembersInjector;
import font.FontManager;
import onboarding.OnboardingActivityMembersInjector;
import onboarding.OnboardingWidgetActivityMembersInjector;
import contentprefs.ContentPrefsActivityMembersInjector;
import notifications.NotificationActivityMembersInjector;
import rateapp.RateAppActivityMembersInjector;
import splash.SplashActivityMembersInjector;
import application.MQApplicationMembersInjector;
import themes.ThemesActivityMembersInjector;
import widget.ScheduleWidgetManager;
import widget.ScheduleWidgetManagerMembersInjector;
import widget.WidgetJobServiceMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import modules.AlarmSchedulerModule_ProvideAlarmSchedulerFactory;
import modules.AnalyticsModule_ProvideAnalyticsFactory;
import modules.AppModule;
import modules.ContextModule_ProvideContextFactory;
import modules.FontManagerModule_ProvideFontManagerFactory;
import modules.GetUnscheduledModule_ProvideGetUnscheduledFactory;
import modules.HashedQuoteLookupModule_ProvideHashedQuoteLookupFactory;
import modules.HashedQuoteModule_ProvideHashedQuoteFetcherFactory;
import modules.LatestQuoteModule_ProvideLatestQuoteSourceFactory;
import modules.MarkAsScheduledModule_ProvideMarkAsScheduledFactory;
import modules.PaywallManagerModule_ProvidePaywallManagerFactory;
import modules.PreferencesModule_ProvidePreferencesFactory;
import modules.PropertyLoggerModule_ProvidePropertyLoggerFactory;
import modules.QuoteHashModule_ProvideQuoteHashSourceFactory;
import modules.QuoteRepositoryModule_ProvideQuoteRepositoryFactory;
import modules.QuoteSourceModule_ProvideQuoteSourceFactory;
import modules.QuoteUseCaseModule_ProvideGetQuotesByTagsFactory;
import modules.RemoteConfigModule_ProvideRemoteConfigManagerFactory;
import modules.ScheduleWidgetModule_ProvideScheduleWidgetManagerFactory;
import modules.ScreenModule;
import modules.SubcomponentModule;

/**
 * Public entry point of the graph. It exposes only the static builder(); all the wiring lives in
 * the private nested classes below.
 */
public abstract class AppComponent {
    /**
     * Returns a new Builder on each call, so separate builders never share a module or a
     * component.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the single required module before anything is built; the private constructor forces
     * callers through AppComponent.builder().
     */
    public static final class Builder {

        /**
         * Stays null until appModule() is called. build() refuses to run while it is still null.
         */
        private AppModule appModule;

        private Builder() {
        }

        /**
         * Rejects a null module at once by throwing from Preconditions.checkNotNull, rather than
         * failing later in build(). A repeated call replaces the earlier module, so the last one
         * wins. Returns this so the calls can be chained.
         */
        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Throws IllegalStateException through checkBuilderRequirement if appModule() was never
         * called. Each successful call creates a new AppComponentImpl with its own DoubleCheck
         * caches, so two build() calls give two independent sets of app-wide providers that share
         * no cached objects.
         */
        public AppComponentFactory build() {
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            return new AppComponentImpl(appModule);
        }
    }

    /**
     * Holds the app-wide providers. They are package-private so that the screen-level classes can
     * read them through their parent reference instead of keeping copies of their own.
     */
    private static final class AppComponentImpl implements AppComponentFactory {
      /**
       * Passed to each ScreenComponentFactoryImpl as its parent, so every screen injector made
       * from this component reads the same app-wide caches.
       */
      private final AppComponentImpl self = this;
      /**
       * Each field is a raw Provider, so get() returns Object; the inject methods cast each result
       * to the type they expect. A mismatched binding therefore fails with ClassCastException only
       * at injection time.
       */
      Provider contextProvider;
      Provider preferencesProvider;
      Provider analyticsProvider;
      Provider propertyLoggerProvider;
      Provider paywallManagerProvider;
      Provider remoteConfigManagerProvider;
      Provider alarmSchedulerProvider;
      Provider scheduleWidgetManagerProvider;
      Provider quoteDatabaseProvider;
      Provider fontManagerProvider;

      /**
       * All providers are set up eagerly in initialize() during construction. The objects behind
       * them are built lazily, on the first get() of each provider.
       */
      AppComponentImpl(AppModule appModule) {

        initialize(appModule);
      }

      /**
       * The module and context factories are wired up here, and nothing is instantiated yet.
       * DoubleCheck.provider makes each provider build its value on the first get() and return
       * that same object afterwards.
       */
      private void initialize(final AppModule appModule) {
        // Assigned first because the preferences, paywall, alarm, widget, database and font
        // factories below all take contextProvider as an argument. If it were still null when they
        // were created, they would receive null.
        this.contextProvider = DoubleCheck.provider(ContextModule_ProvideContextFactory.create(appModule));
        this.preferencesProvider = DoubleCheck.provider(PreferencesModule_ProvidePreferencesFactory.create(appModule, contextProvider));
        // The analytics, property logger and remote config factories take only the module and do
        // not depend on the context.
        this.analyticsProvider = DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsFactory.create(appModule));
        this.propertyLoggerProvider = DoubleCheck.provider(PropertyLoggerModule_ProvidePropertyLoggerFactory.create(appModule));
        this.paywallManagerProvider = DoubleCheck.provider(PaywallManagerModule_ProvidePaywallManagerFactory.create(appModule, contextProvider));
        this.remoteConfigManagerProvider = DoubleCheck.provider(RemoteConfigModule_ProvideRemoteConfigManagerFactory.create(appModule));
        this.alarmSchedulerProvider = DoubleCheck.provider(AlarmSchedulerModule_ProvideAlarmSchedulerFactory.create(appModule, contextProvider));
        this.scheduleWidgetManagerProvider = DoubleCheck.provider(ScheduleWidgetModule_ProvideScheduleWidgetManagerFactory.create(appModule, contextProvider));
        // The database factory handed in here is created inline and is not itself wrapped by
        // DoubleCheck; only the outer provider memoizes its result. Every screen injector's quote
        // store factory is built over this one field.
        this.quoteDatabaseProvider = DoubleCheck.provider(QuoteDbModule_ProvideQuoteRepositoryFactory.create(contextProvider, DatabaseModule_ProvideDatabaseFactory.create()));

        // Assigned last. Nothing else in this initialize() depends on it; the profile, themes and
        // quote-fragment injections read it later.
        this.fontManagerProvider = DoubleCheck.provider(FontManagerModule_ProvideFontManagerFactory.create(appModule, contextProvider));

      }

      @Override
      public ScreenComponentFactory subcomponent(SubcomponentModule subcomponentModule) {
        // Throws NullPointerException before any factory is created, so a null module never
        // produces a half-built object.
        Preconditions.checkNotNull(subcomponentModule);
        return new ScreenComponentFactoryImpl(self, subcomponentModule);
      }
    }

    /**
     * A thin step between the app component and the screen injectors. It keeps only the parent
     * component, so it carries no cached objects of its own.
     */
    private static final class ScreenComponentFactoryImpl implements ScreenComponentFactory {
      private final ScreenComponentFactoryImpl self = this;
      private final AppComponentImpl parent;
      ScreenComponentFactoryImpl(AppComponentImpl parent, SubcomponentModule subcomponentModule) {
        this.parent = parent;
      }

      @Override
      public ScreenInjector createInjector(ScreenModule screenModule) {
        Preconditions.checkNotNull(screenModule);
        return new ScreenComponentImpl(parent, self, screenModule);
      }
    }

    /**
     * Carries out injection for one ScreenModule. App-wide dependencies come from parent; quote
     * use cases and sources come from this instance's own memoized providers; presenters are built
     * anew on each create call.
     */
    private static final class ScreenComponentImpl implements ScreenInjector {
      private final ScreenComponentImpl self = this;
      /**
       * Source of every app-wide dependency used below, such as preferences, analytics, paywall,
       * remote config, alarm, widget and font objects.
       */
      private final AppComponentImpl parent;
      private final ScreenComponentFactoryImpl scope;

      /**
       * This field and those below are set only in initialize(). Every one except
       * quoteStoreProvider is memoized per injector instance, not for the whole app.
       */
      Provider quoteStoreProvider;
      Provider getQuotesByTagsProvider;
      Provider hashedQuoteFetcherProvider;
      Provider hashedQuoteLookupProvider;
      Provider quoteHashSourceProvider;
      Provider latestQuoteSourceProvider;
      Provider quoteRepositoryProvider;
      Provider markAsScheduledProvider;
      Provider getUnscheduledProvider;
      Provider quoteSourceProvider;

      /**
       * Stores parent and scope before initialize(), since initialize() reads
       * parent.quoteDatabaseProvider.
       */
      ScreenComponentImpl(AppComponentImpl parent, ScreenComponentFactoryImpl scope, ScreenModule screenModule) {
        this.parent = parent;
        this.scope = scope;

        initialize(screenModule);
      }

      private void initialize(final ScreenModule screenModule) {
        // Assigned first because every provider below takes it. Unlike the rest, it is not wrapped
        // by DoubleCheck.provider, so each get() goes straight to the quote store factory over the
        // parent's quote database.
        this.quoteStoreProvider = QuoteStoreModule_ProvideQuoteStoreFactory.create(parent.quoteDatabaseProvider);
        // Every use-case and source provider from here down is built from this injector's
        // screenModule and quoteStoreProvider. Each is memoized, so within one injector every
        // presenter that asks for, say, GetQuotesByTagsUseCase gets the same object.
        this.getQuotesByTagsProvider = DoubleCheck.provider(QuoteUseCaseModule_ProvideGetQuotesByTagsFactory.create(screenModule, quoteStoreProvider));
        this.hashedQuoteFetcherProvider = DoubleCheck.provider(HashedQuoteModule_ProvideHashedQuoteFetcherFactory.create(screenModule, quoteStoreProvider));
        this.hashedQuoteLookupProvider = DoubleCheck.provider(HashedQuoteLookupModule_ProvideHashedQuoteLookupFactory.create(screenModule, quoteStoreProvider));
        this.quoteHashSourceProvider = DoubleCheck.provider(QuoteHashModule_ProvideQuoteHashSourceFactory.create(screenModule, quoteStoreProvider));
        this.latestQuoteSourceProvider = DoubleCheck.provider(LatestQuoteModule_ProvideLatestQuoteSourceFactory.create(screenModule, quoteStoreProvider));
        // quoteRepositoryProvider belongs to this injector and is separate from the parent's
        // quoteDatabaseProvider. createQuoteScheduler() is its only reader here.
        this.quoteRepositoryProvider = DoubleCheck.provider(QuoteRepositoryModule_ProvideQuoteRepositoryFactory.create(screenModule, quoteStoreProvider));
        // Because this provider is memoized, PushJobService, WidgetJobService and each
        // QuoteScheduler built by this injector receive the same MarkAsScheduledUseCase.
        this.markAsScheduledProvider = DoubleCheck.provider(MarkAsScheduledModule_ProvideMarkAsScheduledFactory.create(screenModule, quoteStoreProvider));
        this.getUnscheduledProvider = DoubleCheck.provider(GetUnscheduledModule_ProvideGetUnscheduledFactory.create(screenModule, quoteStoreProvider));
        this.quoteSourceProvider = DoubleCheck.provider(QuoteSourceModule_ProvideQuoteSourceFactory.create(screenModule, quoteStoreProvider));

      }

      /**
       * Each public inject method forwards to a private helper ending in 2. That helper sets
       * fields on the passed object in place and returns it, and the return value is dropped here.
       */
      @Override
      public void injectRateAppActivity(RateAppActivity inject) {
        injectRateAppActivity2(inject);
      }

      @Override
      public void injectScheduleWidgetManager(ScheduleWidgetManager inject) {
        injectScheduleWidgetManager2(inject);
      }

      @Override
      public void injectPushJobService(PushJobService inject) {
        injectPushJobService2(inject);
      }

      @Override
      public void injectProfileActivity(ProfileActivity inject) {
        injectProfileActivity2(inject);
      }

      @Override
      public void injectMQApplication(MQApplication inject) {
        injectMQApplication2(inject);
      }

      @Override
      public void injectThemesActivity(ThemesActivity inject) {
        injectThemesActivity2(inject);
      }

      @Override
      public void injectContentPrefsActivity(ContentPrefsActivity inject) {
        injectContentPrefsActivity2(inject);
      }

      @Override
      public void injectMainActivity(MainActivity inject) {
        injectMainActivity2(inject);
      }

      @Override
      public void injectSplashActivity(SplashActivity inject) {
        injectSplashActivity2(inject);
      }

      @Override
      public void injectOnboardingActivity(OnboardingActivity inject) {
        injectOnboardingActivity2(inject);
      }

      @Override
      public void injectCategoryActivity(CategoryActivity inject) {
        injectCategoryActivity2(inject);
      }

      @Override
      public void injectWidgetJobService(WidgetJobService inject) {
        injectWidgetJobService2(inject);
      }

      @Override
      public void injectAlarmScheduler(AlarmScheduler inject) {
        injectAlarmScheduler2(inject);
      }

      @Override
      public void injectOnboardingWidgetActivity(OnboardingWidgetActivity inject) {
        injectOnboardingWidgetActivity2(inject);
      }

      @Override
      public void injectWakeUpAlarmReceiver( WakeUpAlarmReceiver inject) {
        injectWakeUpAlarmReceiver2(inject);
      }

      @Override
      public void injectNotificationActivity(NotificationActivity inject) {
        injectNotificationActivity2(inject);
      }

      @Override
      public void injectCategoryAdapter(CategoryAdapter inject) {
        injectCategoryAdapter2(inject);
      }

      @Override
      public void injectQuoteFragment(QuoteFragment inject) {
        injectQuoteFragment2(inject);
      }

      @Override
      public void injectNetworkChangeReceiver(NetworkChangeReceiver inject) {
        injectNetworkChangeReceiver2(inject);
      }

      @Override
      public void injectPaywallActivity(PaywallActivity inject) {
        injectPaywallActivity2(inject);
      }

      /**
       * Sets five app-wide objects on the application. Because they come from the parent, the same
       * objects reach activities injected through any other injector made from this component.
       */
      private MQApplication injectMQApplication2(MQApplication instance) {
        MQApplicationMembersInjector.injectPrefStore(instance, (PreferencesStore) parent.preferencesProvider.get());
        MQApplicationMembersInjector.injectAnalyticsLogger(instance, (AnalyticsLogger) parent.analyticsProvider.get());
        MQApplicationMembersInjector.injectPropertyLogger(instance, (PropertyLogger) parent.propertyLoggerProvider.get());
        MQApplicationMembersInjector.injectPaywallManager(instance, (PaywallManager) parent.paywallManagerProvider.get());
        MQApplicationMembersInjector.injectRemoteConfigManager(instance, (RemoteConfigManager) parent.remoteConfigManagerProvider.get());
        return instance;
      }

      /**
       * The presenter is built first. createFavoriteQuotePresenter() pulls five memoized
       * screen-level sources, then sets the analytics logger on the presenter; the activity itself
       * receives the app-wide objects.
       */
      private MainActivity injectMainActivity2(MainActivity instance) {
        MainActivityMembersInjector.injectPresenter(instance, createFavoriteQuotePresenter());
        MainActivityMembersInjector.injectPrefStore(instance, (PreferencesStore) parent.preferencesProvider.get());
        MainActivityMembersInjector.injectAnalyticsLogger(instance, (AnalyticsLogger) parent.analyticsProvider.get());
        MainActivityMembersInjector.injectPaywallManager(instance, (PaywallManager) parent.paywallManagerProvider.get());
        MainActivityMembersInjector.injectRemoteConfigManager(instance, (RemoteConfigManager) parent.remoteConfigManagerProvider.get());
        return instance;
      }

      /**
       * Sets a field after construction because FavoriteQuotePresenterFactory.create takes only
       * the quote sources; the analytics logger reaches the presenter only through this step.
       */
      private FavoriteQuotePresenter injectFavoriteQuotePresenter(FavoriteQuotePresenter instance) {
        FavoriteQuotePresenterMembersInjector.injectAnalyticsLogger(instance, (AnalyticsLogger) parent.analyticsProvider.get());
        return instance;
      }

      /**
       * Sets only the paywall manager; the receiver gets no preferences or analytics from here.
       */
      private NetworkChangeReceiver injectNetworkChangeReceiver2(NetworkChangeReceiver instance) {
        NetworkChangeReceiverMembersInjector.injectPaywallManager(instance, (PaywallManager) parent.paywallManagerProvider.get());
        return instance;
      }

      /**
       * The schedule manager set here is the app-wide AlarmScheduler from the parent, the same
       * instance given to onboarding and the wake-up receiver.
       */
      private NotificationActivity injectNotificationActivity2(NotificationActivity instance) {
        NotificationActivityMembersInjector.injectPrefStore(instance, (PreferencesStore) parent.preferencesProvider.get());
        NotificationActivityMembersInjector.injectAnalyticsLogger(instance, (AnalyticsLogger) parent.analyticsProvider.get());
        NotificationActivityMembersInjector.injectScheduleManager(instance, (AlarmScheduler) parent.alarmSchedulerProvider.get());
        return instance;
      }

      /**
       * Sets the onboarding screen's five fields, and every one comes from the parent; no
       * screen-level provider is touched.
       */
      private OnboardingActivity injectOnboardingActivity2(OnboardingActivity instance) {
        OnboardingActivityMembersInjector.injectPrefStore(instance, (PreferencesStore) parent.preferencesProvider.get());
        OnboardingActivityMembersInjector.injectScheduleManager(instance, (AlarmScheduler) parent.alarmSchedulerProvider.get());
        OnboardingActivityMembersInjector.injectScheduleWidgetManager(instance, (ScheduleWidgetManager) parent.scheduleWidgetManagerProvider.get());
        OnboardingActivityMembersInjector.injectAnalyticsLogger(instance, (AnalyticsLogger) parent.analyticsProvider.get());
        OnboardingActivityMembersInjector.injectPaywallManager(instance, (PaywallManager) parent.paywallManagerProvider.get());
        return instance;
      }

      private OnboardingWidgetActivity injectOnboardingWidgetActivity2(OnboardingWidgetActivity instance) {
        OnboardingWidgetActivityMembersInjector.injectAnalyticsLogger(instance, (AnalyticsLogger) parent.analyticsProvider.get());
        OnboardingWidgetActivityMembersInjector.injectRemoteConfigManager(instance, (RemoteConfigManager) parent.remoteConfigManagerProvider.get());
        OnboardingWidgetActivityMembersInjector.injectPaywallManager(instance, (PaywallManager) parent.paywallManagerProvider.get());
        OnboardingWidgetActivityMembersInjector.injectPrefStore(instance, (PreferencesStore) parent.preferencesProvider.get());
        return instance;
      }

      /**
       * A new PaywallPresenter is made for each PaywallActivity injected. The preference store and
       * paywall manager are the same app-wide objects the presenter itself receives.
       */
      private PaywallActivity injectPaywallActivity2(PaywallActivity instance) {
        PaywallActivityMembersInjector.injectPresenter(instance, createPaywallPresenter());
        PaywallActivityMembersInjector.injectPrefStore(instance, (PreferencesStore) parent.preferencesProvider.get());
        PaywallActivityMembersInjector.injectAnalyticsLogger(instance, (AnalyticsLogger) parent.analyticsProvider.get());
        PaywallActivityMembersInjector.injectPaywallManager(instance, (PaywallManager) parent.paywallManagerProvider.get());
        return instance;
      }

      /**
       * PaywallPresenterFactory.create() takes no arguments, so all three of the presenter's
       * dependencies arrive here through field injection.
       */
      private PaywallPresenter injectPaywallPresenter(PaywallPresenter instance) {
        PaywallPresenterMembersInjector.injectPaywallManager(instance, (PaywallManager) parent.paywallManagerProvider.get());
        PaywallPresenterMembersInjector.injectPrefStore(instance, (PreferencesStore) parent.preferencesProvider.get());
        PaywallPresenterMembersInjector.injectPropertyLogger(instance, (PropertyLogger) parent.propertyLoggerProvider.get());
        return instance;
      }

      /**
       * createQuoteScheduler() builds a chain: a QuoteScheduler, then a new
       * UnscheduledQuotePresenter inside it, then that presenter's GetUnscheduledQuotesUseCase and
       * PreferencesStore.
       */
      private ProfileActivity injectProfileActivity2(ProfileActivity instance) {
        ProfileActivityMembersInjector.injectPrefStore(instance, (PreferencesStore) parent.preferencesProvider.get());
        ProfileActivityMembersInjector.injectFontManager(instance, (FontManager) parent.fontManagerProvider.get());
        ProfileActivityMembersInjector.injectPresenter(instance, createQuoteScheduler());
        ProfileActivityMembersInjector.injectAnalyticsLogger(instance, (AnalyticsLogger) parent.analyticsProvider.get());
        return instance;
      }

      /**
       * Sets the scheduler's presenter field to a fresh UnscheduledQuotePresenter, so no two
       * schedulers share one.
       */
      private QuoteScheduler injectQuoteScheduler(QuoteScheduler instance) {
        QuoteSchedulerMembersInjector.injectPresenter(instance, createUnscheduledQuotePresenter());
        return instance;
      }

      /**
       * The preference store is the only field set after construction; the use case comes in
       * through the factory in createUnscheduledQuotePresenter().
       */
      private UnscheduledQuotePresenter injectUnscheduledQuotePresenter(UnscheduledQuotePresenter instance) {
        UnscheduledQuotePresenterMembersInjector.injectPrefStore(instance, (PreferencesStore) parent.preferencesProvider.get());
        return instance;
      }

      /**
       * The helper is a new UnscheduledQuotePresenter, while the use case is this injector's
       * shared memoized instance.
       */
      private PushJobService injectPushJobService2(PushJobService instance) {
        PushJobServiceMembersInjector.injectMarkAsScheduledUseCase(instance, (MarkAsScheduledUseCase) markAsScheduledProvider.get());
        PushJobServiceMembersInjector.injectHelper(instance, createUnscheduledQuotePresenter());
        return instance;
      }

      /**
       * createQuotePresenter() calls the QuotePresenter constructor directly with four sources and
       * applies no field injection, unlike the favorite-quote presenter.
       */
      private QuoteFragment injectQuoteFragment2(QuoteFragment instance) {
        QuoteFragmentMembersInjector.injectPresenter(instance, createQuotePresenter());
        QuoteFragmentMembersInjector.injectFontManager(instance, (FontManager) parent.fontManagerProvider.get());
        QuoteFragmentMembersInjector.injectAnalyticsLogger(instance, (AnalyticsLogger) parent.analyticsProvider.get());
        QuoteFragmentMembersInjector.injectPrefStore(instance, (PreferencesStore) parent.preferencesProvider.get());
        return instance;
      }

      private RateAppActivity injectRateAppActivity2(RateAppActivity instance) {
        RateAppActivityMembersInjector.injectPrefStore(instance, (PreferencesStore) parent.preferencesProvider.get());
        RateAppActivityMembersInjector.injectAnalyticsLogger(instance, (AnalyticsLogger) parent.analyticsProvider.get());
        return instance;
      }

      /**
       * Fills only the preference store of whatever AlarmScheduler instance is passed in.
       */
      private AlarmScheduler injectAlarmScheduler2(AlarmScheduler instance) {
        AlarmSchedulerMembersInjector.injectPrefStore(instance, (PreferencesStore) parent.preferencesProvider.get());
        return instance;
      }

      private ScheduleWidgetManager injectScheduleWidgetManager2(ScheduleWidgetManager instance) {
        ScheduleWidgetManagerMembersInjector.injectPrefStore(instance, (PreferencesStore) parent.preferencesProvider.get());
        return instance;
      }

      private SplashActivity injectSplashActivity2(SplashActivity instance) {
        SplashActivityMembersInjector.injectPrefStore(instance, (PreferencesStore) parent.preferencesProvider.get());
        return instance;
      }

      private ThemesActivity injectThemesActivity2(ThemesActivity instance) {
        ThemesActivityMembersInjector.injectPrefStore(instance, (PreferencesStore) parent.preferencesProvider.get());
        ThemesActivityMembersInjector.injectFontManager(instance, (FontManager) parent.fontManagerProvider.get());
        ThemesActivityMembersInjector.injectPaywallManager(instance, (PaywallManager) parent.paywallManagerProvider.get());
        ThemesActivityMembersInjector.injectAnalyticsLogger(instance, (AnalyticsLogger) parent.analyticsProvider.get());
        ThemesActivityMembersInjector.injectRemoteConfigManager(instance, (RemoteConfigManager) parent.remoteConfigManagerProvider.get());
        return instance;
      }

      /**
       * Sets both app-wide scheduling objects, the same ones onboarding receives.
       */
      private WakeUpAlarmReceiver injectWakeUpAlarmReceiver2(WakeUpAlarmReceiver instance) {
        WakeUpAlarmReceiverMembersInjector.injectScheduleManager(instance, (AlarmScheduler) parent.alarmSchedulerProvider.get());
        WakeUpAlarmReceiverMembersInjector.injectScheduleWidgetManager(instance, (ScheduleWidgetManager) parent.scheduleWidgetManagerProvider.get());
        return instance;
      }

      /**
       * Works like PushJobService, with a fresh helper presenter and the shared
       * MarkAsScheduledUseCase, and also sets the app-wide preference store.
       */
      private WidgetJobService injectWidgetJobService2(WidgetJobService instance) {
        WidgetJobServiceMembersInjector.injectHelper(instance, createUnscheduledQuotePresenter());
        WidgetJobServiceMembersInjector.injectPrefStore(instance, (PreferencesStore) parent.preferencesProvider.get());
        WidgetJobServiceMembersInjector.injectMarkAsScheduledUseCase(instance, (MarkAsScheduledUseCase) markAsScheduledProvider.get());
        return instance;
      }

      /**
       * The presenter here is category.CategoryPresenter, the imported one; it reads from
       * LatestQuoteSource.
       */
      private CategoryActivity injectCategoryActivity2(CategoryActivity instance) {
        CategoryActivityMembersInjector.injectPresenter(instance, createCategoryPresenter());
        CategoryActivityMembersInjector.injectPrefStore(instance, (PreferencesStore) parent.preferencesProvider.get());
        CategoryActivityMembersInjector.injectPaywallManager(instance, (PaywallManager) parent.paywallManagerProvider.get());
        CategoryActivityMembersInjector.injectAnalyticsLogger(instance, (AnalyticsLogger) parent.analyticsProvider.get());
        CategoryActivityMembersInjector.injectRemoteConfigManager(instance, (RemoteConfigManager) parent.remoteConfigManagerProvider.get());
        return instance;
      }

      /**
       * Only the presenter is set on the adapter; it gets no app-wide objects from this method.
       */
      private CategoryAdapter injectCategoryAdapter2(CategoryAdapter instance) {
        // A new PriroVikPresenter per adapter, backed by this injector's quote source.
        CategoryAdapterMembersInjector.injectPresenter(instance,  createPriroVikPresenter());
        return instance;
      }

      private ContentPrefsActivity injectContentPrefsActivity2(ContentPrefsActivity instance) {
        ContentPrefsActivityMembersInjector.injectPrefStore(instance, (PreferencesStore) parent.preferencesProvider.get());
        ContentPrefsActivityMembersInjector.injectAnalyticsLogger(instance, (AnalyticsLogger) parent.analyticsProvider.get());
        ContentPrefsActivityMembersInjector.injectScheduleWidgetManager(instance, (ScheduleWidgetManager) parent.scheduleWidgetManagerProvider.get());
        return instance;
      }

      /**
       * Builds a new presenter on every call. The five sources are this injector's memoized
       * instances, and they are passed to the factory in the order it expects. The analytics
       * logger is then set by field injection.
       */
      FavoriteQuotePresenter createFavoriteQuotePresenter() {
        return injectFavoriteQuotePresenter(FavoriteQuotePresenterFactory.create((GetQuotesByTagsUseCase) getQuotesByTagsProvider.get(), (HashedQuoteFetcher) hashedQuoteFetcherProvider.get(), (HashedQuoteLookup) hashedQuoteLookupProvider.get(), (QuoteHashSource) quoteHashSourceProvider.get(), (LatestQuoteSource) latestQuoteSourceProvider.get()));
      }

      /**
       * Builds the presenter with no arguments, then fills its fields; see injectPaywallPresenter.
       */
      PaywallPresenter createPaywallPresenter() {
        return injectPaywallPresenter(PaywallPresenterFactory.create());
      }

      /**
       * The repository and use case are memoized screen-level objects. Field injection then adds a
       * new UnscheduledQuotePresenter, so each scheduler has its own.
       */
      QuoteScheduler createQuoteScheduler() {
        return injectQuoteScheduler(QuoteSchedulerFactory.create((QuoteRepository) quoteRepositoryProvider.get(), (MarkAsScheduledUseCase) markAsScheduledProvider.get()));
      }

      /**
       * Called separately for ProfileActivity's scheduler, PushJobService and WidgetJobService, so
       * each gets a distinct presenter that shares the same GetUnscheduledQuotesUseCase.
       */
      UnscheduledQuotePresenter createUnscheduledQuotePresenter() {
        return injectUnscheduledQuotePresenter(UnscheduledQuotePresenterFactory.create((GetUnscheduledQuotesUseCase) getUnscheduledProvider.get()));
      }

      /**
       * Takes the same first four sources as FavoriteQuotePresenter but not LatestQuoteSource, and
       * sets no fields afterwards.
       */
      QuotePresenter createQuotePresenter() {
        return new QuotePresenter((GetQuotesByTagsUseCase) getQuotesByTagsProvider.get(), (HashedQuoteFetcher) hashedQuoteFetcherProvider.get(),(HashedQuoteLookup) hashedQuoteLookupProvider.get(), (QuoteHashSource) quoteHashSourceProvider.get());
      }

      /**
       * Builds a new category.CategoryPresenter for each CategoryActivity injection.
       */
      CategoryPresenter createCategoryPresenter() {
        return new CategoryPresenter( (LatestQuoteSource) latestQuoteSourceProvider.get());
      }

      /**
       * Uses the fully qualified name because the simple name CategoryPresenter already refers to
       * the class in package category. This one takes a QuoteSource.
       */
      prirovik.CategoryPresenter createPriroVikPresenter() {
        return new prirovik.CategoryPresenter( (QuoteSource) quoteSourceProvider.get());
      }
    }
}
