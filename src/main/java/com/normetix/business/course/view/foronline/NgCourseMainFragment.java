/*
 * Drives the course home tab: a pull-to-refresh list whose header holds an optional banner
 * carousel, the next live lesson, the user's training classes and two promo images, followed by
 * recommended and interest course sections and a footer link for picking interests. Each refresh
 * fires several presenter loads at once, and the presenter answers through the NgCourseMainView
 * callbacks, which fill header widgets, merge course sections into the adapter, or raise
 * per-source timeout flags that refreshTimeOutUI turns into fallback views. RxBus events for
 * login, logout, location, category and class-join changes reload parts of the page while the
 * fragment is registered. QR scans come back through onActivityResult and are routed to class
 * joins or web pages.
 */
package com.normetix.business.course.view.foronline;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.normetix.annotation.aspect.CheckLogin;
import com.normetix.annotation.aspect.InjectComponent;
import com.normetix.api.ServerUrlUtil;
import com.normetix.apt.LPRouter;
import com.normetix.base.model.AppTypeModel;
import com.normetix.base.model.LocationModel;
import com.normetix.base.model.LoginEvent;
import com.normetix.base.model.UserInfoModel;
import com.normetix.base.view.BaseFragment;
import com.normetix.business.R;
import com.normetix.business.cloudservice.model.WebViewParams;
import com.normetix.business.cloudservice.tool.CommonRouterTool;
import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;
import com.normetix.business.course.model.CourseCategoryChangeRxBusModel;
import com.normetix.business.course.model.viewmodel.BisonOperationInnerModel;
import com.normetix.business.course.model.viewmodel.CountrySpeechViewModel;
import com.normetix.business.course.model.viewmodel.CourseCategoryViewModel;
import com.normetix.business.course.model.viewmodel.CourseDetailInfoViewModel;
import com.normetix.business.course.model.viewmodel.IRecommendCourse;
import com.normetix.business.course.model.viewmodel.NgClassRouterModel;
import com.normetix.business.course.model.viewmodel.NgCourseMainViewModel;
import com.normetix.business.course.model.viewmodel.NgCourseSectionItemViewModel;
import com.normetix.business.course.model.viewmodel.NgLiveCourseViewModel;
import com.normetix.business.course.presenter.NgCourseMainPresenter;
import com.normetix.business.course.view.adapter.NgCourseMainAdapter;
import com.normetix.business.course.view.adapter.NgUserTrainingClassItemAdapter;
import com.normetix.business.databinding.FragmentNgCourseMainBinding;
import com.normetix.business.maintab.DoubleClickRefreshProtocal;
import com.normetix.business.maintab.tool.ClassStudyValueCountDownTool;
import com.normetix.business.maintab.tool.SensorEventTool;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;
import com.normetix.business.user.model.CourseUserViewModel;
import com.normetix.common.NoScrollLinearLayoutManager;
import com.normetix.common.RxBus;
import com.normetix.common.utils.ImageUtil;
import com.normetix.common.utils.ListUtil;
import com.normetix.common.utils.Utility;
import com.normetix.common.utils.ValueUtil;
import com.normetix.common.view.NormetixItemDecoration;
import com.normetix.common.view.RoundImageView;
import com.normetix.common.view.scanner.NormetixCaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class NgCourseMainFragment extends BaseFragment<FragmentNgCourseMainBinding>
        implements SwipeRefreshLayout.OnRefreshListener, NgCourseMainView, DoubleClickRefreshProtocal {

    /**
     * Request code shared by both scanner launch paths, so onActivityResult handles results from
     * either one.
     */
    private static final int REQUEST_QR_CODE = 1;
    /**
     * Not read: newInstance writes the speech flag under BUNDLE_COUNTRY_SPEECH_MODE, and both
     * onCreateViewInner and onViewCreated read it from there.
     */
    private static final String SPEECH_COUNTRY_MODE = "speech_country_mode";

    @Inject
    NgCourseMainPresenter presenter;

    @Inject
    UserInfoModel userInfoModel;

    /**
     * Main list adapter; its header carries headerView and the banner, its footer the interest
     * link, and its data is the recommend sections followed by the interest sections.
     */
    private NgCourseMainAdapter adapter;
    private RoundImageView imageCountrySpeech, imageAliBusiness, imageClass;
    private View headerView, footerView;
    /**
     * Set once the category picker has been opened automatically, so loadCourseCategoryList opens
     * it at most once per login; logoutRefresh resets it.
     */
    private boolean hasShowCategoryPage = false;
    /**
     * Deep copy of the category tree from the last category response; when it has elements,
     * toUpdateUserInterest opens the picker at once instead of fetching first.
     */
    private List<CourseCategoryViewModel> allCategoryModels;
    private LinearLayout llayoutLiveCourse, llayoutCheckMoreClass;
    private TextView txtLiveTitle, txtLiveGuest, txtLiveTime, txtClassTitle, txtClassCount;
    private ImageView imageLiveStatus;
    private CardView cardWebClass;
    private RecyclerView recyclerViewClassInfo;
    private RelativeLayout llayoutClass;
    /**
     * Created only outside country speech mode, so it stays null in that mode; the class callbacks
     * check for null before touching it.
     */
    private NgUserTrainingClassItemAdapter classItemAdapter;
    /**
     * Created lazily when banner data first arrives and set back to null when an empty banner list
     * arrives, so null means the list has no banner header.
     */
    private NgCourseMainCarouseView bannerView;
    /**
     * Default used until the fragment arguments overwrite it in onCreateViewInner and again in
     * onViewCreated.
     */
    private String appCode = ServerUrlUtil.APP_CODE;
    private String appName = "";
    /**
     * When true the action bar is hidden, live, class and speech-promo loads are skipped, and
     * loading starts in onViewCreated instead of waiting for lazyLoad.
     */
    private boolean countrySpeechMode = false;
    private static final String BUNDLE_COUNTRY_SPEECH_MODE = "bundle_country_speech_mode";
    private static final String BUNDLE_APP_CODE = "bundle_app_code";
    private static final String BUNDLE_APP_NAME = "bundle_app_name";
    /**
     * Set by the edu_user_save_success event; after that getCategoryList always sends the real
     * user id, even if the model still reports a guest.
     */
    private boolean isUserSaveSuccess = false;
    private boolean isShowingNotification = false;
    private boolean hasShowNotification = false;
    /**
     * Category ids last reported as selected, either by the category response or by the picker's
     * change event; handed back to the picker so it can show the current choice.
     */
    private List<String> selectedCategoryIds;
    /**
     * Toggled by switchTest and passed to the recommend, class and interest loads; a change only
     * affects loads started afterwards.
     */
    private boolean isTimeOutMode = false;
    /**
     * This flag, scanCodeSuccess, reLogin and the count-down tool together decide whether learning
     * times are re-requested in receiveUserNgClassIdInfo; the three flags are cleared there after
     * the list is handled.
     */
    private boolean isFirstLoadClassList = true;
    private boolean scanCodeSuccess = false;
    private boolean reLogin = false;
    /**
     * The three timeout flags are set by the presenter's timeout callbacks and read together by
     * refreshTimeOutUI to pick the fallback layout.
     */
    private boolean isUserClassInfoTimeOut = false;
    private boolean isUserInterestCourseTimeOut = false;
    private boolean isRecommendedCourseTimeOut = false;
    /**
     * Keeps the banner list, used to compute tap positions, and the live course, used when the
     * live block is tapped.
     */
    private NgCourseMainViewModel mainViewModel = new NgCourseMainViewModel();
    private List<IRecommendCourse> recommendCourseList = new ArrayList<>(); // 精品课程section数据
    private List<IRecommendCourse> userInterestCourseList = new ArrayList<>(); // 兴趣课程section数据
    /**
     * Flattened courses of every section with item type 1, in display order; courseListClick uses
     * it to report a course's position.
     */
    private List<CourseDetailInfoViewModel> sensorAllCourses = new ArrayList<>();
    /**
     * Class list as it stood before the last class reload; its progress values are copied onto
     * matching new rows so they keep their last known numbers until fresh learning times arrive.
     */
    private List<MyNGClassTrainingSimpleViewModel> beforeRefreshClassList = new ArrayList<>();

    /**
     * Packs app code, app name and the speech flag into the arguments that onCreateViewInner reads
     * back.
     */
    public static NgCourseMainFragment newInstance(String appCode, String appName, Boolean isSpeechCourse) {

        Bundle args = new Bundle();
        args.putBoolean(BUNDLE_COUNTRY_SPEECH_MODE, isSpeechCourse);
        args.putString(BUNDLE_APP_CODE, appCode);
        args.putString(BUNDLE_APP_NAME, appName);
        NgCourseMainFragment fragment = new NgCourseMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ng_course_main;
    }

    @Override
    @InjectComponent("CourseComponent")
    protected void onCreateViewInner(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Subscription is paired with the unregister in onDestroyView; the @Subscribe methods
        // below are only called in between.
        RxBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // Without arguments appCode keeps ServerUrlUtil.APP_CODE and appName stays empty.
        if (bundle != null) {
            countrySpeechMode = bundle.getBoolean(BUNDLE_COUNTRY_SPEECH_MODE);
            appCode = bundle.getString(BUNDLE_APP_CODE);
            appName = bundle.getString(BUNDLE_APP_NAME);
        }
        // Built after the arguments are read because the adapter receives appCode.
        adapter = new NgCourseMainAdapter(new ArrayList<>(), appCode);
        viewBinding.recyclerViewCourseMain.setAdapter(adapter);
        viewBinding.recyclerViewCourseMain.setLayoutManager(new LinearLayoutManager(getActivity()));
        viewBinding.swipeLayout.setOnRefreshListener(this);
        viewBinding.swipeLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        viewBinding.recyclerViewCourseMain.addItemDecoration(new NormetixItemDecoration.Builder()
                .setContext(getContext()).setOrientation(LinearLayout.VERTICAL)
                .setColor(getResources().getColor(R.color.normetix_bg_window)).setDeviderSpace(ValueUtil.dp2px(getContext(), 8)).build());
        // Must run last: it attaches header and footer to the adapter created above and reads
        // countrySpeechMode set from the arguments.
        initHeaderAndFooterView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Arguments are read again here, under the same keys that newInstance writes.
        Bundle arguments = getArguments();
        if (arguments != null) {
            countrySpeechMode = arguments.getBoolean(BUNDLE_COUNTRY_SPEECH_MODE);
            appCode = arguments.getString(BUNDLE_APP_CODE);
        }
        if (!countrySpeechMode) {

            // Toolbar style depends on the app type: the first group gets a primary-colored bar, a
            // text title and text-style icons, the second group only swaps the image title for the
            // text title, and every other type keeps the image title.
            String appType = AppTypeModel.getAppType();
            if (appType.equals(AppTypeModel.TYPE_XNY) || appType.equals(AppTypeModel.TYPE_WNY) || appType.equals(AppTypeModel.TYPE_JILINNY)) {
                viewBinding.actionBar.courseActionFrame.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                viewBinding.actionBar.imgToolbarTitle.setVisibility(View.GONE);
                viewBinding.actionBar.txtToolbarTitle.setVisibility(View.VISIBLE);
                viewBinding.actionBar.txtToolbarTitle.setTextColor(getResources().getColor(R.color.normetix_text_color_button_light));
                viewBinding.actionBar.txtToolbarTitle.setText(appName);
                viewBinding.actionBar.imageChoose.setImageResource(R.drawable.icon_xny_lesson_choose_text);
                viewBinding.actionBar.imageSearch.setImageResource(R.drawable.icon_xny_search_text);
                viewBinding.actionBar.imageQrCode.setImageResource(R.drawable.icon_xny_scan_code_text);
            } else if (appType.equals(AppTypeModel.TYPE_YUNY) || appType.equals(AppTypeModel.TYPE_ZHENY) || appType.equals(AppTypeModel.TYPE_HEBEINY) || appType.equals(AppTypeModel.TYPE_LONGJIANGNY) || appType.equals(AppTypeModel.TYPE_SHANXINY) || appType.equals(AppTypeModel.TYPE_SICHUANNY) || appType.equals(AppTypeModel.TYPE_GUANGXI) || appType.equals(AppTypeModel.TYPE_GANSU) || appType.equals(AppTypeModel.TYPE_GUANGDONG) || appType.equals(AppTypeModel.TYPE_HUBEI)) {
                viewBinding.actionBar.imgToolbarTitle.setVisibility(View.GONE);
                viewBinding.actionBar.txtToolbarTitle.setVisibility(View.VISIBLE);
                viewBinding.actionBar.txtToolbarTitle.setText(appName);
            } else {
                viewBinding.actionBar.imgToolbarTitle.setVisibility(View.VISIBLE);
                viewBinding.actionBar.txtToolbarTitle.setVisibility(View.GONE);
            }
            // Scan, choose-course and search buttons only get handlers outside speech mode, since
            // in that mode the whole action frame is hidden.
            viewBinding.actionBar.imageQrCode.setOnClickListener(v -> {
                scanQRCode();
            });
            viewBinding.actionBar.llayoutChooseCourse.setOnClickListener(v -> {
                toUpdateUserInterest();
            });
            viewBinding.actionBar.imageSearch.setOnClickListener(v -> {
                Map<String, Object> bundle = new HashMap<>();
                bundle.put("extra_code", appCode);
                // Search page receives this fragment's appCode under extra_code.
                LPRouter.go(getActivity(), "ng_course_search", bundle);
            });
            viewBinding.actionBar.switchTest.setOnCheckedChangeListener((buttonView, isChecked) -> {
                isTimeOutMode = isChecked;
            });
        } else {
            // Speech mode shows no action bar at all, so none of the buttons above exist for the
            // user.
            viewBinding.actionBar.courseActionFrame.setVisibility(View.GONE);
        }
        // Speech mode loads immediately and also fetches categories; the normal mode starts
        // loading through lazyLoad.
        if (countrySpeechMode) {
            lazyLoad();
            getCategoryList();
        }
    }

    @CheckLogin
    private void scanQRCode() {
        // Click is reported to analytics before any check, so it is counted even when the scanner
        // does not open.
        SensorEventTool.getDefault().courseButtonClick("扫码");
        // Without an identity number the user is offered the profile page first; otherwise the
        // scanner opens directly.
        if (TextUtils.isEmpty(userInfoModel.getIdentityNumber())) {
            toCompleteUserInfoPage();
        } else {
            // getContext is null once the fragment is detached, in which case nothing is launched.
            if (getContext() != null) {
                Intent intent = new Intent();
                intent.setClass(getContext(), NormetixCaptureActivity.class);
                startActivityForResult(intent, REQUEST_QR_CODE);
            }
        }
    }

    private void toCompleteUserInfoPage() {
        // Both dialog choices lead somewhere: completing opens the profile page, declining still
        // opens the scanner with the same request code, so the scan result lands in
        // onActivityResult either way.
        UserInfoAlertDialog.getDefault().show(getActivity(), new UserInfoAlertDialog.OnDialogItemClickListener() {
            @Override
            public void onToComplete() {
                LPRouter.go(getActivity(), "update_user_info");
            }

            @Override
            public void onNotToComplete() {
                Intent intent = new Intent();
                intent.setClass(getActivity(), NormetixCaptureActivity.class);
                startActivityForResult(intent, REQUEST_QR_CODE);
            }
        });
    }

    private void initHeaderAndFooterView() {
        // Inflated without a parent because the adapter, not a layout, hosts it as a header row.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_ng_course_header, null);
        llayoutClass = headerView.findViewById(R.id.llayout_class);
        llayoutLiveCourse = headerView.findViewById(R.id.llayout_live_course);
        txtLiveTitle = headerView.findViewById(R.id.txt_live_title);
        txtLiveTime = headerView.findViewById(R.id.txt_live_time);
        txtLiveGuest = headerView.findViewById(R.id.txt_live_guest);
        txtClassTitle = headerView.findViewById(R.id.txt_class_title);
        imageClass = headerView.findViewById(R.id.image_class);
        imageLiveStatus = headerView.findViewById(R.id.image_live_status);
        imageCountrySpeech = headerView.findViewById(R.id.image_speech);
        imageAliBusiness = headerView.findViewById(R.id.image_ali_business);
        llayoutCheckMoreClass = headerView.findViewById(R.id.llayout_check_more_class);
        txtClassCount = headerView.findViewById(R.id.txt_class_count);
        recyclerViewClassInfo = headerView.findViewById(R.id.recycler_view_class_info);
        cardWebClass = headerView.findViewById(R.id.card_web_class);
        // Fallback card shown when the class list times out; it opens the web class page for the
        // current user id and the global ServerUrlUtil.APP_CODE, not the fragment's appCode.
        cardWebClass.setOnClickListener(v -> {
            Map<String, Object> bundle = new HashMap<>(1);
            bundle.put("extra_data", new WebViewParams.Maker().setNeedPassport(false).setShowShareBtn(false).setUrl(ServerUrlUtil.getWebviewClassUrl(userInfoModel.getUserId(), ServerUrlUtil.APP_CODE)).make());
            LPRouter.go(getActivity(), "web_view", bundle);
        });
        // Class list setup is skipped in speech mode, leaving classItemAdapter null.
        if (!countrySpeechMode) {
            initUserNgClassItemAdapter();
        }

        llayoutLiveCourse.setOnClickListener(v -> {
            // Tapping before a live course has been received does nothing.
            if (mainViewModel.liveCourseModel == null)
                return;
            NgLiveCourseViewModel viewModel = new NgLiveCourseViewModel();
            viewModel.courseId = String.valueOf(mainViewModel.liveCourseModel.courseId);
            viewModel.lessonName = mainViewModel.liveCourseModel.title;
            // Teacher name is taken from the label text, so it carries the label prefix written in
            // loadRecentLiveCourseSuccess.
            viewModel.teacherName = txtLiveGuest.getText().toString();
            viewModel.mediaUri = mainViewModel.liveCourseModel.mediaUri;
            viewModel.startTime = mainViewModel.liveCourseModel.startTime;
            viewModel.endTime = mainViewModel.liveCourseModel.endTime;
            viewModel.liveCourseTime = mainViewModel.liveCourseModel.liveCourseTime;
            viewModel.liveStatus = mainViewModel.liveCourseModel.liveCourseStatus;
            viewModel.mediaBackgroundImage = mainViewModel.liveCourseModel.largePicture;
            Map<String, Object> bundle = new HashMap<>();
            bundle.put("extra_data", viewModel);
            LPRouter.go(getActivity(), "ng_live_course", bundle);
        });
        // Header goes in before the banner exists; receiveData later inserts the banner at index 0
        // so it sits above this header.
        adapter.addHeaderView(headerView);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_ng_course_footer, null);
        adapter.addFooterView(footerView);
        // Footer link leads to the same interest flow as the toolbar choose button.
        footerView.findViewById(R.id.txt_hobbit_select).setOnClickListener(v -> {
            toUpdateUserInterest();
        });
    }

    private void initUserNgClassItemAdapter() {
        // Nested class list uses NoScrollLinearLayoutManager inside the outer RecyclerView.
        recyclerViewClassInfo.setLayoutManager(new NoScrollLinearLayoutManager(getContext()));
        classItemAdapter = new NgUserTrainingClassItemAdapter(true);
        recyclerViewClassInfo.setAdapter(classItemAdapter);
        classItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Map<String, Object> bundle = new HashMap<>();
                // Rows open as approved, non-short-video classes, with the row's classId passed as
                // declareId.
                NgClassRouterModel model = new NgClassRouterModel();
                model.yunClassId = classItemAdapter.getData().get(position).yunClassId;
                model.declareId = classItemAdapter.getData().get(position).classId;
                model.status = "APPROVED";
                model.isShortVideoCourse = false;
                bundle.put("extra_data", model);
                LPRouter.go(getActivity(), "ng_course_detail", bundle);
                // Analytics gets the classId and yunClassId as strings, with the fixed source
                // label used for taps from this list.
                SensorEventTool.getDefault().myTrainView(String.valueOf(classItemAdapter.getData().get(position).classId), String.valueOf(classItemAdapter.getData().get(position).yunClassId), "课堂");
                // Class block stays disabled after a tap until onResume enables it again when the
                // user returns.
                llayoutClass.setEnabled(false);
            }
        });
        classItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child-view clicks are handed to the adapter with the tapped row's model.
                classItemAdapter.globalClickAction(view, position, classItemAdapter.getData().get(position));
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Spinner is turned on here because onRefresh does not set it; receiveData, noMoreData and
        // receiveDataError turn it off.
        viewBinding.swipeLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Records the refresh time that canRefresh later consults to decide whether learning times
        // are reloaded.
        ClassStudyValueCountDownTool.getDefault().setLastRefreshClassListTime();
        // Carousel is stopped before the list is cleared; receiveData restarts it when banner data
        // arrives.
        if (bannerView != null && bannerView.getVisibility() != View.INVISIBLE) {
            bannerView.stopAutoPlay();
        }
        // Old sections are dropped so stale courses are not shown while the new loads are in
        // flight.
        if (adapter != null && Utility.listHasElement(adapter.getData())) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        // These loads run side by side and may answer in any order; each callback only updates its
        // own part of the page.
        presenter.loadNgCourseMainBannerInfo(appCode);
        presenter.loadNgRecommendCourses(appCode, isTimeOutMode);
        if (!countrySpeechMode) {
            presenter.loadRecentLiveCourse(appCode);
        }
        // Speech promo is only loaded for the NGONLINE app type, for a logged-in user, outside
        // speech mode.
        if (AppTypeModel.getAppType().equals(AppTypeModel.TYPE_NGONLINE) && !userInfoModel.isGuest() && !countrySpeechMode) {
            presenter.loadCountrySpeech(appCode);
        }
        if (!userInfoModel.isGuest() && !countrySpeechMode) {
            if (classItemAdapter != null) {
                // Keeps the current rows so receiveUserNgClassIdInfo can copy their progress onto
                // the reloaded rows.
                beforeRefreshClassList = classItemAdapter.getData();
            }
            presenter.loadUserNgClassInfo(isTimeOutMode);
        }
        // Interest courses load for any logged-in user, including speech mode; appCode is passed
        // for two parameters.
        if (!userInfoModel.isGuest()) {
            presenter.loadInterestLesson(userInfoModel.getUserId(), appCode, appCode, isTimeOutMode);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Undoes the disable done when a class row was tapped.
        if (llayoutClass != null)
            llayoutClass.setEnabled(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends event delivery together with the view, matching the register in onCreateViewInner.
        RxBus.getDefault().unregister(this);
        if (bannerView != null && bannerView.getVisibility() != View.INVISIBLE) {
            bannerView.stopAutoPlay();
        }
    }

    @Override
    public void noMoreData() {
        // Ends the spinner and keeps pull-to-refresh usable when there is nothing more to load.
        viewBinding.swipeLayout.setRefreshing(false);
        viewBinding.swipeLayout.setEnabled(true);
    }

    @Override
    public void receiveData(NgCourseMainViewModel item) {
        // Stored so showBannerItemDetail can compute a tapped banner's position.
        mainViewModel.bannerList = item.bannerList;
        // An empty or null list removes the banner header and drops the view, so the next
        // non-empty list builds a fresh one.
        if (!Utility.listHasElement(item.bannerList)) {
            if (bannerView != null) {
                adapter.removeHeaderView(bannerView);
                bannerView = null;
            }
        } else {
            if (bannerView == null) {
                bannerView = new NgCourseMainCarouseView(getActivity());
                bannerView.setOnCarouselItemClickListener(viewModel -> {
                    showBannerItemDetail(viewModel);
                });
                // Indicator styling is applied only once, when the carousel is created.
                bannerView.setIndicatorPaddingBottom(-1);
                bannerView.setIndicatorSize(16, 2);
                bannerView.setIndicatorColor(R.color.normetix_ng_banner_indicator_normal, R.color.colorPrimary);
                // Index 0 puts the banner above headerView.
                adapter.addHeaderView(bannerView, 0);
            }
            // Every response replaces the slides and restarts autoplay, which onRefresh stopped.
            bannerView.setData(item.bannerList);
            bannerView.startAutoPlay();
        }
        viewBinding.swipeLayout.setRefreshing(false);
        viewBinding.swipeLayout.setEnabled(true);
    }

    private void showBannerItemDetail(HotInfomationBannaerItemViewModel bannerItemViewModel) {
        CommonRouterTool.getDefault().jumpToTargetView(getContext(), bannerItemViewModel);
        // Position is 1-based: the third banner is reported as "3"; a banner missing from the list
        // gives indexOf -1, reported as "0".
        String bannerPosition = String.valueOf(mainViewModel.bannerList.indexOf(bannerItemViewModel) + 1);
        SensorEventTool.getDefault().tapCourseBanner(bannerItemViewModel, bannerPosition);
    }

    @Override
    public void receiveDataError(String warnMsg) {
        // Errors end the spinner like a success and show the message as a toast.
        viewBinding.swipeLayout.setRefreshing(false);
        viewBinding.swipeLayout.setEnabled(true);
        showToast(warnMsg);
    }

    @CheckLogin
    private void toUpdateUserInterest() {
        SensorEventTool.getDefault().courseButtonClick("选课");
        // With cached categories the picker opens straight away with the current selection and
        // extra_type false; otherwise a loading text is shown and categories are fetched, and
        // loadCourseCategoryList then only opens the picker if its automatic-open conditions hold,
        // else a later tap finds the cache filled.
        if (Utility.listHasElement(allCategoryModels)) {
            Map<String, Object> bundle = new HashMap<>();
            bundle.put("extra_data", allCategoryModels);
            bundle.put("extra_select_course_category", selectedCategoryIds);
            bundle.put("extra_type", false);
            bundle.put("extra_code", appCode);
            LPRouter.go(getContext(), "ng_course_category_select", bundle);
            // Bottom-sheet style transition for the picker page.
            getActivity().overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
        } else {
            showProgressText(getString(R.string.normetix_loading), false);
            getCategoryList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only scanner results that carry data are handled; the scanned text is read from the
        // "result" extra.
        if (requestCode == REQUEST_QR_CODE && data != null) {
            String result = data.getStringExtra("result");
            Timber.e("QRCode -> " + result);
            String decodeResult;
            try {
                decodeResult = new String(Base64.decode(result, Base64.DEFAULT));
            } catch (IllegalArgumentException e) {
                if (result.startsWith("http://") || result.startsWith("https://")) {
                    Map<String, Object> bundle = new HashMap<>(1);
                    bundle.put("extra_data", new WebViewParams.Maker().setUrl(result).make());
                    LPRouter.go(getActivity(), "web_view", bundle);
                } else {
                    showToast(getString(R.string.toast_scan_correct_qrcode));
                }
                return;
            }
            if (decodeResult.startsWith("normetix://")) {
                String classId;
                try {
                    if (decodeResult.startsWith("normetix://joinClass/")) {
                        classId = decodeResult.replaceAll("normetix://joinClass/", "");
                        presenter.getSingleClassroomInfo(Integer.valueOf(classId));
                    } else if (decodeResult.startsWith("normetix://joinDeclareClass/")) {
                        classId = decodeResult.replaceAll("normetix://joinDeclareClass/", "");
                        presenter.loadSingleDeclareClassInfo(Integer.valueOf(classId));
                    } else if (decodeResult.startsWith("normetix://webview/")) {
                        classId = decodeResult.replaceAll("normetix://webview/", "");
                        if (classId.startsWith("http://") || classId.startsWith("https://")) {
                            Map<String, Object> bundle = new HashMap<>(1);
                            bundle.put("extra_data", new WebViewParams.Maker().setUrl(classId).make());
                            LPRouter.go(getActivity(), "web_view", bundle);
                        }
                    }
                } catch (NumberFormatException e) {
                    showToast(getString(R.string.toast_scan_correct_qrcode));
                }
            } else {
                showToast(getString(R.string.toast_scan_correct_qrcode));
            }
        }
    }

    @Subscribe(
            tags = {
                    @Tag("scan_code_join_class_success")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void joinClassSuccess(String yunClassId) {
        dismissProgressText();
        // Flag makes the refresh below re-request learning times for every class, then the joined
        // class detail opens with declareId 0.
        this.scanCodeSuccess = true;
        onRefresh();
        Map<String, Object> bundle = new HashMap<>();
        NgClassRouterModel model = new NgClassRouterModel();
        // Event carries the class id as a string, parsed to an int here.
        model.yunClassId = Integer.valueOf(yunClassId);
        model.declareId = 0;
        model.status = "APPROVED";
        model.isShortVideoCourse = false;
        bundle.put("extra_data", model);
        LPRouter.go(getContext(), "ng_course_detail", bundle);
        SensorEventTool.getDefault().myTrainView("", yunClassId, "扫二维码");
    }

    @Subscribe(
            tags = {
                    @Tag("declare_scan_code_join_class_success")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void declareJoinClassSuccess(MyNGClassTrainingSimpleViewModel viewModel) {
        dismissProgressText();
        // Same flow as joinClassSuccess, but the declare id from the event's model is parsed from
        // its string form and passed on.
        this.scanCodeSuccess = true;
        onRefresh();
        Map<String, Object> bundle = new HashMap<>();
        NgClassRouterModel model = new NgClassRouterModel();
        model.yunClassId = viewModel.yunClassId;
        model.declareId = Integer.valueOf(viewModel.declareId);
        model.status = "APPROVED";
        model.isShortVideoCourse = false;

        bundle.put("extra_data", model);
        LPRouter.go(getContext(), "ng_course_detail", bundle);
        SensorEventTool.getDefault().myTrainView(viewModel.declareId, String.valueOf(viewModel.yunClassId), "扫二维码");
    }

    @Override
    public void joinClassFailed(String errorMsg) {
        // Clears the loading text started for the join and shows the server message.
        dismissProgressText();
        showToast(errorMsg);
    }

    @Override
    public void loadCourseCategoryList(List<CourseCategoryViewModel> viewModelList, List<String> selectedCategoryResult) {
        // 关闭选课时的加载loading
        dismissProgressText();
        // Previous list is emptied before being replaced by a deep copy of the new response.
        if (Utility.listHasElement(allCategoryModels)) {
            allCategoryModels.clear();
        }
        allCategoryModels = ListUtil.deepCopyList(viewModelList);
        // Picker opens by itself only for a logged-in user with no saved selection, when it has
        // not been shown yet and no notification is showing; in every other case the
        // "action_dialog_dismiss" broadcast is sent.
        if (userInfoModel.isGuest() || Utility.listHasElement(selectedCategoryResult) || hasShowCategoryPage || isShowingNotification) {
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("action_dialog_dismiss"));
        } else {
            Map<String, Object> bundle = new HashMap<>();
            bundle.put("extra_data", allCategoryModels);
            bundle.put("extra_select_course_category", new ArrayList<>());
            // extra_type true and an empty selection mark this as the automatic first-time open,
            // unlike the false sent from toUpdateUserInterest.
            bundle.put("extra_type", true);
            bundle.put("extra_code", appCode);
            LPRouter.go(getContext(), "ng_course_category_select", bundle);
            getActivity().overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
            // Prevents a second automatic open until logout resets the flag.
            hasShowCategoryPage = true;
        }
        // Stored after the branch, so the next manual open preselects what the server reported.
        selectedCategoryIds = selectedCategoryResult;
    }

    @Override
    public void loadAllKindsOfCourses(List<IRecommendCourse> userInterestCourseViewModelList) {
        // Interest list is replaced, not appended, then the adapter is rebuilt from both lists.
        userInterestCourseList.clear();
        userInterestCourseList.addAll(userInterestCourseViewModelList);
        changeCourseAdapterData();
        isUserInterestCourseTimeOut = false;
    }

    @Override
    public void loadNgRecommendCourses(List<IRecommendCourse> recommendCourseList) {
        // Recommend list is replaced, the adapter rebuilt, and its timeout flag cleared before the
        // timeout layout is recomputed.
        this.recommendCourseList.clear();
        this.recommendCourseList.addAll(recommendCourseList);
        changeCourseAdapterData();
        isRecommendedCourseTimeOut = false;
        refreshTimeOutUI();
    }

    /**
     * Both course callbacks call this, so whichever lists have arrived are shown regardless of
     * answer order, always recommend sections first and interest sections after.
     */
    private void changeCourseAdapterData() {
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        sensorAllCourses.clear();
        List<IRecommendCourse> allCourseList = new ArrayList<>();
        allCourseList.addAll(recommendCourseList);
        allCourseList.addAll(userInterestCourseList);
        adapter.setNewData(allCourseList);
        for (IRecommendCourse recommendCourse : allCourseList) {
            if (recommendCourse instanceof NgCourseSectionItemViewModel) {
                // Only sections of item type 1 feed the analytics list; for example sections with
                // 3 and 4 courses give 7 entries, and the fifth course sits at index 4.
                if (recommendCourse.getItemType() == 1) {
                    NgCourseSectionItemViewModel model = (NgCourseSectionItemViewModel) recommendCourse;
                    if (Utility.listHasElement(model.courseList)) {
                        sensorAllCourses.addAll(model.courseList);
                    }
                }
            }
        }
    }

    @Override
    public void loadRecentLiveCourseSuccess(CourseDetailInfoViewModel courseModel) {
        // A null answer is replaced by an empty model, so liveCourseModel is never null afterwards
        // and the empty title hides the live block.
        if (courseModel == null) {
            courseModel = new CourseDetailInfoViewModel();
        }
        mainViewModel.liveCourseModel = courseModel;
        if (!TextUtils.isEmpty(courseModel.title)) {
            llayoutLiveCourse.setVisibility(View.VISIBLE);
            txtLiveTitle.setText(courseModel.title);
            txtLiveTime.setText(courseModel.liveCourseTime);
            // Status 4 shows the pre-live icon, 7 the live-on icon, 8 the record icon; any other
            // value keeps the icon set before.
            if (courseModel.liveCourseStatus == 4) {
                imageLiveStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_pre_live));
            } else if (courseModel.liveCourseStatus == 7) {
                imageLiveStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_live_on));
            } else if (courseModel.liveCourseStatus == 8) {
                imageLiveStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_live_record));
            }
            // Nicknames are joined with "、" and the last separator cut, for example "A" and "B"
            // become "A、B、" then "A、B"; with no teachers the guest label keeps its previous text.
            if (Utility.listHasElement(courseModel.teachers)) {
                String teacherNames = "";
                for (CourseDetailInfoViewModel.CourseTeacherViewModel teacher : courseModel.teachers) {
                    teacherNames = teacherNames + teacher.nickname + "、";
                }
                if (courseModel.teachers.size() > 0) {
                    teacherNames = teacherNames.substring(0, teacherNames.length() - 1);
                }
                txtLiveGuest.setText(getString(R.string.label_normal_teachers) + ":" + teacherNames);
            }
        } else {
            llayoutLiveCourse.setVisibility(View.GONE);
        }
    }

    @Override
    public void receiveUserNgClassIdInfo(int myClassCount, List<MyNGClassTrainingSimpleViewModel> viewModelList) {
        isUserClassInfoTimeOut = false;
        if (classItemAdapter != null) {
            // More than two classes shows the check-more link with the count, for example 5 gives
            // the label followed by "（5）"; two or fewer hide it.
            if (myClassCount > NgCourseMainPresenter.HEADER_CLASS_COUNT) {
                txtClassCount.setText(getString(R.string.label_check_more) + "（" + myClassCount + "）");
                llayoutCheckMoreClass.setVisibility(View.VISIBLE);
                llayoutCheckMoreClass.setOnClickListener(v -> {
                    LPRouter.go(getContext(), "ng_training_class_list");
                });
            } else {
                llayoutCheckMoreClass.setVisibility(View.GONE);
            }
            if (Utility.listHasElement(viewModelList)) {
                // A non-empty list shows the class block and hides the web fallback card.
                llayoutClass.setVisibility(View.VISIBLE);
                recyclerViewClassInfo.setVisibility(View.VISIBLE);
                cardWebClass.setVisibility(View.GONE);
                for (MyNGClassTrainingSimpleViewModel model : viewModelList) {
                    // Learning time is requested for each row with a non-zero yunClassId when any
                    // of the four conditions holds; the single | evaluates every operand, so
                    // canRefresh is always called, and indexOf supplies the row position that
                    // getUserLearningTimeSuccess writes back to.
                    if (model.yunClassId != 0) {
                        if (isFirstLoadClassList | ClassStudyValueCountDownTool.getDefault().canRefresh() | this.scanCodeSuccess | this.reLogin) {
                            presenter.getUserLearningTime(model.yunClassId, viewModelList.indexOf(model));
                        }
                    }
                }
                for (MyNGClassTrainingSimpleViewModel viewModel : viewModelList) {
                    // Rows are matched to the previous rows by yunClassId, and the old progress,
                    // hours and duration are copied over until fresh learning times replace them.
                    for (MyNGClassTrainingSimpleViewModel beforeViewModel : beforeRefreshClassList) {
                        if (viewModel.yunClassId == beforeViewModel.yunClassId) {
                            viewModel.studyProgress = beforeViewModel.studyProgress;
                            viewModel.classStudyHours = beforeViewModel.classStudyHours;
                            viewModel.classStudyDuration = beforeViewModel.classStudyDuration;
                        }
                    }
                }
                classItemAdapter.setNewData(viewModelList);
            } else {
                // An empty or null list clears the rows and hides the whole class block.
                classItemAdapter.setNewData(new ArrayList<>());
                llayoutClass.setVisibility(View.GONE);
                recyclerViewClassInfo.setVisibility(View.GONE);
            }
            // Flags are cleared only when classItemAdapter exists, so in speech mode they keep
            // their values.
            isFirstLoadClassList = false;
            this.scanCodeSuccess = false;
            this.reLogin = false;
        }
    }

    @Override
    public void receiveUserNgClassDetailInfo(MyNGClassTrainingSimpleViewModel singleClassInfoViewModel) {
        Map<String, Object> bundle = new HashMap<>();
        // Scanned class is handed to the join-confirm page with fixed code, type and intent
        // extras.
        bundle.put("extra_data", singleClassInfoViewModel);
        bundle.put("extra_code", false);
        bundle.put("extra_type", -1);
        bundle.put("extra_intent", -1);
        LPRouter.go(getContext(), "scan_code_join_class_confirm", bundle);
    }

    @Override
    public void getUserLearningTimeSuccess(CourseUserViewModel courseUserViewModel, int position) {
        // Answers can arrive after the list was replaced; positions beyond the current size are
        // dropped instead of written.
        if (classItemAdapter != null && Utility.listHasElement(classItemAdapter.getData())) {
            if (position < classItemAdapter.getData().size()) {
                classItemAdapter.getData().get(position).classStudyHours = courseUserViewModel.classStudyHours;
                classItemAdapter.getData().get(position).classStudyDuration = courseUserViewModel.classStudyDuration;
                classItemAdapter.getData().get(position).studyProgress = courseUserViewModel.studyProgress;
                classItemAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void loadCountrySpeechDataSuccess(List<CountrySpeechViewModel> viewModelList) {
        if (Utility.listHasElement(viewModelList)) {
            CountrySpeechViewModel courseViewModel = null;
            CountrySpeechViewModel businessViewModel = null;
            for (CountrySpeechViewModel viewModel : viewModelList) {
                // Info type 263 feeds the speech image and 400 the business image; if several
                // items share a type, the last one wins.
                if (viewModel.infoType == 263) {
                    courseViewModel = viewModel;
                } else if (viewModel.infoType == 400) {
                    businessViewModel = viewModel;
                }
            }
            if (courseViewModel != null) {
                ImageUtil.showLargeImage(getContext(), imageCountrySpeech, courseViewModel.imageUrl);
                imageCountrySpeech.setVisibility(View.VISIBLE);
                // Copied into a local so the click lambda can capture it.
                CountrySpeechViewModel speechViewModel = courseViewModel;
                imageCountrySpeech.setOnClickListener(v -> {
                    // Missing operation data shows a short HUD message instead of opening the
                    // speech page.
                    if (TextUtils.isEmpty(speechViewModel.operationData)) {
                        showHUD(getString(R.string.toast_no_app_info), Toast.LENGTH_SHORT);
                    } else {
                        jumpToCountrySpeechPage(speechViewModel.operationData);
                    }
                });
            }
            // Business image is hidden when no type-400 item came back, while the speech image is
            // left as it was when no type-263 item came back.
            imageAliBusiness.setVisibility(businessViewModel == null ? View.GONE : View.VISIBLE);
            if (businessViewModel != null) {
                ImageUtil.showImage(getActivity(), imageAliBusiness, businessViewModel.imageUrl);
                CountrySpeechViewModel aliViewModel = businessViewModel;
                imageAliBusiness.setOnClickListener(v -> {
                    Map<String, Object> bundle = new HashMap<>(1);
                    // Business page address is read from infoId.
                    bundle.put("extra_data", new WebViewParams.Maker().setNeedPassport(false).setShowShareBtn(false).setUrl(aliViewModel.infoId).make());
                    LPRouter.go(getActivity(), "web_view", bundle);
                });
            }
        }
    }

    @Override
    public void userClassInfoTimeOut() {
        // Each timeout callback raises only its own flag and lets refreshTimeOutUI decide the
        // combined layout.
        isUserClassInfoTimeOut = true;
        refreshTimeOutUI();
    }

    @Override
    public void userInterestCourseTimeOut() {
        isUserInterestCourseTimeOut = true;
        refreshTimeOutUI();
    }

    @Override
    public void recommendedCourseTimeOut() {
        isRecommendedCourseTimeOut = true;
        refreshTimeOutUI();
    }

    @Override
    public void loadDeclareClassEvaluateStatusSuccess(MyNGClassTrainingSimpleViewModel viewModel, int boolResult) {
        Map<String, Object> bundle = new HashMap<>();
        NgClassRouterModel model = new NgClassRouterModel();
        model.yunClassId = viewModel.yunClassId;
        model.declareId = Integer.valueOf(viewModel.declareId);
        model.status = "APPROVED";
        model.isShortVideoCourse = false;
        model.isDeclareScanCode = true;
        model.userClassStatus = viewModel.userClassStatus;
        model.trainingQuantity = viewModel.trainingQuantity;
        model.isDeclare = viewModel.isDeclare;
        model.className = viewModel.className;
        bundle.put("extra_data", model);
        LPRouter.go(getContext(), "ng_course_detail", bundle);
    }

    private void refreshTimeOutUI() {
        // Only class info timed out: the web class card replaces the class block and the list
        // stays visible; all three timed out: the list is hidden and the full timeout layout
        // shown; any other combination hides both fallbacks and shows the list.
        if (isUserClassInfoTimeOut && !isUserInterestCourseTimeOut && !isRecommendedCourseTimeOut) {
            llayoutClass.setVisibility(View.GONE);
            cardWebClass.setVisibility(View.VISIBLE);
            viewBinding.recyclerViewCourseMain.setVisibility(View.VISIBLE);
            viewBinding.llayoutAllTimeOut.setVisibility(View.GONE);
        } else if (isUserClassInfoTimeOut && isUserInterestCourseTimeOut && isRecommendedCourseTimeOut) {
            llayoutClass.setVisibility(View.GONE);
            cardWebClass.setVisibility(View.GONE);
            viewBinding.recyclerViewCourseMain.setVisibility(View.GONE);
            viewBinding.llayoutAllTimeOut.setVisibility(View.VISIBLE);
            // Full timeout layout has its own web class card, which gets the same target as the
            // header card plus a visible toolbar.
            viewBinding.cardWebClass.setOnClickListener(v -> {
                Map<String, Object> bundle = new HashMap<>(1);
                bundle.put("extra_data", new WebViewParams.Maker().setShowToolBar(true).
                        setNeedPassport(false).setShowShareBtn(false).
                        setUrl(ServerUrlUtil.getWebviewClassUrl(userInfoModel.getUserId(), ServerUrlUtil.APP_CODE)).make());
                LPRouter.go(getActivity(), "web_view", bundle);
            });
            // Retry turns the spinner on and runs a complete refresh.
            viewBinding.llayoutRefreshPage.setOnClickListener(v -> {
                viewBinding.swipeLayout.setRefreshing(true);
                onRefresh();
            });
        } else {
            // llayoutClass is left untouched here; receiveUserNgClassIdInfo controls its
            // visibility.
            cardWebClass.setVisibility(View.GONE);
            viewBinding.llayoutAllTimeOut.setVisibility(View.GONE);
            viewBinding.recyclerViewCourseMain.setVisibility(View.VISIBLE);
        }
    }

    private void jumpToCountrySpeechPage(String operationData) {
        // Operation data is parsed as JSON and only its appCode is passed to the speech page.
        BisonOperationInnerModel innerModel = new Gson().fromJson(operationData, BisonOperationInnerModel.class);
        Map<String, Object> bundle = new HashMap<>();
        bundle.put("extra_data", innerModel.appCode);
        LPRouter.go(getContext(), "country_speech", bundle);
    }

    @Subscribe(
            tags = {
                    @Tag("course_course_category_change")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onCategoryChange(CourseCategoryChangeRxBusModel model) {
        if (model != null) {
            // New selection is stored, the list cleared, categories refetched, and recommend plus
            // interest courses reloaded.
            selectedCategoryIds = model.selectedCagegoryIds;
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            getCategoryList();
            presenter.loadNgRecommendCourses(appCode, isTimeOutMode);
            if (!userInfoModel.isGuest() && !countrySpeechMode) {
                presenter.loadInterestLesson(userInfoModel.getUserId(), appCode, appCode, isTimeOutMode);
            }
        }
    }

    @Subscribe(
            tags = {
                    @Tag("user_location_changed")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onUserLocationChanged(LocationModel model) {
        // Ignored while the list is empty, so a location event before the first load triggers
        // nothing.
        if (model != null && Utility.listHasElement(adapter.getData())) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            presenter.loadNgCourseMainBannerInfo(appCode);
            presenter.loadNgRecommendCourses(appCode, isTimeOutMode);
            if (!countrySpeechMode) {
                presenter.loadRecentLiveCourse(appCode);
            }
            if (!userInfoModel.isGuest() && !countrySpeechMode) {
                presenter.loadInterestLesson(userInfoModel.getUserId(), appCode, appCode, isTimeOutMode);
            }
        }
    }

    @Subscribe(
            tags = {
                    @Tag("rx_login_state_change")
            }, thread = EventThread.MAIN_THREAD
    )
    public void logoutRefresh(LoginEvent event) {
        // State 1 is handled here: both course lists, the adapter and the class rows are emptied,
        // the speech image and class block hidden, only recommend courses reloaded, and the
        // automatic picker allowed again.
        if (event.getState() == 1) {
            userInterestCourseList.clear();
            recommendCourseList.clear();
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            presenter.loadNgRecommendCourses(appCode, isTimeOutMode);
            imageCountrySpeech.setVisibility(View.GONE);
            llayoutClass.setVisibility(View.GONE);
            recyclerViewClassInfo.setVisibility(View.GONE);
            if (classItemAdapter != null) {
                classItemAdapter.getData().clear();
                classItemAdapter.notifyDataSetChanged();
            }
            hasShowCategoryPage = false;
        }
    }

    //用户登录成功，刷新页面
    @Subscribe(
            tags = {
                    @Tag("user_info_query_success")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void userInfoQuerySuccess(UserInfoModel viewModel) {
        if (viewModel != null) {
            // Makes the next class list re-request learning times for every class.
            this.reLogin = true;
            // Cached categories are emptied so the next choose tap fetches them again for the new
            // user.
            if (Utility.listHasElement(allCategoryModels)) {
                allCategoryModels.clear();
            }
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            presenter.loadNgRecommendCourses(appCode, isTimeOutMode);
            if (!countrySpeechMode) {
                presenter.loadInterestLesson(userInfoModel.getUserId(), appCode, appCode, isTimeOutMode);
                presenter.loadUserNgClassInfo(isTimeOutMode);
            }
            // Speech promo is reloaded under the same app-type rule as in onRefresh.
            if (AppTypeModel.getAppType().equals(AppTypeModel.TYPE_NGONLINE) && !countrySpeechMode) {
                presenter.loadCountrySpeech(appCode);
            }
        }
    }

    @Subscribe(
            tags = {
                    @Tag("refresh_ng_course_main")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void refreshPage(String status) {
        // Any non-empty status triggers a full reload with the spinner.
        if (!TextUtils.isEmpty(status)) {
            doubleClickRefresh();
        }
    }

    @Subscribe(
            tags = {
                    @Tag("edu_user_save_success")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void eduUserSaveSuccess(String status) {
        // Only the exact text "success" sets the flag.
        if (!TextUtils.isEmpty(status) && status.equals("success")) {
            isUserSaveSuccess = true;
        }
    }

    @Subscribe(
            tags = {
                    @Tag("course_insterest_selector_dialog_show")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void startUpShowCourseInterestSelector(String status) {
        // Status is ignored; categories are always fetched, and loadCourseCategoryList decides
        // whether the picker opens.
        getCategoryList();
    }

    @Subscribe(
            tags = {
                    @Tag("course_list_click")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void courseListClick(HashMap<String, Object> param) {
        // Position is found by courseId in sensorAllCourses and reported 1-based: a course at
        // index 2 is sent as 3, and a course not found gives -1, sent as 0.
        if (param != null) {
            CourseDetailInfoViewModel model = (CourseDetailInfoViewModel) param.get("extra_data");
            int courseIndex = -1;
            if (Utility.listHasElement(sensorAllCourses)) {
                for (CourseDetailInfoViewModel courseDetailInfoViewModel : sensorAllCourses) {
                    if (courseDetailInfoViewModel.courseId == model.courseId) {
                        courseIndex = sensorAllCourses.indexOf(courseDetailInfoViewModel);
                        break;
                    }
                }
            }
            SensorEventTool.getDefault().courseListClick(String.valueOf(model.courseId), model.title, courseIndex + 1, model.categoryFirstName, model.categoryName);
        }
    }

    @Subscribe(
            tags = {
                    @Tag("apply_join_declare_class_success")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void applyJoinDeclareClassSuccess(String status) {
        // Any non-empty status reloads the page without turning the spinner on.
        if (!TextUtils.isEmpty(status)) {
            onRefresh();
        }
    }

    @Subscribe(
            tags = {
                    @Tag("declare_status_submit_success")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void declareStatusSubmitSuccess(String status) {
        if (!TextUtils.isEmpty(status)) {
            onRefresh();
        }
    }

    private void getCategoryList() {
        // Guests are sent as user 0 unless a user save has succeeded, in which case the stored
        // user id is always sent.
        if (!isUserSaveSuccess) {
            presenter.getCategoryList(userInfoModel.isGuest() ? 0 : userInfoModel.getUserId(), appCode);
        } else {
            presenter.getCategoryList(userInfoModel.getUserId(), appCode);
        }
    }

    /**
     * Joins the ids with commas and marks each matching child category in allCategoryModels as
     * selected; only direct children of top-level categories are checked. For example ["3","5"]
     * becomes "3,5," then "3,5"; a null or empty list returns "".
     */
    private String buildInterestIds(List<String> selectedInterestCourseIdList) {
        String buildIds = "";
        if (Utility.listHasElement(selectedInterestCourseIdList)) {
            for (String id : selectedInterestCourseIdList) {
                buildIds = buildIds + id + ",";
            }
            for (String id : selectedInterestCourseIdList) {
                for (CourseCategoryViewModel parentViewModel : allCategoryModels) {
                    if (parentViewModel.getChildCategoryModels().size() > 0) {
                        for (CourseCategoryViewModel viewModel : parentViewModel.getChildCategoryModels()) {
                            if (viewModel.getCategoryId().equals(id)) {
                                viewModel.isSelect = true;
                            }
                        }
                    }
                }
            }
            if (selectedInterestCourseIdList.size() > 1) {
                buildIds = buildIds.substring(0, buildIds.length() - 1);
            }
        }
        return buildIds;
    }

    @Override
    public void doubleClickRefresh() {
        // Double tap on the tab runs the same spinner-plus-refresh as the first lazy load.
        lazyLoad();
    }
}
