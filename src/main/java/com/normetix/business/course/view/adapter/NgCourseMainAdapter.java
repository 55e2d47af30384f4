/*
 * Shows each course section as a title over a row of course views built in convert; each course
 * view opens the course page when tapped and broadcasts the tap on RxBus. The app code given at
 * construction goes with every opened page.
 */
package com.normetix.business.course.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normetix.apt.LPRouter;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.course.model.viewmodel.IRecommendCourse;
import com.normetix.business.course.model.viewmodel.NgCourseSectionItemViewModel;
import com.normetix.common.RxBus;

import java.util.HashMap;
import java.util.List;

/** Course sections; a course tap opens its page and posts course_list_click with it as extra_data. */
public class NgCourseMainAdapter extends BaseQuickAdapter<IRecommendCourse, BaseViewHolder> {
    private final String appCode;

    public NgCourseMainAdapter(List<IRecommendCourse> data, String appCode) {
        super(R.layout.item_ng_course_section, data);
        this.appCode = appCode;
    }

    @Override
    protected void convert(BaseViewHolder helper, IRecommendCourse item) {
        // Every item is cast to NgCourseSectionItemViewModel; an item of another IRecommendCourse
        // type would throw ClassCastException.
        NgCourseSectionItemViewModel section = (NgCourseSectionItemViewModel) item;
        helper.setText(R.id.txt_section_title, section.sectionTitle);
        LinearLayout courses = helper.getView(R.id.llayout_courses);
        // A recycled holder still holds the previous section's course views, so they are cleared
        // before this section's are added.
        courses.removeAllViews();
        // A section without a course list shows its title over an empty row.
        if (section.courseList == null) {
            return;
        }
        for (CourseDetailInfoViewModel course : section.courseList) {
            TextView courseView = (TextView) LayoutInflater.from(courses.getContext()).inflate(R.layout.item_ng_course, courses, false);
            courseView.setText(course.title);
            // Each listener captures its own course, so every view opens the course it shows.
            courseView.setOnClickListener(v -> onCourseClick(v, course));
            courses.addView(courseView);
        }
    }

    private void onCourseClick(View view, CourseDetailInfoViewModel course) {
        // The course page gets both the course and the app code, while the broadcast event carries
        // only the course.
        HashMap<String, Object> bundle = new HashMap<>();
        bundle.put("extra_data", course);
        bundle.put("extra_code", appCode);
        LPRouter.go(view.getContext(), "course_detail", bundle);
        HashMap<String, Object> event = new HashMap<>();
        event.put("extra_data", course);
        RxBus.getDefault().post("course_list_click", event);
    }
}
