/*
 * Turns each user operation into an RxJava Observable from ApiClient.post. The private post helper
 * builds the path and passes the response type and parameters through, simple fixes the type to
 * SimpleViewModel, and login and loginSimple add a step that writes the answer into the shared
 * user. Parameters go either as alternating name and value pairs or as one request model or map.
 * Only calls routed through login or loginSimple change the user; every query, the userInfoQuery
 * variants included, leaves it as it is.
 */
package com.normetix.business.user.interactor;

import com.normetix.api.ApiClient;
import com.normetix.base.model.SimpleViewModel;
import com.normetix.base.model.UserInfoModel;
import com.normetix.business.community.model.*;
import com.normetix.business.course.model.viewmodel.CourseCategoryViewModel;
import com.normetix.business.trainclass.model.viewmodel.*;
import com.normetix.business.user.model.*;

import io.reactivex.Observable;

import static com.normetix.api.ApiClient.listOf;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/** UserInteractor over the backend: each operation posts to "user/<method>" (deprecated overloads: "<method>_Ver1"); logins fill the user. */
public class UserInteractorImpl implements UserInteractor {
    /**
     * One client for every call; in the app graph AppModule supplies the app-wide instance.
     */
    private final ApiClient api;
    /**
     * The signed-in user shared through the app graph; login writes into it in place, so every
     * holder of this reference sees the new values.
     */
    private final UserInfoModel user;

    public UserInteractorImpl(ApiClient api, UserInfoModel user) {
        this.api = api;
        this.user = user;
    }

    /**
     * T is not checked against type: only type tells the client what to parse, so a caller
     * declaring a different T fails only when it uses the item.
     */
    private <T> Observable<T> post(String method, Type type, Object... params) {
        return api.post("user/" + method, type, params);
    }

    private Observable<SimpleViewModel> simple(String method, Object... params) {
        return post(method, SimpleViewModel.class, params);
    }

    /**
     * The answer itself is emitted, not the user; the copy runs in doOnNext, so it happens only
     * when an answer reaches a subscriber, and an error leaves the user untouched.
     */
    private <T extends UserInfoModel> Observable<T> login(String method, Class<T> type, Object... params) {
        return this.<T>post(method, type, params).doOnNext(m -> {
            // getFields lists only public fields of UserInfoModel and its supertypes, so fields
            // declared only on the answer's subclass are not copied, and a null in the answer
            // replaces the user's value with null.
            for (Field field : UserInfoModel.class.getFields()) {
                // If set throws, for instance IllegalAccessException on a final field, doOnNext
                // turns it into the Observable's error, with the earlier fields already copied.
                field.set(user, field.get(m));
            }
        });
    }

    /**
     * A failed call reaches the subscriber as an error, never as success false; every answer maps
     * to success true with the nickname as message.
     */
    private Observable<SimpleViewModel> loginSimple(String method, Object param) {
        // The answer is parsed as LoginViewModel whatever the map holds, and the map is sent as
        // the only parameter.
        return login(method, LoginViewModel.class, param).map(m -> {
            SimpleViewModel s = new SimpleViewModel();
            s.success = true;
            s.message = m.nickName;
            return s;
        });
    }

    /**
     * Sends phone and password as named pairs and fills the shared user from the answer.
     */
    public Observable<LoginViewModel> userLogin(String phone, String password) {
        return login("userLogin", LoginViewModel.class, "phone", phone, "password", password);
    }

    /**
     * A plain query: the answer is returned as parsed and nothing is stored.
     */
    public Observable<VerifyViewModel> userPhoneVerify(String phone) {
        return post("userPhoneVerify", VerifyViewModel.class, "phone", phone);
    }

    /**
     * This overload posts to userRegister_Ver1 and answers a RegisterViewModel; the model overload
     * below posts to userRegister and answers only a SimpleViewModel.
     */
    public Observable<RegisterViewModel> userRegister(String phone, String password, String code) {
        return post("userRegister_Ver1", RegisterViewModel.class, "phone", phone, "password", password, "code", code);
    }

    public Observable<SimpleViewModel> userNickNameCheck(int userId, String nickName) {
        return simple("userNickNameCheck", "userId", userId, "nickName", nickName);
    }

    /**
     * Both WeChat calls go through login, so the bind call fills the user just as the login call
     * does.
     */
    public Observable<OtherLoginViewModel> wechatLogin(String accessToken, String openId, String nickName, String avatarUrl) {
        return login("wechatLogin", OtherLoginViewModel.class, "accessToken", accessToken, "openId", openId, "nickName", nickName, "avatarUrl", avatarUrl);
    }

