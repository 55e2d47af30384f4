/*
 * Looks up the course tab's views once from the inflated root and keeps them in final fields, with
 * bind as the only way in. The action bar is bound through ViewCourseActionBarBinding on the
 * action_bar view, so its child views are looked up inside that view.
 */
package com.normetix.business.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.normetix.business.R;

/** View binding of fragment_ng_course_main, written by hand: the views the course tab uses. */
public class FragmentNgCourseMainBinding {
    public final ViewCourseActionBarBinding actionBar;
    public final SwipeRefreshLayout swipeLayout;
    public final RecyclerView recyclerViewCourseMain;
    public final LinearLayout llayoutAllTimeOut, llayoutRefreshPage;
    public final CardView cardWebClass;

    private FragmentNgCourseMainBinding(View root) {
        // If the layout has no action_bar view, findViewById returns null and the nested bind
        // fails with a NullPointerException; the other lookups just leave their field null when an
        // id is absent.
        actionBar = ViewCourseActionBarBinding.bind(root.findViewById(R.id.action_bar));
        swipeLayout = root.findViewById(R.id.swipe_layout);
        recyclerViewCourseMain = root.findViewById(R.id.recycler_view_course_main);
        llayoutAllTimeOut = root.findViewById(R.id.llayout_all_time_out);
        llayoutRefreshPage = root.findViewById(R.id.llayout_refresh_page);
        cardWebClass = root.findViewById(R.id.card_web_class);
    }

    public static FragmentNgCourseMainBinding bind(View root) {
        return new FragmentNgCourseMainBinding(root);
    }
}
