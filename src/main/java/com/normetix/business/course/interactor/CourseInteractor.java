/*
 * Declares the course tab's backend loads as Observables, one per backend operation, which the
 * presenter subscribes to in order to handle results and errors. Lists and the live lesson take an
 * app code, the class and interest loads take a user id, and the declared-class loads take that
 * class's id.
 */
package com.normetix.business.course.interactor;

import com.normetix.base.interactor.BaseInteractor;
import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;
import com.normetix.business.course.model.viewmodel.CountrySpeechViewModel;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.course.model.viewmodel.NgCourseSectionItemViewModel;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;

import io.reactivex.Observable;

import java.util.List;

/** The course tab's loads that UserInteractor lacks, each an Observable like UserInteractor's. */
public interface CourseInteractor extends BaseInteractor {
    Observable<List<HotInfomationBannaerItemViewModel>> loadBanner(String appCode);

    Observable<List<NgCourseSectionItemViewModel>> loadRecommendCourses(String appCode);

    Observable<CourseDetailInfoViewModel> loadRecentLiveCourse(String appCode);

    Observable<List<CountrySpeechViewModel>> loadCountrySpeech(String appCode);

    /**
     * Emits every class of the user; the presenter shows the first few and keeps the total count.
     */
    Observable<List<MyNGClassTrainingSimpleViewModel>> loadUserClasses(int userId);

    Observable<List<NgCourseSectionItemViewModel>> loadInterestCourses(int userId, String categoryCode, String appCode);

    Observable<MyNGClassTrainingSimpleViewModel> loadDeclareClass(int declareClassId);

    /**
     * Emits a bare Integer status for the user and the declared class, which the presenter passes
     * to the view together with that class.
     */
    Observable<Integer> loadDeclareClassEvaluateStatus(int userId, int declareId);
}
