/*
 * Drives the course tab: each public method subscribes to one interactor load through the shared
 * load helper, which applies the timeout, moves results to the main thread and routes errors.
 * Success lambdas shape the data for NgCourseMainView. Dagger fills the view, interactors and user
 * through field injection, so those fields must be set before any load runs. The category and
 * declared-class loads chain a second request inside the first one's success.
 */
package com.normetix.business.course.presenter;

import com.normetix.base.model.UserInfoModel;
import com.normetix.business.course.interactor.CourseInteractor;
import com.normetix.business.course.model.viewmodel.NgCourseMainViewModel;
import com.normetix.business.course.view.foronline.NgCourseMainView;
import com.normetix.business.user.interactor.UserInteractor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Runs the course tab's loads through the interactors and answers through NgCourseMainView on the
 * main thread. A load in isTimeOutMode, or past TIMEOUT_SECONDS, ends in its timeout callback;
 * other errors in receiveDataError, or for a scanned class in joinClassFailed.
 */
public class NgCourseMainPresenter {
    /**
     * Applies to each request separately, so a chained pair can take up to twice this long.
     */
    static final int TIMEOUT_SECONDS = 15;
    /** The header shows this many classes; the rest are reached through "check more". */
    public static final int HEADER_CLASS_COUNT = 2;
    @Inject
    NgCourseMainView view;
    @Inject
    UserInteractor userInteractor;
    @Inject
    CourseInteractor courseInteractor;
    @Inject
    UserInfoModel userInfoModel;

    @Inject
    public NgCourseMainPresenter() {
    }

    public void loadNgCourseMainBannerInfo(String appCode) {
        // Only bannerList is set; liveCourseModel stays null here, because the live lesson arrives
        // through its own load.
        load(courseInteractor.loadBanner(appCode), false, null, bannerList -> {
            NgCourseMainViewModel viewModel = new NgCourseMainViewModel();
            viewModel.bannerList = bannerList;
            view.receiveData(viewModel);
        });
    }

    public void loadNgRecommendCourses(String appCode, boolean isTimeOutMode) {
        load(courseInteractor.loadRecommendCourses(appCode), isTimeOutMode, view::recommendedCourseTimeOut, sections -> {
            // An empty list triggers noMoreData and then still reaches loadNgRecommendCourses.
            if (sections.isEmpty()) {
                view.noMoreData();
            }
            view.loadNgRecommendCourses(new ArrayList<>(sections));
        });
    }

    public void loadRecentLiveCourse(String appCode) {
        load(courseInteractor.loadRecentLiveCourse(appCode), false, null, view::loadRecentLiveCourseSuccess);
    }

    public void loadCountrySpeech(String appCode) {
        load(courseInteractor.loadCountrySpeech(appCode), false, null, view::loadCountrySpeechDataSuccess);
    }

    public void loadUserNgClassInfo(boolean isTimeOutMode) {
        // The view gets the full count and at most HEADER_CLASS_COUNT classes: with 5 classes it
        // receives 5 and the first 2, with 1 it receives 1 and that one, and with none it receives
        // 0 and an empty list.
        load(courseInteractor.loadUserClasses(userInfoModel.getUserId()), isTimeOutMode, view::userClassInfoTimeOut, classes ->
                view.receiveUserNgClassIdInfo(classes.size(), new ArrayList<>(classes.subList(0, Math.min(HEADER_CLASS_COUNT, classes.size())))));
    }

    public void loadInterestLesson(int userId, String categoryCode, String appCode, boolean isTimeOutMode) {
        load(courseInteractor.loadInterestCourses(userId, categoryCode, appCode), isTimeOutMode, view::userInterestCourseTimeOut,
                sections -> view.loadAllKindsOfCourses(new ArrayList<>(sections)));
    }

    /** All categories, with the user's chosen ones; a guest (user 0) has none. */
    public void getCategoryList(int userId, String appCode) {
        // A guest gets an empty selection with no request; otherwise the interest load is
        // subscribed only after the categories arrive.
        Observable<List<String>> interests = userId == 0 ? Observable.just(new ArrayList<>()) : userInteractor.loadUserInterest(userId);
        // If either request fails, the view gets receiveDataError and loadCourseCategoryList is
        // not called.
        load(userInteractor.getCourseCategory(), false, null, categories ->
                load(interests, false, null, selected -> view.loadCourseCategoryList(categories, selected)));
    }

    public void getSingleClassroomInfo(int classId) {
        // Failures go to joinClassFailed rather than receiveDataError, timeouts included, because
        // no timeout callback is given.
        load(userInteractor.getMyTrainingClassInfo(userInfoModel.getUserId(), classId, 0), false, null,
                view::receiveUserNgClassDetailInfo, view::joinClassFailed);
    }

    public void loadSingleDeclareClassInfo(int declareClassId) {
        // Fetches the class, then its evaluation status for the current user, and reports both
        // together; the status request starts only after the class arrives, and a failure at
        // either step goes to joinClassFailed.
        load(courseInteractor.loadDeclareClass(declareClassId), false, null, declareClass ->
                load(courseInteractor.loadDeclareClassEvaluateStatus(userInfoModel.getUserId(), declareClassId), false, null,
                        status -> view.loadDeclareClassEvaluateStatusSuccess(declareClass, status), view::joinClassFailed), view::joinClassFailed);
    }

    public void getUserLearningTime(int yunClassId, int position) {
        // The user is identified by passport here, and position is only carried through to the
        // view together with the answer.
        load(userInteractor.courseUserInfo(userInfoModel.passport, yunClassId), false, null,
                courseUser -> view.getUserLearningTimeSuccess(courseUser, position));
    }

    private <T> void load(Observable<T> source, boolean isTimeOutMode, Action onTimeOut, Consumer<T> onSuccess) {
        load(source, isTimeOutMode, onTimeOut, onSuccess, view::receiveDataError);
    }

    private <T> void load(Observable<T> source, boolean isTimeOutMode, Action onTimeOut, Consumer<T> onSuccess, Consumer<String> onError) {
        // isTimeOutMode skips the request and fails at once with a TimeoutException, so the
        // timeout callback runs without waiting; otherwise a source that emits nothing for
        // TIMEOUT_SECONDS fails with TimeoutException.
        Observable<T> request = isTimeOutMode ? Observable.error(new TimeoutException()) : source.timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        // Both callbacks run on the main thread, and an exception thrown inside onSuccess is also
        // delivered to the error lambda.
        request.observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess, error -> {
            // A TimeoutException with no callback given falls through to onError, as it does for
            // the banner, live lesson, speech and category loads.
            if (error instanceof TimeoutException && onTimeOut != null) {
                onTimeOut.run();
            } else {
                onError.accept(error.getMessage());
            }
        });
    }
}
