/*
 * Callbacks through which the course tab's loads report back: page data or its end, errors, the
 * category list with the chosen categories, the course lists, class and learning-time details, and
 * a time-out per section. CourseModule hands an implementation of it to the course subcomponent,
 * so whatever that subcomponent injects can answer to it.
 */
package com.normetix.business.course.view.foronline;

import com.normetix.business.course.model.viewmodel.CountrySpeechViewModel;
import com.normetix.business.course.model.viewmodel.CourseCategoryViewModel;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.course.model.viewmodel.IRecommendCourse;
import com.normetix.business.course.model.viewmodel.NgCourseMainViewModel;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.business.user.model.CourseUserViewModel;

import java.util.List;

/** How NgCourseMainPresenter answers the course tab, always on the main thread. */
public interface NgCourseMainView {
    void noMoreData();

    void receiveData(NgCourseMainViewModel item);

    void receiveDataError(String warnMsg);

    void joinClassFailed(String errorMsg);

    /**
     * selectedCategoryResult travels with the full category list, so both arrive in one call.
     */
    void loadCourseCategoryList(List<CourseCategoryViewModel> viewModelList, List<String> selectedCategoryResult);

    void loadAllKindsOfCourses(List<IRecommendCourse> userInterestCourseViewModelList);

    void loadNgRecommendCourses(List<IRecommendCourse> recommendCourseList);

    void loadRecentLiveCourseSuccess(CourseDetailInfoViewModel courseModel);

    void receiveUserNgClassIdInfo(int myClassCount, List<MyNGClassTrainingSimpleViewModel> viewModelList);

    void receiveUserNgClassDetailInfo(MyNGClassTrainingSimpleViewModel singleClassInfoViewModel);

    /**
     * position comes back with the answer, so the receiver can match the learning time to the item
     * it was asked for.
     */
    void getUserLearningTimeSuccess(CourseUserViewModel courseUserViewModel, int position);

    void loadCountrySpeechDataSuccess(List<CountrySpeechViewModel> viewModelList);

    /**
     * Each section has its own time-out callback, so one slow request can be reported without
     * failing the others.
     */
    void userClassInfoTimeOut();

    void userInterestCourseTimeOut();

    void recommendedCourseTimeOut();

    void loadDeclareClassEvaluateStatusSuccess(MyNGClassTrainingSimpleViewModel viewModel, int boolResult);
}
