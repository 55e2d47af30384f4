/*
 * Dagger module whose @Singleton providers build one UserInfoModel and pass that same instance to
 * ApiClient and to UserInteractorImpl. A login therefore fills the same user the client was built
 * with, and both interactors share the one ApiClient.
 */
package com.normetix.business.di;

import com.normetix.api.ApiClient;
import com.normetix.base.model.UserInfoModel;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.interactor.CourseInteractorImpl;
import com.normetix.business.user.interactor.UserInteractor;
import com.normetix.business.user.interactor.UserInteractorImpl;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/** The signed-in user, the HTTP client and the interactors, one of each for the app. */
@Module
public class AppModule {
    @Provides
    @Singleton
    UserInfoModel userInfoModel() {
        return new UserInfoModel();
    }

    @Provides
    @Singleton
    ApiClient apiClient(UserInfoModel userInfoModel) {
        return new ApiClient(userInfoModel);
    }

    @Provides
    @Singleton
    UserInteractor userInteractor(ApiClient apiClient, UserInfoModel userInfoModel) {
        // Giving the interactor the shared user lets its login calls write the signed-in details
        // where userInfoModel() hands them out.
        return new UserInteractorImpl(apiClient, userInfoModel);
    }

    @Provides
    @Singleton
    CourseInteractor courseInteractor(ApiClient apiClient) {
        return new CourseInteractorImpl(apiClient);
    }
}
