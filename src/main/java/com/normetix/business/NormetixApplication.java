/*
 * Stores the Application instance in a static field and builds the Dagger AppComponent in
 * onCreate; get() and getAppComponent return null before that. inject maps a component name to a
 * subcomponent: only "CourseComponent" is handled, and any other name does nothing.
 */
package com.normetix.business;

import android.app.Application;

import com.normetix.business.course.view.foronline.NgCourseMainFragment;
import com.normetix.business.di.AppComponent;
import com.normetix.business.di.CourseModule;
import com.normetix.business.di.DaggerAppComponent;

/** Builds the app's Dagger graph and injects objects by component name. */
public class NormetixApplication extends Application {
    private static NormetixApplication instance;
    private AppComponent appComponent;

    public static NormetixApplication get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appComponent = DaggerAppComponent.create();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public void inject(String componentName, Object target) {
        if ("CourseComponent".equals(componentName)) {
            // The target must be an NgCourseMainFragment, or the cast throws ClassCastException.
            NgCourseMainFragment fragment = (NgCourseMainFragment) target;
            appComponent.courseComponent(new CourseModule(fragment)).inject(fragment);
        }
    }
}
