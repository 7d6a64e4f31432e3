/*
 * Builds the app's Dagger dependency graph and hands out two entry points: the conductor
 * navigation service and a map from view class to that view's helper factory. A Builder collects
 * the one required AndroidModule, and the constructor wires every Provider field once in
 * initialize. Providers wrapped in DoubleCheck create their value on first get and return that
 * same object afterwards. This means the HTTP stack, account service, repositories and helper
 * factories are each built once per component and shared by everything that depends on them. Data
 * flows from the Application through network and account providers into the repositories, then
 * into the per-view helper factories.
 */
package com.garberio.android;

import android.accounts.AccountManager;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.garberio.android.application.feedback.FeedbackCategoryView;
import com.garberio.android.application.feedback.FeedbackCreateScreenView;
import com.garberio.android.application.feedback.FeedbackListScreenView;
import com.garberio.android.application.feedback.FeedbackListView;
import com.garberio.android.application.feedback.FeedbackRecipientsView;
import com.garberio.android.application.feedback.FeedbackScreenView;
import com.garberio.android.application.general.AvatarView;
import com.garberio.android.application.general.HomeScreenView;
import com.garberio.android.application.general.LaunchScreenView;
import com.garberio.android.application.general.ProgressView;
import com.garberio.android.application.survey.SurveyListView;
import com.garberio.android.application.survey.SurveyScreenView;
import com.garberio.android.application.user.UserLoginView;
import com.garberio.android.application.user.UserPasswordResetScreenView;
import com.garberio.android.application.user.UserScreenView;
import com.garberio.android.infrastructure.conductor.ConductorNavigationService;
import com.garberio.android.interfaces.AccountService;
import com.garberio.android.interfaces.Formatter;
import com.garberio.android.interfaces.NavigationService;
import com.garberio.android.interfaces.WindowService;
import com.garberio.android.model.FeedbackRepository;
import com.garberio.android.model.SurveyRepository;
import com.garberio.android.model.UserRepository;
import com.garberio.android.utils.ViewHelper.ViewHelperFactory;
import com.garberio.android.utils.task.TaskManager;

