package com.normetix.business.course.model.viewmodel;

import java.util.List;

/** A titled section of courses, item type 1 of the course list. */
public class NgCourseSectionItemViewModel implements IRecommendCourse {
    public String sectionTitle;
    public List<CourseDetailInfoViewModel> courseList;

    @Override
    public int getItemType() {
        return 1;
    }
}
