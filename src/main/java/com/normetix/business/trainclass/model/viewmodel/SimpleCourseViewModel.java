package com.normetix.business.trainclass.model.viewmodel;

/** A class for one user: its join code and whether the user joined. */
public class SimpleCourseViewModel extends MyNGClassTrainingSimpleViewModel {
    public String courseCode;
    public boolean joined;
}
