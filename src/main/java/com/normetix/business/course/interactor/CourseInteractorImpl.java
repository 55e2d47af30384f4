/*
 * Implements each course load as a POST through ApiClient to "course/" plus the operation's name.
 * The arguments go as a key/value map, and the answer is decoded to the declared type. List
 * answers use listOf so that Gson builds typed elements, while single models and the Integer
 * status pass their class directly.
 */
package com.normetix.business.course.interactor;

import com.normetix.api.ApiClient;
import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;
import com.normetix.business.course.model.viewmodel.CountrySpeechViewModel;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.course.model.viewmodel.NgCourseSectionItemViewModel;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;

import io.reactivex.Observable;

import static com.normetix.api.ApiClient.listOf;

import java.lang.reflect.Type;
import java.util.List;

/** CourseInteractor over the backend: each operation posts to "course/<method>". */
public class CourseInteractorImpl implements CourseInteractor {
    /**
     * Shared client that supplies the token and the server URL to every request.
     */
    private final ApiClient api;

    public CourseInteractorImpl(ApiClient api) {
        this.api = api;
    }

    /**
     * Prefixes the path, so loadBanner posts to "course/loadBanner" relative to the server URL.
     */
    private <T> Observable<T> post(String method, Type type, Object... params) {
        return api.post("course/" + method, type, params);
    }

    public Observable<List<HotInfomationBannaerItemViewModel>> loadBanner(String appCode) {
        // Two arguments form one pair, so ApiClient builds {"appCode": appCode} rather than
        // sending a single object as the body.
        return post("loadBanner", listOf(HotInfomationBannaerItemViewModel.class), "appCode", appCode);
    }

    public Observable<List<NgCourseSectionItemViewModel>> loadRecommendCourses(String appCode) {
        return post("loadRecommendCourses", listOf(NgCourseSectionItemViewModel.class), "appCode", appCode);
    }

    public Observable<CourseDetailInfoViewModel> loadRecentLiveCourse(String appCode) {
        return post("loadRecentLiveCourse", CourseDetailInfoViewModel.class, "appCode", appCode);
    }

    public Observable<List<CountrySpeechViewModel>> loadCountrySpeech(String appCode) {
        return post("loadCountrySpeech", listOf(CountrySpeechViewModel.class), "appCode", appCode);
    }

    public Observable<List<MyNGClassTrainingSimpleViewModel>> loadUserClasses(int userId) {
        // The int userId is boxed and sent as a JSON number.
        return post("loadUserClasses", listOf(MyNGClassTrainingSimpleViewModel.class), "userId", userId);
    }

    public Observable<List<NgCourseSectionItemViewModel>> loadInterestCourses(int userId, String categoryCode, String appCode) {
        // Six arguments form three pairs, giving a body with userId, categoryCode and appCode.
        return post("loadInterestCourses", listOf(NgCourseSectionItemViewModel.class), "userId", userId, "categoryCode", categoryCode, "appCode", appCode);
    }

    public Observable<MyNGClassTrainingSimpleViewModel> loadDeclareClass(int declareClassId) {
        return post("loadDeclareClass", MyNGClassTrainingSimpleViewModel.class, "declareClassId", declareClassId);
    }

    public Observable<Integer> loadDeclareClassEvaluateStatus(int userId, int declareId) {
        // The answer's data must be a JSON number for Gson to decode it as Integer.
        return post("loadDeclareClassEvaluateStatus", Integer.class, "userId", userId, "declareId", declareId);
    }
}
