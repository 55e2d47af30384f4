package com.normetix.business.maintab.tool;

import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;
import com.normetix.stub.AnalyticsStub;

import java.util.LinkedHashMap;
import java.util.Map;

/** The course tab's analytics events, with their properties. */
public class SensorEventTool {
    private static final SensorEventTool INSTANCE = new SensorEventTool();

    public static SensorEventTool getDefault() {
        return INSTANCE;
    }

    public void courseButtonClick(String buttonName) {
        track("CourseButtonClick", "button_name", buttonName);
    }

    public void myTrainView(String classId, String yunClassId, String source) {
        track("MyTrainView", "class_id", classId, "yun_class_id", yunClassId, "source", source);
    }

    public void tapCourseBanner(HotInfomationBannaerItemViewModel banner, String position) {
        track("TapCourseBanner", "banner_id", banner.bannerId, "banner_title", banner.title, "position", position);
    }

    public void courseListClick(String courseId, String title, int position, String firstCategory, String category) {
        track("CourseListClick", "course_id", courseId, "course_title", title, "position", position,
                "first_category", firstCategory, "category", category);
    }

    private void track(String event, Object... keysAndValues) {
        Map<String, Object> properties = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            properties.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        AnalyticsStub.track(event, properties);
    }
}
