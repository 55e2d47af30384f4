/*
 * Sends each course-tab event through AnalyticsStub.track as an event name followed by alternating
 * property names and values; the shared INSTANCE keeps no state.
 */
package com.normetix.business.maintab.tool;

import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;
import com.normetix.stub.AnalyticsStub;

/** The course tab's analytics events, with their properties. */
public class SensorEventTool {
    private static final SensorEventTool INSTANCE = new SensorEventTool();

    public static SensorEventTool getDefault() {
        return INSTANCE;
    }

    public void courseButtonClick(String buttonName) {
        AnalyticsStub.track("CourseButtonClick", "button_name", buttonName);
    }

    public void myTrainView(String classId, String yunClassId, String source) {
        AnalyticsStub.track("MyTrainView", "class_id", classId, "yun_class_id", yunClassId, "source", source);
    }

    public void tapCourseBanner(HotInfomationBannaerItemViewModel banner, String position) {
        // banner must be non-null, since its bannerId and title are read before anything is
        // tracked.
        AnalyticsStub.track("TapCourseBanner", "banner_id", banner.bannerId, "banner_title", banner.title, "position", position);
    }

    public void courseListClick(String courseId, String title, int position, String firstCategory, String category) {
        // position is an int here but a String in tapCourseBanner, so the two events carry that
        // property with different types.
        AnalyticsStub.track("CourseListClick", "course_id", courseId, "course_title", title, "position", position,
                "first_category", firstCategory, "category", category);
    }
}
