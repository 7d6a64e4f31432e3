/*
 * Binds the app-wide services, the Retrofit-backed repositories and one view helper factory per
 * view class. Repositories take the shared Retrofit and AccountService, the survey repository also
 * takes the user repository, and the helper factories combine these repositories with TaskManager,
 * Formatter and NavigationService. Each helper factory goes into a map keyed by view class, which
 * Application.createViewHelper reads with the view's runtime class to build the helper for that
 * view.
 */
package com.garberio.android;

import android.accounts.AccountManager;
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
import com.garberio.android.infrastructure.retrofit.RetrofitFeedbackRepository;
import com.garberio.android.infrastructure.retrofit.RetrofitSurveyRepository;
import com.garberio.android.infrastructure.retrofit.RetrofitUserRepository;
import com.garberio.android.interfaces.AccountService;
import com.garberio.android.interfaces.Formatter;
import com.garberio.android.interfaces.NavigationService;
import com.garberio.android.interfaces.WindowService;
import com.garberio.android.model.FeedbackRepository;
import com.garberio.android.model.SurveyRepository;
import com.garberio.android.model.UserRepository;
import com.garberio.android.utils.ViewHelper;
import com.garberio.android.utils.task.TaskManager;

import dagger.Provides;
import dagger.multibindings.IntoMap;

import javax.inject.Singleton;

import retrofit2.Retrofit;

/**
 * A module that provides instances that are scoped to the application.
 */
@dagger.Module
class ApplicationModule {

  // region Application

  @Provides
  static NavigationService navigationService(ConductorNavigationService service) {
    // Not scoped itself, but it returns the singleton ConductorNavigationService, so code asking
    // for NavigationService and code asking for the concrete class share one object.
    return service;
  }

  @Provides
  @Singleton
  static ConductorNavigationService conductorNavigationService(InputMethodManager imm) {
    // Built with the InputMethodManager from the graph; being @Singleton, one navigation service
    // serves the whole component.
    return new ConductorNavigationService(imm);
  }

  @Provides
  @Singleton
  static TaskManager taskManager(WindowService windowService) {
    // TaskManager depends on WindowService; both are single instances within the component, so
    // every helper factory that takes TaskManager shares the same one.
    return new TaskManager(windowService);
  }

  // endregion

  // region Configuration

  @AccountType
  @Provides
  static String accountType(android.app.Application application) {
    // Account type read from resources and handed with AccountManager to AccountService; the
    // @AccountType qualifier keeps it apart from the URL String bindings.
    return application.getString(R.string.account_type);
  }

  // endregion

  // region Services

  @Provides
  @Singleton
  static Formatter formatter(android.app.Application application) {
    return new Formatter(application);
  }

  @Provides
  @Singleton
  static WindowService windowService() {
    return new WindowService();
  }

  @Provides
  @Singleton
  static AccountService accountService(AccountManager accountManager, @AccountType String accountType) {
    return new AccountService(accountManager, accountType);
  }

  // endregion

  // region Repositories

  @EntityId
  @Provides
  static int entityId(android.app.Application application) {
    // Integer resource read for the user repository; the @EntityId qualifier separates it from any
    // other int binding.
    return application.getResources().getInteger(R.integer.entityId);
  }

  @Provides
  @Singleton
  static UserRepository userRepository(
      Retrofit retrofit,
      AccountService accountService,
      @EntityId int entityId,
      Gson gson) {
    // Gets the shared Retrofit, AccountService, entity id and Gson; the survey repository and
    // several helper factories depend on it, so it is built before them.
    return new RetrofitUserRepository(retrofit, accountService, entityId, gson);
  }

  @Provides
  @Singleton
  static FeedbackRepository feedbackRepository(
      Retrofit retrofit,
      AccountService accountService) {
    // Needs only Retrofit and AccountService, unlike the user repository, which also takes the
    // entity id and Gson.
    return new RetrofitFeedbackRepository(retrofit, accountService);
  }

  @Provides
  @Singleton
  static SurveyRepository surveyRepository(Retrofit retrofit, UserRepository userRepository) {
    // Takes UserRepository, so asking for SurveyRepository first builds the user repository if it
    // does not exist yet.
    return new RetrofitSurveyRepository(retrofit, userRepository);
  }

  // endregion

  // region View helpers

  @Provides
  @IntoMap
  @Singleton
  @ViewHelperFactoryKey(LaunchScreenView.class)
  static ViewHelper.ViewHelperFactory launchScreenHelperFactory(
      UserRepository repository,
      NavigationService navigationService) {
    // Each @IntoMap binding here is keyed by @ViewHelperFactoryKey with a view class; the lookup
    // in Application uses view.getClass(), so a subclass of a keyed view finds no factory, and two
    // bindings with the same key make Dagger reject the graph.
    return new LaunchScreenView.HelperFactory(repository, navigationService);
  }

  @Provides
  @IntoMap
  @Singleton
  @ViewHelperFactoryKey(UserLoginView.class)
  static ViewHelper.ViewHelperFactory userLoginHelperFactory(
      TaskManager taskManager,
      UserRepository userRepository,
      NavigationService navigationService) {
    // The factory is a singleton, so all login views share it; each view gets its own helper from
    // the create(view) call made in Application.
    return new UserLoginView.HelperFactory(taskManager, userRepository, navigationService);
  }

