/*
 * Dagger component over AppModule: exposes the singleton user and interactors, and creates a
 * CourseComponent from a CourseModule so the course tab shares them.
 */
package com.normetix.business.di;

import com.normetix.base.model.UserInfoModel;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.user.interactor.UserInteractor;

import javax.inject.Singleton;

import dagger.Component;

/** The app's graph. */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    UserInfoModel userInfoModel();

    UserInteractor userInteractor();

    CourseInteractor courseInteractor();

    CourseComponent courseComponent(CourseModule courseModule);
}
