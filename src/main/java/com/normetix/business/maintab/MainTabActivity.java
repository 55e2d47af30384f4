/*
 * Adds the course fragment synchronously, marks it visible, and times taps on the course tab label
 * to trigger a reload.
 */
package com.normetix.business.maintab;

import android.os.Bundle;
import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;

import com.normetix.api.ServerUrlUtil;
import com.normetix.business.R;
import com.normetix.business.course.view.foronline.NgCourseMainFragment;

/** The launcher: hosts the course tab and shows it; a double tap on its tab button reloads it. */
public class MainTabActivity extends FragmentActivity {
    private static final long DOUBLE_TAP_MILLIS = 400;
    private long lastTabTapTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        NgCourseMainFragment fragment = NgCourseMainFragment.newInstance(ServerUrlUtil.APP_CODE, getString(R.string.app_name), false);
        // commitNow attaches the fragment before returning, so it is already added when
        // setUserVisibleHint runs on the next line.
        getSupportFragmentManager().beginTransaction().add(R.id.main_tab_content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        findViewById(R.id.txt_tab_course).setOnClickListener(v -> {
            // uptimeMillis does not move with wall-clock changes, so a clock adjustment cannot
            // fake or hide a double tap.
            long now = SystemClock.uptimeMillis();
            // Taps at 1000 and 1300 ms differ by 300, under 400, so the tab reloads; the time is
            // saved on every tap, so a third tap at 1600 reloads again.
            if (now - lastTabTapTime < DOUBLE_TAP_MILLIS) {
                ((DoubleClickRefreshProtocal) fragment).doubleClickRefresh();
            }
            // The fragment must implement DoubleClickRefreshProtocal, or this cast throws a
            // ClassCastException on the first double tap.
            lastTabTapTime = now;
        });
    }
}