  @Provides
  @IntoMap
  @Singleton
  @ViewHelperFactoryKey(UserPasswordResetScreenView.class)
  static ViewHelper.ViewHelperFactory userPasswordResetScreenHelperFactory(
      TaskManager taskManager,
      UserRepository userRepository,
      NavigationService navigationService) {
    return new UserPasswordResetScreenView.HelperFactory(taskManager, userRepository, navigationService);
  }

  @Provides
  @IntoMap
  @Singleton
  @ViewHelperFactoryKey(HomeScreenView.class)
  static ViewHelper.ViewHelperFactory homeScreenHelperFactory(
      FeedbackRepository feedbackRepository,
      SurveyRepository repository) {
    // The home screen reads both the feedback and survey repositories, the only helper in this
    // module that takes those two together.
    return new HomeScreenView.HelperFactory(feedbackRepository, repository);
  }

  @Provides
  @IntoMap
  @Singleton
  @ViewHelperFactoryKey(FeedbackListScreenView.class)
  static ViewHelper.ViewHelperFactory feedbackListScreenHelperFactory(
      NavigationService navigationService) {
    // Takes only NavigationService; the repository-backed FeedbackListView has its own separate
    // factory below.
    return new FeedbackListScreenView.HelperFactory(navigationService);
  }

  @Provides
  @IntoMap
  @Singleton
  @ViewHelperFactoryKey(FeedbackListView.class)
  static ViewHelper.ViewHelperFactory feedbackListHelperFactory(
      TaskManager taskManager,
      FeedbackRepository feedbackRepository,
      Formatter formatter,
      NavigationService navigationService,
      UserRepository userRepository) {
    return new FeedbackListView.HelperFactory(
        taskManager, feedbackRepository, formatter, navigationService, userRepository);
  }

  @Provides
  @IntoMap
  @Singleton
  @ViewHelperFactoryKey(FeedbackCreateScreenView.class)
  static ViewHelper.ViewHelperFactory feedbackCreateScreenHelperFactory(
      TaskManager taskManager,
      FeedbackRepository feedbackRepository,
      NavigationService navigationService) {
    return new FeedbackCreateScreenView.HelperFactory(taskManager, feedbackRepository, navigationService);
  }

  @Provides
  @IntoMap
  @Singleton
  @ViewHelperFactoryKey(FeedbackScreenView.class)
  static ViewHelper.ViewHelperFactory feedbackScreenHelperFactory(
      Formatter formatter,
      NavigationService navigationService,
      UserRepository userRepository) {
    return new FeedbackScreenView.HelperFactory(formatter, navigationService, userRepository);
  }

  @Provides
  @IntoMap
  @Singleton
  @ViewHelperFactoryKey(FeedbackRecipientsView.class)
  static ViewHelper.ViewHelperFactory feedbackRecipientsHelperFactory(
      TaskManager taskManager,
      UserRepository userRepository) {
    return new FeedbackRecipientsView.HelperFactory(taskManager, userRepository);
  }

  @Provides
  @IntoMap
  @Singleton
  @ViewHelperFactoryKey(FeedbackCategoryView.class)
  static ViewHelper.ViewHelperFactory feedbackCategoryHelperFactory(
      TaskManager taskManager,
      FeedbackRepository feedbackRepository) {
    return new FeedbackCategoryView.HelperFactory(taskManager, feedbackRepository);
  }

  @Provides
  @IntoMap
  @Singleton
  @ViewHelperFactoryKey(SurveyListView.class)
  static ViewHelper.ViewHelperFactory surveyListHelperFactory(
      TaskManager taskManager,
      SurveyRepository surveyRepository,
      Formatter formatter,
      NavigationService navigationService) {
    return new SurveyListView.HelperFactory(taskManager, surveyRepository, formatter, navigationService);
  }

  @Provides
  @IntoMap
  @Singleton
  @ViewHelperFactoryKey(SurveyScreenView.class)
  static ViewHelper.ViewHelperFactory surveyScreenHelperFactory(
      NavigationService navigationService,
      @SurveysBaseUrl String baseUrl) {
    // Receives the surveys base URL, a resource separate from the API base URL that Retrofit uses.
    return new SurveyScreenView.HelperFactory(navigationService, baseUrl);
  }

  @Provides
  @IntoMap
  @Singleton
  @ViewHelperFactoryKey(UserScreenView.class)
  static ViewHelper.ViewHelperFactory userScreenHelperFactory(
      TaskManager taskManager,
      UserRepository userRepository,
      NavigationService navigationService) {
    return new UserScreenView.HelperFactory(taskManager, userRepository, navigationService);
  }

  @Provides
  @IntoMap
  @Singleton
  @ViewHelperFactoryKey(AvatarView.class)
  static ViewHelper.ViewHelperFactory userAvatarHelperFactory(@AssetsBaseUrl String baseUrl) {
    // Uses the assets base URL rather than the API one; the method name does not match its key
    // class, so search by AvatarView when tracing it.
    return new AvatarView.HelperFactory(baseUrl);
  }

  @Provides
  @IntoMap
  @Singleton
  @ViewHelperFactoryKey(ProgressView.class)
  static ViewHelper.ViewHelperFactory progressHelperFactory(
      WindowService windowService,
      NavigationService navigationService) {
    // Pairs WindowService with NavigationService; it is the same WindowService singleton that
    // TaskManager holds.
    return new ProgressView.HelperFactory(windowService, navigationService);
  }

  // endregion
}
