package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;

/** What the live lesson page (ng_live_course) is opened with. */
public class NgLiveCourseViewModel implements Serializable {
    public String courseId, lessonName, teacherName, mediaUri, startTime, endTime, liveCourseTime, mediaBackgroundImage;
    public int liveStatus;
}
