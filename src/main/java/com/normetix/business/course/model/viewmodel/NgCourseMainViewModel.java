package com.normetix.business.course.model.viewmodel;

import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;

import java.util.List;

/** The course tab's banner list and next live lesson. */
public class NgCourseMainViewModel {
    public List<HotInfomationBannaerItemViewModel> bannerList;
    public CourseDetailInfoViewModel liveCourseModel;
}