import dagger.internal.DoubleCheck;
import dagger.internal.MapFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Root of the graph; most Android-derived values below are built from this provider, and nothing
   * here caches it.
   */
  private Provider<android.app.Application> applicationProvider;

  private Provider<InputMethodManager> inputMethodManagerProvider;

  private Provider<ConductorNavigationService> conductorNavigationServiceProvider;

  /**
   * Not wrapped in DoubleCheck, so the URL is not cached here; a cached consumer such as the
   * Retrofit provider keeps whatever it was built with.
   */
  private Provider<String> apiBaseUrlProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<CookieJar> cookieJarProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<AccountManager> accountManagerProvider;

  private Provider<String> accountTypeProvider;

  private Provider<AccountService> accountServiceProvider;

  /**
   * Integer read through the Application and left uncached; it reaches the graph only as an input
   * to the user repository.
   */
  private Provider<Integer> entityIdProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<NavigationService> navigationServiceProvider;

  /**
   * Many fields share the ViewHelperFactory type, so only the field and its map key tell them
   * apart; wiring the wrong provider into a key still compiles.
   */
  private Provider<ViewHelperFactory> launchScreenHelperFactoryProvider;

  private Provider<WindowService> windowServiceProvider;

  private Provider<TaskManager> taskManagerProvider;

  private Provider<ViewHelperFactory> userLoginHelperFactoryProvider;

  private Provider<ViewHelperFactory> userPasswordResetScreenHelperFactoryProvider;

  private Provider<FeedbackRepository> feedbackRepositoryProvider;

  private Provider<SurveyRepository> surveyRepositoryProvider;

  private Provider<ViewHelperFactory> homeScreenHelperFactoryProvider;

  private Provider<ViewHelperFactory> feedbackListScreenHelperFactoryProvider;

  private Provider<Formatter> formatterProvider;

  private Provider<ViewHelperFactory> feedbackListHelperFactoryProvider;

  private Provider<ViewHelperFactory> feedbackCreateScreenHelperFactoryProvider;

  private Provider<ViewHelperFactory> feedbackScreenHelperFactoryProvider;

  private Provider<ViewHelperFactory> feedbackRecipientsHelperFactoryProvider;

  private Provider<ViewHelperFactory> feedbackCategoryHelperFactoryProvider;

  private Provider<ViewHelperFactory> surveyListHelperFactoryProvider;

  private Provider<String> surveysBaseUrlProvider;

  private Provider<ViewHelperFactory> surveyScreenHelperFactoryProvider;

  private Provider<ViewHelperFactory> userScreenHelperFactoryProvider;

  private Provider<String> assetsBaseUrlProvider;

  private Provider<ViewHelperFactory> userAvatarHelperFactoryProvider;

  private Provider<ViewHelperFactory> progressHelperFactoryProvider;

  /**
   * Intermediate map whose values are still providers; the public map is derived from it.
   */
  private Provider<Map<Class<? extends View>, Provider<ViewHelperFactory>>>
      mapOfClassOfAndProviderOfViewHelperFactoryProvider;

  /**
   * Backs viewHelperFactories(); resolving it turns each provider in the map above into its
   * factory.
   */
  private Provider<Map<Class<? extends View>, ViewHelperFactory>>
      mapOfClassOfAndViewHelperFactoryProvider;

  /**
   * The assert only runs when JVM assertions are enabled; instances come only from Builder.build,
   * which has already checked its module.
   */
  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each create call captures the current value of the provider fields it is given,
   * so a dependency assigned later would be passed as null.
   */
  private void initialize(final Builder builder) {

    this.applicationProvider =
        AndroidModule_ApplicationFactory.create(builder.androidModule);
    this.inputMethodManagerProvider =
        AndroidModule_InputMethodManagerFactory.create(applicationProvider);
    // Cached so conductorNavigationService() returns one instance on every call, and the
    // NavigationService provider built from it below works against that same object.
    this.conductorNavigationServiceProvider =
        DoubleCheck.provider(
            ApplicationModule_ConductorNavigationServiceFactory.create(
                inputMethodManagerProvider));
    this.apiBaseUrlProvider = ApiModule_ApiBaseUrlFactory.create(applicationProvider);
    this.sharedPreferencesProvider =
        AndroidModule_SharedPreferencesFactory.create(applicationProvider);
    // One cookie jar, built from the preferences provider, so the single OkHttp client keeps one
    // cookie store for the component's lifetime.
    this.cookieJarProvider =
        DoubleCheck.provider(ApiModule_CookieJarFactory.create(sharedPreferencesProvider));
    this.okHttpClientProvider =
        DoubleCheck.provider(ApiModule_OkHttpClientFactory.create(cookieJarProvider));
    // Shared by Retrofit and the user repository, so both parse JSON with the same Gson instance.
    this.gsonProvider = DoubleCheck.provider(ApiModule_GsonFactory.create());
    // Its three inputs are all assigned above; if this block moved above them, the factory would
    // receive null providers.
    this.retrofitProvider =
        DoubleCheck.provider(
            ApiModule_RetrofitFactory.create(
                apiBaseUrlProvider, okHttpClientProvider, gsonProvider));
    this.accountManagerProvider = AndroidModule_AccountManagerFactory.create(applicationProvider);
    this.accountTypeProvider = ApplicationModule_AccountTypeFactory.create(applicationProvider);
    // Cached account service shared by the user and feedback repositories, so both see the same
    // account state.
    this.accountServiceProvider =
        DoubleCheck.provider(
            ApplicationModule_AccountServiceFactory.create(
                accountManagerProvider, accountTypeProvider));
    this.entityIdProvider = ApplicationModule_EntityIdFactory.create(applicationProvider);
    // One user repository is shared by the survey repository and by the launch, login, password
    // reset, feedback list, feedback, recipients and user screen helper factories.
    this.userRepositoryProvider =
        DoubleCheck.provider(
            ApplicationModule_UserRepositoryFactory.create(
                retrofitProvider, accountServiceProvider, entityIdProvider, gsonProvider));
    // Left unscoped; most helper factories depend on this provider rather than on the conductor
    // provider directly.
    this.navigationServiceProvider =
        ApplicationModule_NavigationServiceFactory.create(conductorNavigationServiceProvider);
    this.launchScreenHelperFactoryProvider =
        DoubleCheck.provider(
            ApplicationModule_LaunchScreenHelperFactoryFactory.create(
                userRepositoryProvider, navigationServiceProvider));
    // Window service is cached and feeds both the task manager and the progress helper factory.
    this.windowServiceProvider =
        DoubleCheck.provider(ApplicationModule_WindowServiceFactory.create());
    // Single task manager handed to every helper factory that runs background work, such as login,
    // feedback list and survey list.
    this.taskManagerProvider =
        DoubleCheck.provider(ApplicationModule_TaskManagerFactory.create(windowServiceProvider));
    this.userLoginHelperFactoryProvider =
        DoubleCheck.provider(
            ApplicationModule_UserLoginHelperFactoryFactory.create(
                taskManagerProvider, userRepositoryProvider, navigationServiceProvider));
    this.userPasswordResetScreenHelperFactoryProvider =
        DoubleCheck.provider(
            ApplicationModule_UserPasswordResetScreenHelperFactoryFactory.create(
                taskManagerProvider, userRepositoryProvider, navigationServiceProvider));
    this.feedbackRepositoryProvider =
        DoubleCheck.provider(
            ApplicationModule_FeedbackRepositoryFactory.create(
                retrofitProvider, accountServiceProvider));
    this.surveyRepositoryProvider =
        DoubleCheck.provider(
            ApplicationModule_SurveyRepositoryFactory.create(
                retrofitProvider, userRepositoryProvider));
    // Built from the feedback and survey repositories, so it must be assigned after both of them.
    this.homeScreenHelperFactoryProvider =
        DoubleCheck.provider(
            ApplicationModule_HomeScreenHelperFactoryFactory.create(
                feedbackRepositoryProvider, surveyRepositoryProvider));
    this.feedbackListScreenHelperFactoryProvider =
        DoubleCheck.provider(
            ApplicationModule_FeedbackListScreenHelperFactoryFactory.create(navigationServiceProvider));
    // Formatter built from the Application and shared by the feedback list, feedback screen and
    // survey list factories.
    this.formatterProvider =
        DoubleCheck.provider(ApplicationModule_FormatterFactory.create(applicationProvider));
    this.feedbackListHelperFactoryProvider =
        DoubleCheck.provider(
            ApplicationModule_FeedbackListHelperFactoryFactory.create(
                taskManagerProvider,
                feedbackRepositoryProvider,
                formatterProvider,
                navigationServiceProvider,
                userRepositoryProvider));
    this.feedbackCreateScreenHelperFactoryProvider =
        DoubleCheck.provider(
            ApplicationModule_FeedbackCreateScreenHelperFactoryFactory.create(
                taskManagerProvider, feedbackRepositoryProvider, navigationServiceProvider));
    this.feedbackScreenHelperFactoryProvider =
        DoubleCheck.provider(
            ApplicationModule_FeedbackScreenHelperFactoryFactory.create(
                formatterProvider, navigationServiceProvider, userRepositoryProvider));
    this.feedbackRecipientsHelperFactoryProvider =
        DoubleCheck.provider(
            ApplicationModule_FeedbackRecipientsHelperFactoryFactory.create(
                taskManagerProvider, userRepositoryProvider));
    this.feedbackCategoryHelperFactoryProvider =
        DoubleCheck.provider(
            ApplicationModule_FeedbackCategoryHelperFactoryFactory.create(
                taskManagerProvider, feedbackRepositoryProvider));
    this.surveyListHelperFactoryProvider =
        DoubleCheck.provider(
            ApplicationModule_SurveyListHelperFactoryFactory.create(
                taskManagerProvider,
                surveyRepositoryProvider,
                formatterProvider,
                navigationServiceProvider));
    // Surveys base URL is uncached and used only by the survey screen helper factory.
    this.surveysBaseUrlProvider = ApiModule_SurveysBaseUrlFactory.create(applicationProvider);
    this.surveyScreenHelperFactoryProvider =
        DoubleCheck.provider(
            ApplicationModule_SurveyScreenHelperFactoryFactory.create(
                navigationServiceProvider, surveysBaseUrlProvider));
    this.userScreenHelperFactoryProvider =
        DoubleCheck.provider(
            ApplicationModule_UserScreenHelperFactoryFactory.create(
                taskManagerProvider, userRepositoryProvider, navigationServiceProvider));
    // Assets base URL is uncached and feeds only the avatar helper factory.
    this.assetsBaseUrlProvider = ApiModule_AssetsBaseUrlFactory.create(applicationProvider);
    this.userAvatarHelperFactoryProvider =
        DoubleCheck.provider(
            ApplicationModule_UserAvatarHelperFactoryFactory.create(assetsBaseUrlProvider));
    // Last helper factory; it must be assigned before the map below reads it, or the map would
    // hold a null provider for ProgressView.
    this.progressHelperFactoryProvider =
        DoubleCheck.provider(
            ApplicationModule_ProgressHelperFactoryFactory.create(
                windowServiceProvider, navigationServiceProvider));
    // The size 15 matches the fifteen put calls below, so keep it in step when adding or removing
    // a view. Each view class maps to the provider of its helper factory.
    this.mapOfClassOfAndProviderOfViewHelperFactoryProvider =
        MapProviderFactory.<Class<? extends View>, ViewHelperFactory>builder(15)
            .put(LaunchScreenView.class, launchScreenHelperFactoryProvider)
            .put(UserLoginView.class, userLoginHelperFactoryProvider)
            .put(UserPasswordResetScreenView.class, userPasswordResetScreenHelperFactoryProvider)
            .put(HomeScreenView.class, homeScreenHelperFactoryProvider)
            .put(FeedbackListScreenView.class, feedbackListScreenHelperFactoryProvider)
            .put(FeedbackListView.class, feedbackListHelperFactoryProvider)
            .put(FeedbackCreateScreenView.class, feedbackCreateScreenHelperFactoryProvider)
            .put(FeedbackScreenView.class, feedbackScreenHelperFactoryProvider)
            .put(FeedbackRecipientsView.class, feedbackRecipientsHelperFactoryProvider)
            .put(FeedbackCategoryView.class, feedbackCategoryHelperFactoryProvider)
            .put(SurveyListView.class, surveyListHelperFactoryProvider)
            .put(SurveyScreenView.class, surveyScreenHelperFactoryProvider)
            .put(UserScreenView.class, userScreenHelperFactoryProvider)
            .put(AvatarView.class, userAvatarHelperFactoryProvider)
            .put(ProgressView.class, progressHelperFactoryProvider)
            .build();
    // MapFactory resolves each entry by calling its provider's get. All fifteen entries are
    // DoubleCheck-wrapped, so two calls to viewHelperFactories() return the same factory objects.
    this.mapOfClassOfAndViewHelperFactoryProvider =
        MapFactory.create(mapOfClassOfAndProviderOfViewHelperFactoryProvider);
  }

  /**
   * Each call goes through the DoubleCheck provider, so the first call builds the service and its
   * input method manager dependency, and later calls reuse it.
   */
  @Override
  public ConductorNavigationService conductorNavigationService() {
    return conductorNavigationServiceProvider.get();
  }

  /**
   * Callers look up a view's class here; a class without a put entry above gets no factory.
   */
  @Override
  public Map<Class<? extends View>, ViewHelperFactory> viewHelperFactories() {
    return mapOfClassOfAndViewHelperFactoryProvider.get();
  }

  /**
   * Only the AndroidModule is kept; the other module setters validate their argument and drop it.
   */
  public static final class Builder {
    private AndroidModule androidModule;

    private Builder() {}

    /**
     * May be called more than once; each call creates a separate component with its own set of
     * cached instances.
     */
    public ApplicationComponent build() {
      // Throws when androidModule(...) was never called, because the Application root provider
      // needs that module.
      if (androidModule == null) {
        throw new IllegalStateException(AndroidModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    /**
     * A null module fails here with a NullPointerException rather than later in build.
     */
    public Builder androidModule(AndroidModule androidModule) {
      this.androidModule = Preconditions.checkNotNull(androidModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method
     *     is no-op.
     */
    @Deprecated
    public Builder apiModule(ApiModule apiModule) {
      // The argument is discarded, but a null still throws a NullPointerException here.
      Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method
     *     is no-op.
     */
    @Deprecated
    public Builder applicationModule(ApplicationModule applicationModule) {
      // Same behaviour as apiModule: a null argument throws, and a non-null one is dropped.
      Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
