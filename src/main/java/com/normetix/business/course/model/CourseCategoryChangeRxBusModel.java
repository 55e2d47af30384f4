package com.normetix.business.course.model;

import java.util.List;

/** Posted under course_course_category_change when the picker saves a new choice. */
public class CourseCategoryChangeRxBusModel {
    public List<String> selectedCagegoryIds;
}
