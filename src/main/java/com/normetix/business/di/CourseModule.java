/*
 * Supplies the view given at construction, so anything the course subcomponent injects that needs
 * an NgCourseMainView receives this one.
 */
package com.normetix.business.di;

import com.normetix.business.course.view.foronline.NgCourseMainView;

import dagger.Module;
import dagger.Provides;

@Module
public class CourseModule {
    private final NgCourseMainView view;

    public CourseModule(NgCourseMainView view) {
        this.view = view;
    }

    @Provides
    NgCourseMainView view() {
        return view;
    }
}
