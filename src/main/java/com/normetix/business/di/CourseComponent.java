package com.normetix.business.di;

import com.normetix.business.course.view.foronline.NgCourseMainFragment;

import dagger.Subcomponent;

/** Injects the course tab, whose presenter answers the tab itself. */
@Subcomponent(modules = CourseModule.class)
public interface CourseComponent {
    void inject(NgCourseMainFragment fragment);
}
