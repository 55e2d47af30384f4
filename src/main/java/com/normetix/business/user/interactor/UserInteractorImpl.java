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
import static com.normetix.api.ApiClient.map;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * UserInteractor over the backend: posts the parameters by name (or the model or map) to
 * "user/<method>", deprecated overloads to "<method>_Ver1". Logins fill the injected user.
 */
public class UserInteractorImpl implements UserInteractor {
    private final ApiClient api;
    private final UserInfoModel user;

    public UserInteractorImpl(ApiClient api, UserInfoModel user) {
        this.api = api;
        this.user = user;
    }

    private <T> Observable<T> post(String method, Object body, Type type) {
        return api.post("user/" + method, body, type);
    }

    private Observable<SimpleViewModel> simple(String method, Object body) {
        return post(method, body, SimpleViewModel.class);
    }

    private <T extends UserInfoModel> Observable<T> login(String method, Object body, Class<T> type) {
        return this.<T>post(method, body, type).doOnNext(m -> {
            for (Field field : UserInfoModel.class.getFields()) {
                field.set(user, field.get(m));
            }
        });
    }

    private Observable<SimpleViewModel> loginSimple(String method, Object body) {
        return login(method, body, LoginViewModel.class).map(m -> {
            SimpleViewModel s = new SimpleViewModel();
            s.success = true;
            s.message = m.nickName;
            return s;
        });
    }

    public Observable<LoginViewModel> userLogin(String phone, String password) {
        return login("userLogin", map("phone", phone, "password", password), LoginViewModel.class);
    }

    public Observable<VerifyViewModel> userPhoneVerify(String phone) {
        return post("userPhoneVerify", map("phone", phone), VerifyViewModel.class);
    }

    public Observable<RegisterViewModel> userRegister(String phone, String password, String code) {
        return post("userRegister_Ver1", map("phone", phone, "password", password, "code", code), RegisterViewModel.class);
    }

    public Observable<SimpleViewModel> userNickNameCheck(int userId, String nickName) {
        return simple("userNickNameCheck", map("userId", userId, "nickName", nickName));
    }

    public Observable<OtherLoginViewModel> wechatLogin(String accessToken, String openId, String nickName, String avatarUrl) {
        return login("wechatLogin", map("accessToken", accessToken, "openId", openId, "nickName", nickName, "avatarUrl", avatarUrl), OtherLoginViewModel.class);
    }

    public Observable<OtherLoginViewModel> wechatBind(String accessToken, String openId, String nickName, String avatarUrl, String comeFrom, String unionId) {
        return login("wechatBind", map("accessToken", accessToken, "openId", openId, "nickName", nickName, "avatarUrl", avatarUrl, "comeFrom", comeFrom, "unionId", unionId), OtherLoginViewModel.class);
    }

    public Observable<OtherLoginViewModel> qqLogin(String accessToken, String openId, String nickName) {
        return login("qqLogin", map("accessToken", accessToken, "openId", openId, "nickName", nickName), OtherLoginViewModel.class);
    }

    public Observable<OtherLoginViewModel> qqBind(String accessToken, String openId, String nickName, String avatarUrl, String comeFrom) {
        return login("qqBind", map("accessToken", accessToken, "openId", openId, "nickName", nickName, "avatarUrl", avatarUrl, "comeFrom", comeFrom), OtherLoginViewModel.class);
    }

    public Observable<SimpleViewModel> userFeedBack(UserFeedBackViewModel model) {
        return simple("userFeedBack", model);
    }

    public Observable<ModifyViewModel> updatePassword(String token, String userId, String oldPassword, String newPassword) {
        return post("updatePassword", map("token", token, "userId", userId, "oldPassword", oldPassword, "newPassword", newPassword), ModifyViewModel.class);
    }

    public Observable<CodeViewModel> userSendCode(String phone) {
        return post("userSendCode", map("phone", phone), CodeViewModel.class);
    }

    public Observable<SimpleViewModel> userInfoUpdate(int userId, String name, String gender, String address, String interest) {
        return simple("userInfoUpdate", map("userId", userId, "name", name, "gender", gender, "address", address, "interest", interest));
    }