    public Observable<OtherLoginViewModel> wechatBind(String accessToken, String openId, String nickName, String avatarUrl, String comeFrom, String unionId) {
        return login("wechatBind", OtherLoginViewModel.class, "accessToken", accessToken, "openId", openId, "nickName", nickName, "avatarUrl", avatarUrl, "comeFrom", comeFrom, "unionId", unionId);
    }

    /**
     * The QQ pair mirrors the WeChat pair without unionId, and qqLogin sends no avatarUrl.
     */
    public Observable<OtherLoginViewModel> qqLogin(String accessToken, String openId, String nickName) {
        return login("qqLogin", OtherLoginViewModel.class, "accessToken", accessToken, "openId", openId, "nickName", nickName);
    }

    public Observable<OtherLoginViewModel> qqBind(String accessToken, String openId, String nickName, String avatarUrl, String comeFrom) {
        return login("qqBind", OtherLoginViewModel.class, "accessToken", accessToken, "openId", openId, "nickName", nickName, "avatarUrl", avatarUrl, "comeFrom", comeFrom);
    }

    /**
     * The feedback model is the only parameter, so the request is built from the model instead of
     * named pairs.
     */
    public Observable<SimpleViewModel> userFeedBack(UserFeedBackViewModel model) {
        return simple("userFeedBack", model);
    }

    /**
     * Unlike userUpdatePassword below, this takes a token and a String userId and answers a
     * ModifyViewModel.
     */
    public Observable<ModifyViewModel> updatePassword(String token, String userId, String oldPassword, String newPassword) {
        return post("updatePassword", ModifyViewModel.class, "token", token, "userId", userId, "oldPassword", oldPassword, "newPassword", newPassword);
    }

    public Observable<CodeViewModel> userSendCode(String phone) {
        return post("userSendCode", CodeViewModel.class, "phone", phone);
    }

    public Observable<SimpleViewModel> userInfoUpdate(int userId, String name, String gender, String address, String interest) {
        return simple("userInfoUpdate", "userId", userId, "name", name, "gender", gender, "address", address, "interest", interest);
    }

    public Observable<SimpleViewModel> userAvatarUpdate(int userId, String avatar) {
        return simple("userAvatarUpdate", "userId", userId, "avatar", avatar);
    }

    public Observable<SimpleViewModel> saveUserFeedback(UserFeedbackMediaModel model) {
        return simple("saveUserFeedback", model);
    }

    /**
     * Answers a UserInfoModel, yet, not being routed through login, it does not refresh the shared
     * user; the one-argument userInfoQuery answers a CommunityUserDetailViewModel instead.
     */
    public Observable<UserInfoModel> userInfoQuery(int userId, int companyId) {
        return post("userInfoQuery_Ver1", UserInfoModel.class, "userId", userId, "companyId", companyId);
    }

    /**
     * Mobile authentication with a request model still fills the shared user through login.
     */
    public Observable<LoginViewModel> userMobileAuth(UserMobileAuthRequest model) {
        return login("userMobileAuth", LoginViewModel.class, model);
    }

    public Observable<SimpleViewModel> userUpdatePassword(int userId, String oldPassWord, String newPassword) {
        return simple("userUpdatePassword", "userId", userId, "oldPassWord", oldPassWord, "newPassword", newPassword);
    }

    public Observable<SimpleViewModel> userRegister(UserRegisterRequestModel model) {
        return simple("userRegister", model);
    }

    public Observable<CommunityUserDetailViewModel> userInfoQuery(int userId) {
        return post("userInfoQuery", CommunityUserDetailViewModel.class, "userId", userId);
    }

    /**
     * userAuth, ngOnlineUserAuth and userAuthWithIdentityNumber all send userName and password and
     * fill the shared user, each parsing its own answer type.
     */
    public Observable<LoginViewModel> userAuth(String userName, String password) {
        return login("userAuth", LoginViewModel.class, "userName", userName, "password", password);
    }

    public Observable<NgOnlineUserLoginViewModel> ngOnlineUserAuth(String userName, String password) {
        return login("ngOnlineUserAuth", NgOnlineUserLoginViewModel.class, "userName", userName, "password", password);
    }

    /**
     * Registering here does not sign in: the user stays as it was until one of the auth calls
     * succeeds.
     */
    public Observable<SimpleViewModel> ngOnlineUserRegister(String userName, String password) {
        return simple("ngOnlineUserRegister", "userName", userName, "password", password);
    }

