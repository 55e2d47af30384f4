package com.normetix.business.user.model;

/** The signed-in user's learning time in one course, i.e. a class by its yunClassId. */
public class MyStudyViewModel extends CourseUserViewModel {
    public int yunClassId;
}
