/*
 * Runs UserInteractor from a Dagger graph against BackendStub, blocking on each Observable and
 * checking both the answers and the graph's UserInfoModel. The backend starts once for the class,
 * and its URL is set before any test instance builds its graph. JUnit makes a new instance per
 * test, so each test gets a fresh graph. refusals checks that failing calls surface as
 * IllegalStateException with the expected message.
 */
package com.normetix.business.user.interactor;

import static com.normetix.api.ApiClient.map;
import static org.junit.Assert.*;

import com.normetix.base.model.UserInfoModel;
import com.normetix.business.di.AppComponent;
import com.normetix.business.di.DaggerAppComponent;
import com.normetix.business.user.model.*;
import com.normetix.stub.BackendStub;

import io.reactivex.Observable;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** UserInteractor against the backend stand-in: a test per group of operations, then refusals. */
public class UserInteractorImplTest {
    private final AppComponent graph = DaggerAppComponent.create();
    /**
     * This is the graph's user model, which the interactor fills on sign-in; tests read the token,
     * phone and userId from it.
     */
    private final UserInfoModel user = graph.userInfoModel();
    private final UserInteractor users = graph.userInteractor();

    @BeforeClass
    public static void startBackend() throws Exception {
        // @BeforeClass runs before any instance exists, so every graph built in the field
        // initialisers sees this URL.
        System.setProperty("normetix.server.url", BackendStub.start().url());
    }

    private static <T> T get(Observable<T> call) {
        // blockingFirst waits for the first emission and rethrows an unchecked error as is, which
        // refused relies on.
        return call.blockingFirst();
    }

    /** Registers a phone with the code sent back, then signs it in. */
    private void signUp(String phone) {
        UserRegisterRequestModel request = new UserRegisterRequestModel();
        request.phone = phone;
        request.password = "secret";
        request.code = get(users.userSendCode(phone)).code;
        assertTrue(get(users.userRegister(request)).success);
        get(users.userLogin(phone, "secret"));
    }

    /**
     * Passes only when the call fails with an IllegalStateException whose message equals msg. A
     * success reaches fail(), and any other exception escapes as a test error.
     */
    private static void refused(String msg, Observable<?> call) {
        try {
            get(call);
            fail();
        } catch (IllegalStateException e) {
            assertEquals(msg, e.getMessage());
        }
    }

    @Test
    public void login() {
        assertEquals(get(users.userLogin("13800000001", "123456")).token, user.token);
        // This phone was never registered, yet mobile auth with its sent code signs it in, and the
        // user model takes the phone.
        UserMobileAuthRequest request = new UserMobileAuthRequest();
        request.phone = "13900000013";
        request.code = get(users.userSendCode(request.phone)).code;
        get(users.userMobileAuth(request));
        assertEquals("13900000013", user.phone);
    }

    @Test
    public void registration() {
        signUp("13900000014");
        assertTrue(get(users.userPhoneVerify("13900000014")).registered);
    }

    @Test
    public void thirdParty() {
        // A QQ identity is bound to the account the WeChat login made. Clearing userId means
        // thirdAuthPrefix must set it again, to that same id.
        int id = get(users.wechatLogin("t", "wx15", "WeChat15", null)).userId;
        get(users.qqBind("t", "qq15", "Q", null, "app"));
        user.userId = 0;
        get(users.thirdAuthPrefix(map("type", "qq", "openId", "qq15")));
        assertEquals(id, user.userId);
    }

    @Test
    public void phoneAndPassword() {
        signUp("13900000016");
        get(users.userUpdatePassword(user.userId, "secret", "secret2"));
        get(users.userLoginPhoneUpdate(user.userId, "13900000016", "13900000116"));
        assertEquals(user.userId, get(users.userLogin("13900000116", "secret2")).userId);
    }

    @Test
    public void profile() {
        signUp("13900000017");
        UserInfoUpdateRequestModel info = new UserInfoUpdateRequestModel();
        info.userId = user.userId;
        info.interests = Arrays.asList("11", "21");
        get(users.userInfoUpdate_Ver2(info));
        // List equality checks order too, so the interests must come back as 11 then 21.
        assertEquals(info.interests, get(users.loadUserInterest(user.userId)));
    }

    @Test
    public void feedback() {
        UserFeedBackViewModel feedback = new UserFeedBackViewModel();
        feedback.content = "The video stops";
        assertTrue(get(users.userFeedBack(feedback)).success);
    }

    @Test
    public void coursesAndClasses() {
        // This runs before signUp, so the answer comes from seed data rather than a new account.
        assertEquals(30, get(users.courseUserInfo("ng1", 5001)).studyProgress);
        signUp("13900000019");
        assertEquals("5001", get(users.userBindCourse("VEG2025")).message);
        assertTrue(get(users.loadNgClassDetail(101, user.userId)).joined);
    }

    @Test
    public void expertsAndFarmers() {
        assertEquals("Wang Ming", get(users.expertDetailQuery(2)).name);
        assertEquals("APPROVED", get(users.loadFarmerDeclareInfo("13800000001")).status);
    }

    @Test
    public void refusals() {
        signUp("13900000021");
        refused("wrong password", users.userLogin("13900000021", "bad"));
        refused("wrong old password", users.userUpdatePassword(user.userId, "bad", "x"));
        refused("nickname taken", users.userNickNameCheck(user.userId, "Farmer Li"));
        refused("unknown phone", users.userLogin("13999999999", "x"));
        // This overload takes phone, password and code directly, and no code was ever sent for
        // this phone.
        refused("wrong code", users.userRegister("13900000022", "pw", "000000"));
    }
}