    /**
     * newThirdBind goes through loginSimple and fills the user, while thirdBind below only reports
     * a SimpleViewModel.
     */
    public Observable<SimpleViewModel> newThirdBind(HashMap<String, Object> param) {
        return loginSimple("newThirdBind", param);
    }

    public Observable<SimpleViewModel> thirdBind(HashMap<String, Object> param) {
        return simple("thirdBind", param);
    }

    /**
     * Of the third-party and one-key calls, thirdAuthPrefix and oneKeyAuthVerifyMobile fill the
     * user; oneKeyAuthGetMobile and authQuery do not.
     */
    public Observable<SimpleViewModel> thirdAuthPrefix(HashMap<String, Object> param) {
        return loginSimple("thirdAuthPrefix", param);
    }

    public Observable<SimpleViewModel> oneKeyAuthGetMobile(HashMap<String, Object> param) {
        return simple("oneKeyAuthGetMobile", param);
    }

    public Observable<SimpleViewModel> oneKeyAuthVerifyMobile(HashMap<String, Object> param) {
        return loginSimple("oneKeyAuthVerifyMobile", param);
    }

    public Observable<SimpleViewModel> authQuery(HashMap<String, Object> param) {
        return simple("authQuery", param);
    }

    public Observable<SimpleViewModel> userDeclareInfoVerify(int userId) {
        return simple("userDeclareInfoVerify", "userId", userId);
    }

    public Observable<LoginViewModel> userAuthWithIdentityNumber(String userName, String password) {
        return login("userAuthWithIdentityNumber", LoginViewModel.class, "userName", userName, "password", password);
    }

    public Observable<FarmerDeclareBriefInfoViewModel> loadFarmerDeclareInfo(String userName) {
        return post("loadFarmerDeclareInfo", FarmerDeclareBriefInfoViewModel.class, "userName", userName);
    }

    /**
     * Saves one key and value on the user; userExtendInfoQuery reads one back by the same extKey.
     */
    public Observable<SimpleViewModel> userExtendInfoSave(int userId, String extKey, String extValue) {
        return simple("userExtendInfoSave", "userId", userId, "extKey", extKey, "extValue", extValue);
    }

    public Observable<UserExtendInfoViewModel> userExtendInfoQuery(int userId, String extKey) {
        return post("userExtendInfoQuery", UserExtendInfoViewModel.class, "userId", userId, "extKey", extKey);
    }

    /**
     * userId is a String here, while most calls in this class take it as an int.
     */
    public Observable<SimpleViewModel> declarePassportIdBind(String userId) {
        return simple("declarePassportIdBind", "userId", userId);
    }

    /**
     * Learning time of the passport's user in one course, parsed as CourseUserViewModel.
     */
    public Observable<CourseUserViewModel> courseUserInfo(String passport, int courseId) {
        return post("courseUserInfo", CourseUserViewModel.class, "passport", passport, "courseId", courseId);
    }

    /**
     * Parsed as SimpleCourseViewModel, so besides the class fields the answer carries courseCode
     * and joined.
     */
    public Observable<SimpleCourseViewModel> loadNgClassDetail(int classId, int userId) {
        return post("loadNgClassDetail", SimpleCourseViewModel.class, "classId", classId, "userId", userId);
    }

    /**
     * The parameter names are sent in snake_case, unlike the camelCase names of the other calls.
     */
    public Observable<MyNGClassTrainingSimpleViewModel> getMyTrainingClassInfo(int user_id, int ngclass_id, int course_id) {
        return post("getMyTrainingClassInfo", MyNGClassTrainingSimpleViewModel.class, "user_id", user_id, "ngclass_id", ngclass_id, "course_id", course_id);
    }

    public Observable<SimpleViewModel> declarePhoneUpdate(String oldPhone, String newPhone) {
        return simple("declarePhoneUpdate", "oldPhone", oldPhone, "newPhone", newPhone);
    }

    public Observable<SimpleViewModel> userBindCourse(String courseCode) {
        return simple("userBindCourse", "courseCode", courseCode);
    }

    /**
     * The caller's map is sent as the only parameter, as in the other map-taking calls.
     */
    public Observable<AgriculturalExpertDetailViewModel> loadAgriculturalExpertDetail(HashMap<String, Object> map) {
        return post("loadAgriculturalExpertDetail", AgriculturalExpertDetailViewModel.class, map);
    }

