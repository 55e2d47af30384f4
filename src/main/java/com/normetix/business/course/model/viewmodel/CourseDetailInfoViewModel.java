/*
 * One course as the backend answers it, with its live state, its times as strings and its teachers
 * by nickname; it is Serializable so it can travel as an Intent extra, as the course list does.
 */
package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;
import java.util.List;

public class CourseDetailInfoViewModel implements Serializable {
    public int courseId, liveCourseStatus;
    public String title, categoryFirstName, categoryName, liveCourseTime, mediaUri, startTime, endTime, largePicture;
    public List<CourseTeacherViewModel> teachers;

    public static class CourseTeacherViewModel implements Serializable {
        public String nickname;
    }
}