    public Observable<SimpleViewModel> userAvatarUpdate(int userId, String avatar) {
        return simple("userAvatarUpdate", map("userId", userId, "avatar", avatar));
    }

    public Observable<SimpleViewModel> saveUserFeedback(UserFeedbackMediaModel model) {
        return simple("saveUserFeedback", model);
    }

    public Observable<UserInfoModel> userInfoQuery(int userId, int companyId) {
        return post("userInfoQuery_Ver1", map("userId", userId, "companyId", companyId), UserInfoModel.class);
    }

    public Observable<LoginViewModel> userMobileAuth(UserMobileAuthRequest model) {
        return login("userMobileAuth", model, LoginViewModel.class);
    }

    public Observable<SimpleViewModel> userUpdatePassword(int userId, String oldPassWord, String newPassword) {
        return simple("userUpdatePassword", map("userId", userId, "oldPassWord", oldPassWord, "newPassword", newPassword));
    }

    public Observable<SimpleViewModel> userRegister(UserRegisterRequestModel model) {
        return simple("userRegister", model);
    }

    public Observable<CommunityUserDetailViewModel> userInfoQuery(int userId) {
        return post("userInfoQuery", map("userId", userId), CommunityUserDetailViewModel.class);
    }

    public Observable<LoginViewModel> userAuth(String userName, String password) {
        return login("userAuth", map("userName", userName, "password", password), LoginViewModel.class);
    }

    public Observable<NgOnlineUserLoginViewModel> ngOnlineUserAuth(String userName, String password) {
        return login("ngOnlineUserAuth", map("userName", userName, "password", password), NgOnlineUserLoginViewModel.class);
    }

    public Observable<SimpleViewModel> ngOnlineUserRegister(String userName, String password) {
        return simple("ngOnlineUserRegister", map("userName", userName, "password", password));
    }

    public Observable<SimpleViewModel> newThirdBind(HashMap<String, Object> param) {
        return loginSimple("newThirdBind", param);
    }