    public Observable<ExpertInfoModel> expertDetailQuery(int userId) {
        return post("expertDetailQuery", ExpertInfoModel.class, "userId", userId);
    }

    /**
     * The answer is parsed as a plain String, and courseId is an int here but a String in
     * getCourseLearningTimeMonthly.
     */
    public Observable<String> getCourseLearningTime(int courseId) {
        return post("getCourseLearningTime", String.class, "courseId", courseId);
    }

    /**
     * No parameters besides the path; listOf gives a list type, so the answer is parsed as a list
     * of CourseCategoryViewModel.
     */
    public Observable<List<CourseCategoryViewModel>> getCourseCategory() {
        return post("getCourseCategory", listOf(CourseCategoryViewModel.class));
    }

    public Observable<List<String>> loadUserInterest(int userId) {
        return post("loadUserInterest", listOf(String.class), "userId", userId);
    }

    public Observable<SimpleViewModel> userDeviceBind(UserInfoDeviceBindModel model) {
        return simple("userDeviceBind", model);
    }

    public Observable<FarmerProfileViewModel> getFarmerProfile(int userId) {
        return post("getFarmerProfile", FarmerProfileViewModel.class, "userId", userId);
    }

    public Observable<SimpleViewModel> updateUserTagFavorite(UserTagFavoriteUpdateRequestModel model) {
        return simple("updateUserTagFavorite", model);
    }

    public Observable<List<UserTopicFavoriteItemViewModel>> getUserFavoriteList(HashMap<String, Object> param) {
        return post("getUserFavoriteList", listOf(UserTopicFavoriteItemViewModel.class), param);
    }

    public Observable<SimpleViewModel> userHaveGuideExpert(HashMap<String, Object> params) {
        return simple("userHaveGuideExpert", params);
    }

    /**
     * Another user query that leaves the shared user unchanged, since only login writes into it.
     */
    public Observable<UserInfoModel> userInfoQuery_Ver2(int userId) {
        return post("userInfoQuery_Ver2", UserInfoModel.class, "userId", userId);
    }

    public Observable<SimpleViewModel> userResetPassword(HashMap<String, Object> param) {
        return simple("userResetPassword", param);
    }

    public Observable<SimpleViewModel> userLoginPhoneUpdate(int userId, String oldPhone, String newPhone) {
        return simple("userLoginPhoneUpdate", "userId", userId, "oldPhone", oldPhone, "newPhone", newPhone);
    }

    public Observable<UserLoginPhoneCheckViewModel> checkUserLoginPhoneExist(String newPhone) {
        return post("checkUserLoginPhoneExist", UserLoginPhoneCheckViewModel.class, "newPhone", newPhone);
    }

    /**
     * Sends a file id where userAvatarUpdate sends the avatar value, and takes userId as a String.
     */
    public Observable<SimpleViewModel> userAvatarUpdate_Ver2(String userId, String avatarFileId) {
        return simple("userAvatarUpdate_Ver2", "userId", userId, "avatarFileId", avatarFileId);
    }

    public Observable<SimpleViewModel> userInfoUpdate_Ver2(UserInfoUpdateRequestModel model) {
        return simple("userInfoUpdate_Ver2", model);
    }

    /**
     * Unlike courseUserInfo this names no passport, and the answer is a MyStudyViewModel that adds
     * yunClassId to the learning time.
     */
    public Observable<MyStudyViewModel> getUserCourseLearningTime(int courseId) {
        return post("getUserCourseLearningTime", MyStudyViewModel.class, "courseId", courseId);
    }

    public Observable<SimpleViewModel> modifyUserInfo(ModifyUserInfoRequestModel model) {
        return simple("modifyUserInfo", model);
    }

    public Observable<String> getCourseLearningTimeMonthly(String courseId) {
        return post("getCourseLearningTimeMonthly", String.class, "courseId", courseId);
    }

    public Observable<SimpleViewModel> getUserRegInfo(String passportId) {
        return simple("getUserRegInfo", "passportId", passportId);
    }

    public Observable<SimpleViewModel> eduUserSave(int userId) {
        return simple("eduUserSave", "userId", userId);
    }

    /**
     * Sends the three location levels as separate pairs beside userId.
     */
    public Observable<SimpleViewModel> updateProFarmerLocation(int userId, String province, String city, String county) {
        return simple("updateProFarmerLocation", "userId", userId, "province", province, "city", city, "county", county);
    }
}
