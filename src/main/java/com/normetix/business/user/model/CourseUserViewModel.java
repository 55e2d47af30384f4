package com.normetix.business.user.model;

import java.io.Serializable;

/** A user's learning time in one class: hours, minutes and progress in percent. */
public class CourseUserViewModel implements Serializable {
    public double classStudyHours;
    public int classStudyDuration, studyProgress;
}