    public Observable<SimpleViewModel> thirdBind(HashMap<String, Object> param) {
        return simple("thirdBind", param);
    }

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
        return simple("userDeclareInfoVerify", map("userId", userId));
    }

    public Observable<LoginViewModel> userAuthWithIdentityNumber(String userName, String password) {
        return login("userAuthWithIdentityNumber", map("userName", userName, "password", password), LoginViewModel.class);
    }

    public Observable<FarmerDeclareBriefInfoViewModel> loadFarmerDeclareInfo(String userName) {
        return post("loadFarmerDeclareInfo", map("userName", userName), FarmerDeclareBriefInfoViewModel.class);
    }

    public Observable<SimpleViewModel> userExtendInfoSave(int userId, String extKey, String extValue) {
        return simple("userExtendInfoSave", map("userId", userId, "extKey", extKey, "extValue", extValue));
    }

    public Observable<UserExtendInfoViewModel> userExtendInfoQuery(int userId, String extKey) {
        return post("userExtendInfoQuery", map("userId", userId, "extKey", extKey), UserExtendInfoViewModel.class);
    }

    public Observable<SimpleViewModel> declarePassportIdBind(String userId) {
        return simple("declarePassportIdBind", map("userId", userId));
    }

    public Observable<CourseUserViewModel> courseUserInfo(String passport, int courseId) {
        return post("courseUserInfo", map("passport", passport, "courseId", courseId), CourseUserViewModel.class);
    }

    public Observable<SimpleCourseViewModel> loadNgClassDetail(int classId, int userId) {
        return post("loadNgClassDetail", map("classId", classId, "userId", userId), SimpleCourseViewModel.class);
    }

    public Observable<MyNGClassTrainingSimpleViewModel> getMyTrainingClassInfo(int user_id, int ngclass_id, int course_id) {
        return post("getMyTrainingClassInfo", map("user_id", user_id, "ngclass_id", ngclass_id, "course_id", course_id), MyNGClassTrainingSimpleViewModel.class);
    }

    public Observable<SimpleViewModel> declarePhoneUpdate(String oldPhone, String newPhone) {
        return simple("declarePhoneUpdate", map("oldPhone", oldPhone, "newPhone", newPhone));
    }

    public Observable<SimpleViewModel> userBindCourse(String courseCode) {
        return simple("userBindCourse", map("courseCode", courseCode));
    }

    public Observable<AgriculturalExpertDetailViewModel> loadAgriculturalExpertDetail(HashMap<String, Object> map) {
        return post("loadAgriculturalExpertDetail", map, AgriculturalExpertDetailViewModel.class);
    }

    public Observable<ExpertInfoModel> expertDetailQuery(int userId) {
        return post("expertDetailQuery", map("userId", userId), ExpertInfoModel.class);
    }

    public Observable<String> getCourseLearningTime(int courseId) {
        return post("getCourseLearningTime", map("courseId", courseId), String.class);
    }

    public Observable<List<CourseCategoryViewModel>> getCourseCategory() {
        return post("getCourseCategory", map(), listOf(CourseCategoryViewModel.class));
    }

    public Observable<List<String>> loadUserInterest(int userId) {
        return post("loadUserInterest", map("userId", userId), listOf(String.class));
    }

    public Observable<SimpleViewModel> userDeviceBind(UserInfoDeviceBindModel model) {
        return simple("userDeviceBind", model);
    }

    public Observable<FarmerProfileViewModel> getFarmerProfile(int userId) {
        return post("getFarmerProfile", map("userId", userId), FarmerProfileViewModel.class);
    }

    public Observable<SimpleViewModel> updateUserTagFavorite(UserTagFavoriteUpdateRequestModel model) {
        return simple("updateUserTagFavorite", model);
    }

    public Observable<List<UserTopicFavoriteItemViewModel>> getUserFavoriteList(HashMap<String, Object> param) {
        return post("getUserFavoriteList", param, listOf(UserTopicFavoriteItemViewModel.class));
    }

    public Observable<SimpleViewModel> userHaveGuideExpert(HashMap<String, Object> params) {
        return simple("userHaveGuideExpert", params);
    }

    public Observable<UserInfoModel> userInfoQuery_Ver2(int userId) {
        return post("userInfoQuery_Ver2", map("userId", userId), UserInfoModel.class);
    }

    public Observable<SimpleViewModel> userResetPassword(HashMap<String, Object> param) {
        return simple("userResetPassword", param);
    }

    public Observable<SimpleViewModel> userLoginPhoneUpdate(int userId, String oldPhone, String newPhone) {
        return simple("userLoginPhoneUpdate", map("userId", userId, "oldPhone", oldPhone, "newPhone", newPhone));
    }

    public Observable<UserLoginPhoneCheckViewModel> checkUserLoginPhoneExist(String newPhone) {
        return post("checkUserLoginPhoneExist", map("newPhone", newPhone), UserLoginPhoneCheckViewModel.class);
    }

    public Observable<SimpleViewModel> userAvatarUpdate_Ver2(String userId, String avatarFileId) {
        return simple("userAvatarUpdate_Ver2", map("userId", userId, "avatarFileId", avatarFileId));
    }

    public Observable<SimpleViewModel> userInfoUpdate_Ver2(UserInfoUpdateRequestModel model) {
        return simple("userInfoUpdate_Ver2", model);
    }

    public Observable<MyStudyViewModel> getUserCourseLearningTime(int courseId) {
        return post("getUserCourseLearningTime", map("courseId", courseId), MyStudyViewModel.class);
    }

    public Observable<SimpleViewModel> modifyUserInfo(ModifyUserInfoRequestModel model) {
        return simple("modifyUserInfo", model);
    }

    public Observable<String> getCourseLearningTimeMonthly(String courseId) {
        return post("getCourseLearningTimeMonthly", map("courseId", courseId), String.class);
    }

    public Observable<SimpleViewModel> getUserRegInfo(String passportId) {
        return simple("getUserRegInfo", map("passportId", passportId));
    }

    public Observable<SimpleViewModel> eduUserSave(int userId) {
        return simple("eduUserSave", map("userId", userId));
    }

    public Observable<SimpleViewModel> updateProFarmerLocation(int userId, String province, String city, String county) {
        return simple("updateProFarmerLocation", map("userId", userId, "province", province, "city", city, "county", county));
    }
}
