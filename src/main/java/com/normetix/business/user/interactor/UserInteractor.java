/*
 * Declares the user-account operations of the business layer: login and authentication,
 * registration, third-party binding, phone and password changes, profile and avatar updates,
 * feedback, course, class and learning-time lookups, and expert and farmer profile queries. It
 * extends BaseInteractor, and every operation returns an RxJava Observable, so a caller gets the
 * result or the error by subscribing, not from the return value. Several older deprecated
 * signatures sit beside newer methods that carry a suffix or a different parameter list, and Java
 * picks between overloads by argument types. The interface holds no state and fixes no order of
 * calls.
 */
package com.normetix.business.user.interactor;

import com.normetix.base.interactor.BaseInteractor;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.model.UserInfoModel;
import com.normetix.business.community.model.AgriculturalExpertDetailViewModel;
import com.normetix.business.community.model.CommunityUserDetailViewModel;
import com.normetix.business.course.model.viewmodel.CourseCategoryViewModel;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.business.trainclass.model.viewmodel.SimpleCourseViewModel;
import com.normetix.business.user.model.CodeViewModel;
import com.normetix.business.user.model.CourseUserViewModel;
import com.normetix.business.user.model.ExpertInfoModel;
import com.normetix.business.user.model.FarmerDeclareBriefInfoViewModel;
import com.normetix.business.user.model.FarmerProfileViewModel;
import com.normetix.business.user.model.LoginViewModel;
import com.normetix.business.user.model.ModifyUserInfoRequestModel;
import com.normetix.business.user.model.ModifyViewModel;
import com.normetix.business.user.model.MyStudyViewModel;
import com.normetix.business.user.model.NgOnlineUserLoginViewModel;
import com.normetix.business.user.model.OtherLoginViewModel;
import com.normetix.business.user.model.RegisterViewModel;
import com.normetix.business.user.model.UserExtendInfoViewModel;
import com.normetix.business.user.model.UserFeedBackViewModel;
import com.normetix.business.user.model.UserFeedbackMediaModel;
import com.normetix.business.user.model.UserInfoDeviceBindModel;
import com.normetix.business.user.model.UserInfoUpdateRequestModel;
import com.normetix.business.user.model.UserLoginPhoneCheckViewModel;
import com.normetix.business.user.model.UserMobileAuthRequest;
import com.normetix.business.user.model.UserRegisterRequestModel;
import com.normetix.business.user.model.UserTagFavoriteUpdateRequestModel;
import com.normetix.business.user.model.UserTopicFavoriteItemViewModel;
import com.normetix.business.user.model.VerifyViewModel;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public interface UserInteractor extends BaseInteractor {
    /**
     * Deprecated; userAuth and userMobileAuth also yield a LoginViewModel, with userAuth taking
     * the same two strings.
     */
    @Deprecated
    public Observable<LoginViewModel> userLogin(String phone, String password);

    @Deprecated
    public Observable<VerifyViewModel> userPhoneVerify(String phone);

    /**
     * This three-string overload yields a RegisterViewModel, while the overload taking a
     * UserRegisterRequestModel yields only a SimpleViewModel.
     */
    @Deprecated
    public Observable<RegisterViewModel> userRegister(String phone, String password, String code);

    /**
     * Takes the user id together with the nickname, so the check is made for a given user rather
     * than for the name alone.
     */
    public Observable<SimpleViewModel> userNickNameCheck(int userId, String nickName);

    @Deprecated
    public Observable<OtherLoginViewModel> wechatLogin(String accessToken, String openId, String nickName, String avatarUrl);

    /**
     * Differs from wechatLogin by the extra comeFrom and unionId arguments; qqBind likewise adds
     * avatarUrl and comeFrom over qqLogin.
     */
    @Deprecated
    public Observable<OtherLoginViewModel> wechatBind(String accessToken, String openId, String nickName, String avatarUrl, String comeFrom, String unionId);

    @Deprecated
    public Observable<OtherLoginViewModel> qqLogin(String accessToken, String openId, String nickName);

    @Deprecated
    public Observable<OtherLoginViewModel> qqBind(String accessToken, String openId, String nickName, String avatarUrl, String comeFrom);

    public Observable<SimpleViewModel> userFeedBack(UserFeedBackViewModel userFeedBackViewModel);

    @Deprecated
    public Observable<ModifyViewModel> updatePassword(String token, String userId, String oldPassword, String newPassword);

    public Observable<CodeViewModel> userSendCode(String phone);

    @Deprecated
    public Observable<SimpleViewModel> userInfoUpdate(int userId, String name, String gender, String address, String interest);

    @Deprecated
    public Observable<SimpleViewModel> userAvatarUpdate(int userId, String avatar);

    public Observable<SimpleViewModel> saveUserFeedback( UserFeedbackMediaModel userFeedbackMediaModel);

    /**
     * Deprecated two-argument form; the one-argument overload returns a
     * CommunityUserDetailViewModel, and a UserInfoModel comes from userInfoQuery_Ver2 instead.
     */
    @Deprecated
    public Observable<UserInfoModel> userInfoQuery(int userId, int companyId);


    public Observable<LoginViewModel> userMobileAuth(UserMobileAuthRequest userMobileAuthRequest);

    Observable<SimpleViewModel> userUpdatePassword(int userId, String oldPassWord, String newPassword);

    Observable<SimpleViewModel> userRegister(UserRegisterRequestModel userRegisterRequestModel);

    Observable<CommunityUserDetailViewModel> userInfoQuery(int userId);

    Observable<LoginViewModel> userAuth(String userName, String password);

    Observable<NgOnlineUserLoginViewModel> ngOnlineUserAuth(String userName, String password);

    Observable<SimpleViewModel> ngOnlineUserRegister(String userName, String password);

    /**
     * Like the other map-based methods, the keys and value types are not typed, so the compiler
     * cannot catch a misspelled key or a wrong value type.
     */
    Observable<SimpleViewModel> newThirdBind(HashMap<String, Object> param);

    Observable<SimpleViewModel> thirdBind(HashMap<String, Object> param);

    Observable<SimpleViewModel> thirdAuthPrefix(HashMap<String, Object> param);

    Observable<SimpleViewModel> oneKeyAuthGetMobile(HashMap<String, Object> param);

    Observable<SimpleViewModel> oneKeyAuthVerifyMobile(HashMap<String, Object> param);

    Observable<SimpleViewModel> authQuery(HashMap<String, Object> param);

    Observable<SimpleViewModel> userDeclareInfoVerify(int userId);

    /**
     * Shares userAuth's parameter types and return type, so only the method name tells the two
     * apart.
     */
    Observable<LoginViewModel> userAuthWithIdentityNumber(String userName, String password);
    Observable<FarmerDeclareBriefInfoViewModel> loadFarmerDeclareInfo(String userName);

    Observable<SimpleViewModel> userExtendInfoSave(int userId, String extKey, String extValue);
    Observable<UserExtendInfoViewModel> userExtendInfoQuery(int userId, String extKey);
    /**
     * Takes the user id as a String, while most methods here take an int id.
     */
    Observable<SimpleViewModel> declarePassportIdBind(String userId);
    Observable<CourseUserViewModel> courseUserInfo(String passport, int courseId);

    Observable<SimpleCourseViewModel> loadNgClassDetail(int classId, int userId);

    /**
     * The three ids are separate ints in the order user, class, course, and swapping two of them
     * still compiles.
     */
    Observable<MyNGClassTrainingSimpleViewModel> getMyTrainingClassInfo(int user_id, int ngclass_id, int course_id);

    Observable<SimpleViewModel> declarePhoneUpdate(String oldPhone, String newPhone);
    Observable<SimpleViewModel> userBindCourse(String courseCode);
    Observable<AgriculturalExpertDetailViewModel> loadAgriculturalExpertDetail(HashMap<String, Object> map);
    Observable<ExpertInfoModel> expertDetailQuery(int userId);
    /**
     * Takes an int course id and yields a String; getCourseLearningTimeMonthly takes the course id
     * as a String, and getUserCourseLearningTime yields a MyStudyViewModel.
     */
    Observable<String> getCourseLearningTime(int courseId);
    Observable<List<CourseCategoryViewModel>> getCourseCategory();
    Observable<List<String>> loadUserInterest(int userId);

    Observable<SimpleViewModel> userDeviceBind(UserInfoDeviceBindModel deviceBindModel);
    Observable<FarmerProfileViewModel> getFarmerProfile(int userId);
    Observable<SimpleViewModel> updateUserTagFavorite(UserTagFavoriteUpdateRequestModel updateRequestModel);
    Observable<List<UserTopicFavoriteItemViewModel>> getUserFavoriteList(HashMap<String, Object> param);

    Observable<SimpleViewModel> userHaveGuideExpert(HashMap<String, Object> params);
    Observable<UserInfoModel> userInfoQuery_Ver2(int userId);
    Observable<SimpleViewModel> userResetPassword(HashMap<String, Object> param);

    /**
     * Unlike declarePhoneUpdate, which takes only the old and new phone, this form also names the
     * user whose login phone changes.
     */
    Observable<SimpleViewModel> userLoginPhoneUpdate(int userId, String oldPhone, String newPhone);
    /**
     * Yields a UserLoginPhoneCheckViewModel, a richer result than the SimpleViewModel most update
     * methods return.
     */
    Observable<UserLoginPhoneCheckViewModel> checkUserLoginPhoneExist(String newPhone);
    /**
     * Takes a String user id and a file id, while the deprecated userAvatarUpdate takes an int id
     * and an avatar string.
     */
    Observable<SimpleViewModel> userAvatarUpdate_Ver2(String userId, String avatarFileId);
    /**
     * Takes one request model in place of the separate name, gender, address and interest strings
     * of the deprecated userInfoUpdate.
     */
    Observable<SimpleViewModel> userInfoUpdate_Ver2(UserInfoUpdateRequestModel userInfoUpdateRequestModel);
    Observable<MyStudyViewModel> getUserCourseLearningTime(int courseId);
    Observable<SimpleViewModel> modifyUserInfo(ModifyUserInfoRequestModel requestModel);
    Observable<String> getCourseLearningTimeMonthly(String courseId);
    Observable<SimpleViewModel> getUserRegInfo(String passportId);
    Observable<SimpleViewModel> eduUserSave(int userId);
    /**
     * The province, city and county strings are positional, so a caller must pass them in that
     * order.
     */
    Observable<SimpleViewModel> updateProFarmerLocation(int userId, String province, String city, String county);

}
