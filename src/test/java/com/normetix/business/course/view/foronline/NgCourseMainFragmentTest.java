/*
 * Drives the course tab under Robolectric with BackendStub answering its requests, then checks
 * views, toasts, started pages and analytics events. Most tests go through launch, which signs in
 * a phone, builds the activity and runs the main looper until the lists fill. The helpers read
 * views and adapter rows, post bus events, and hand fake scan results to onActivityResult. They
 * also pop the next started intent to compare its route and extra_data. The server URL and the app
 * type come from system properties, which are set before an activity is built.
 */
package com.normetix.business.course.view.foronline;

import static com.normetix.business.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.Looper;
import android.util.Base64;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.normetix.base.model.*;
import com.normetix.business.*;
import com.normetix.business.cloudservice.model.WebViewParams;
import com.normetix.business.course.model.viewmodel.*;
import com.normetix.business.maintab.MainTabActivity;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.common.RxBus;
import com.normetix.common.view.scanner.NormetixCaptureActivity;
import com.normetix.stub.AnalyticsStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.net.*;
import java.time.Duration;
import java.util.*;

/** The course tab, run from MainTabActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NgCourseMainFragmentTest {
    /**
     * This is the toast text for a scan the fragment cannot route; after each bad code, the latest
     * toast is compared with it.
     */
    private static final String BAD_QR_CODE = "Please scan a correct QR code";
    private FragmentActivity activity;
    private NgCourseMainFragment fragment;

    /**
     * A null phone runs the tab as a guest. Otherwise the phone signs in before the activity is
     * built. The wait always needs two course rows, and needs a training class only when signed
     * in, since a guest's class list stays empty.
     */
    private void launch(String phone) throws Exception {
        TestBackend.start();
        if (phone != null) {
            // blockingFirst holds the test until sign-in answers, so the user model is set before
            // MainTabActivity starts its loads.
            NormetixApplication.get().getAppComponent().userInteractor().userAuth(phone, "123456").blockingFirst();
        }
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        fragment = (NgCourseMainFragment) activity.getSupportFragmentManager().getFragments().get(0);
        TestBackend.await(() -> rows(recycler_view_course_main).size() >= 2 && (phone == null || rows(recycler_view_class_info).size() > 0));
    }

    private <V extends View> V view(int id) {
        return activity.findViewById(id);
    }

    /**
     * Returns the adapter's data list itself, so a check can compare models, or the list object as
     * in the reload test, rather than views.
     */
    private List<?> rows(int listId) {
        return ((BaseQuickAdapter<?, ?>) this.<RecyclerView>view(listId).getAdapter()).getData();
    }

    /** Checks that the next page started is the route's, and gives its extra_data. */
    private Object opened(String route) throws Exception {
        // Pages can start from async callbacks, so this waits using peek, which leaves the intent
        // queued. getNextStartedActivity then removes it, so each call checks a new page.
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(route, intent.getStringExtra("route"));
        return intent.getSerializableExtra("extra_data");
    }

    private void post(String tag, Object event) {
        RxBus.getDefault().post(tag, event);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * NO_WRAP keeps line breaks out of the Base64 text. The result then goes straight to
     * onActivityResult as if the scanner had answered, with request code 1 and result code 0
     * passed as given.
     */
    private void scanned(String text, boolean base64) {
        String result = base64 ? Base64.encodeToString(text.getBytes(), Base64.NO_WRAP) : text;
        fragment.onActivityResult(1, 0, new Intent().putExtra("result", result));
    }

    private void assertScannerOpened() {
        assertEquals(NormetixCaptureActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private String lastEvent() {
        return AnalyticsStub.EVENTS.get(AnalyticsStub.EVENTS.size() - 1);
    }

    @Test
    public void loadsTheSignedInTab() throws Exception {
        launch("13800000001");
        assertEquals("Spring pests", this.<TextView>view(txt_live_title).getText().toString());
        assertEquals(View.VISIBLE, view(image_speech).getVisibility());
        assertFalse(this.<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>view(swipe_layout).isRefreshing());
    }

    @Test
    public void aLoadErrorEndsInAToast() throws Exception {
        // Port 0 lets the system pick a free loopback port. Closing the socket after the URL names
        // it leaves nothing listening, so the tab's requests fail.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        System.setProperty("normetix.server.url", "http://localhost:" + closed.getLocalPort() + "/");
        closed.close();
        activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TestBackend.await(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void toolbarFollowsTheAppTypeAndSearchTakesTheAppCode() throws Exception {
        // Each type is set before a new activity is built from it; only NGONLINE hides the toolbar
        // title.
        for (String type : new String[]{"XNY", "YUNY", "NGONLINE"}) {
            System.setProperty("normetix.app.type", type);
            activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
            assertEquals(type.equals("NGONLINE") ? View.GONE : View.VISIBLE, view(txt_toolbar_title).getVisibility());
        }
        // Clearing keeps the type from reaching later tests. The search click still runs on the
        // last activity, the one built with NGONLINE.
        System.clearProperty("normetix.app.type");
        view(image_search).performClick();
        assertEquals("NGONLINE", shadowOf(activity).getNextStartedActivity().getSerializableExtra("extra_code"));
    }

    @Test
    public void bannerAndLiveLessonTapsOpenTheirPages() throws Exception {
        launch(null);
        View banner = ((ViewGroup) this.<RecyclerView>view(recycler_view_course_main).getChildAt(0)).getChildAt(0);
        // Four seconds of scheduled main-looper work run before the tap, and the position=2 event
        // is checked only after them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        banner.performClick();
        assertEquals("5001", opened("ng_course_detail"));
        assertTrue(lastEvent().contains("position=2"));
        view(llayout_live_course).performClick();
        assertEquals("Teachers:Wang Ming、Zhao Lan", ((NgLiveCourseViewModel) opened("ng_live_course")).teacherName);
    }

    @Test
    public void trainingClassesShowProgressAndKeepItAcrossAQuickReload() throws Exception {
        launch("13800000001");
        RecyclerView classes = view(recycler_view_class_info);
        // Progress text fills in after the class rows, so the test waits until the first row
        // starts with 30%.
        TestBackend.await(() -> ((TextView) classes.getChildAt(0).findViewById(txt_class_progress)).getText().toString().startsWith("30%"));
        assertEquals("Check more（3）", this.<TextView>view(txt_class_count).getText().toString());
        view(llayout_check_more_class).performClick();
        opened("ng_training_class_list");
        classes.getChildAt(1).performClick();
        assertEquals(5002, ((NgClassRouterModel) opened("ng_course_detail")).yunClassId);
        classes.getChildAt(0).findViewById(btn_class_study).performClick();
        assertEquals(5001, ((MyNGClassTrainingSimpleViewModel) opened("ng_course_detail")).yunClassId);
        // A second refresh within the interval asks no learning times: the old progress stays.
        List<?> before = rows(recycler_view_class_info);
        fragment.onRefresh();
        // This compares references: the reload counts as done once the adapter holds a new list
        // object, even if its contents match.
        TestBackend.await(() -> rows(recycler_view_class_info) != before);
        assertEquals(30, ((MyNGClassTrainingSimpleViewModel) rows(recycler_view_class_info).get(0)).studyProgress);
    }

    @Test
    public void scannedTextsAreRouted() throws Exception {
        launch("13800000001");
        view(image_qr_code).performClick();
        assertScannerOpened();
        // Each opened call waits for the routed page and removes it, so every scan below is
        // checked against its own page.
        scanned("normetix://joinClass/101", true);
        assertEquals("Vegetable growers", ((MyNGClassTrainingSimpleViewModel) opened("scan_code_join_class_confirm")).className);
        scanned("normetix://joinDeclareClass/301", true);
        assertTrue(((NgClassRouterModel) opened("ng_course_detail")).isDeclareScanCode);
        scanned("normetix://webview/https://example.org/a", true);
        assertEquals("https://example.org/a", ((WebViewParams) opened("web_view")).url);
        scanned("https://example.org/abc", false);
        assertEquals("https://example.org/abc", ((WebViewParams) opened("web_view")).url);
        // This is checked with no wait, so the bad-code toast must come during the
        // onActivityResult call.
        scanned("hello", true);
        assertEquals(BAD_QR_CODE, ShadowToast.getTextOfLatestToast());
        // For a class id the backend doesn't know, the wait only requires some toast other than
        // the bad-code one.
        scanned("normetix://joinClass/999", true);
        TestBackend.await(() -> !BAD_QR_CODE.equals(ShadowToast.getTextOfLatestToast()));
        scanned("normetix://joinClass/x", true);
        assertEquals(BAD_QR_CODE, ShadowToast.getTextOfLatestToast());
        // Without an identity number the profile dialog comes first; "not now" still scans.
        NormetixApplication.get().getAppComponent().userInfoModel().identityNumber = null;
        view(image_qr_code).performClick();
        // Idling after the negative button lets the dialog's handler start the scanner before the
        // check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertScannerOpened();
    }

    @Test
    public void interestPickerOpensWithTheChoice() throws Exception {
        launch("13800000001");
        view(llayout_choose_course).performClick();
        // The first tap's dialog closes by itself and opens no page; only the second tap starts
        // the picker.
        TestBackend.await(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        view(llayout_choose_course).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // The picker gets the user's saved interest ids, here the single category 11, and
        // extra_type false.
        assertEquals(Collections.singletonList("11"), picker.getSerializableExtra("extra_select_course_category"));
        assertEquals(false, picker.getSerializableExtra("extra_type"));
    }

    @Test
    public void pickerOpensByItselfOnceForAUserWithNoChoice() throws Exception {
        launch("13800000002");
        assertEquals(View.GONE, view(llayout_check_more_class).getVisibility());
        // The first show event opens the category picker. A second one, after a 300 ms sleep and a
        // looper run, starts no page.
        post("course_insterest_selector_dialog_show", "show");
        opened("ng_course_category_select");
        post("course_insterest_selector_dialog_show", "show");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void timeoutsPickTheirFallback() throws Exception {
        launch("13800000001");
        // With switch_test on, a refresh ends in the all-time-out panel. Switching it off and
        // tapping refresh brings the course list back.
        this.<CompoundButton>view(switch_test).setChecked(true);
        fragment.onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, view(llayout_all_time_out).getVisibility());
        this.<CompoundButton>view(switch_test).setChecked(false);
        view(llayout_refresh_page).performClick();
        TestBackend.await(() -> view(recycler_view_course_main).getVisibility() == View.VISIBLE);
        // An interest timeout cleared by its answer leaves a class timeout alone: the web-class card.
        fragment.userInterestCourseTimeOut();
        fragment.loadAllKindsOfCourses(Collections.emptyList());
        fragment.userClassInfoTimeOut();
        assertEquals(View.VISIBLE, ((View) view(llayout_class).getParent()).findViewById(card_web_class).getVisibility());
    }

    @Test
    public void promoImagesOpenTheirPages() throws Exception {
        launch("13800000001");
        view(image_speech).performClick();
        assertEquals("NGSPEECH", opened("country_speech"));
        view(image_ali_business).performClick();
        assertEquals("https://example.org/business", ((WebViewParams) opened("web_view")).url);
        // Only infoType is set. Loading this in place of the seed speech data makes the next tap
        // toast instead of opening a page.
        CountrySpeechViewModel noData = new CountrySpeechViewModel();
        noData.infoType = 263;
        fragment.loadCountrySpeechDataSuccess(Collections.singletonList(noData));
        view(image_speech).performClick();
        assertEquals("No app information", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speechModeHasNoToolbarClassesOrLiveLesson() throws Exception {
        TestBackend.start();
        NormetixApplication.get().getAppComponent().userInteractor().userAuth("13800000001", "123456").blockingFirst();
        // A bare FragmentActivity hosts the fragment directly. commitNow adds it at once, so the
        // wait below can find its views.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, NgCourseMainFragment.newInstance("NGONLINE", "", true)).commitNow();
        TestBackend.await(() -> rows(recycler_view_course_main).size() >= 2);
        assertEquals(View.GONE, view(action_bar).getVisibility());
        assertEquals(View.GONE, view(llayout_class).getVisibility());
        assertEquals(View.GONE, view(llayout_live_course).getVisibility());
    }

    @Test
    public void busEventsReloadAndOpenPages() throws Exception {
        launch("13800000001");
        post("scan_code_join_class_success", "5001");
        assertEquals(5001, ((NgClassRouterModel) opened("ng_course_detail")).yunClassId);
        MyNGClassTrainingSimpleViewModel declared = new MyNGClassTrainingSimpleViewModel();
        declared.declareId = "301";
        post("declare_scan_code_join_class_success", declared);
        assertEquals(301, ((NgClassRouterModel) opened("ng_course_detail")).declareId);
        HashMap<String, Object> click = new HashMap<>();
        // The payload is the second course, index 1, of the first section row, and its event
        // reports position=2.
        click.put("extra_data", ((NgCourseSectionItemViewModel) rows(recycler_view_course_main).get(0)).courseList.get(1));
        post("course_list_click", click);
        assertTrue(lastEvent().contains("position=2"));
        // LoginEvent(1) hides the class row. user_info_query_success brings it back only after a
        // reload, hence the wait.
        post("rx_login_state_change", new LoginEvent(1));
        assertEquals(View.GONE, view(llayout_class).getVisibility());
        post("user_info_query_success", new UserInfoModel());
        TestBackend.await(() -> view(llayout_class).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aGuestIsSentToLoginInsteadOfScanningOrChoosing() throws Exception {
        launch(null);
        view(image_qr_code).performClick();
        opened("login");
        view(llayout_choose_course).performClick();
        opened("login");
    }
}
