/*
 * Holds the action bar's views found under the given root, which must be non-null. The root itself
 * is kept as courseActionFrame, so callers can show, hide or restyle the whole bar, and each child
 * lookup leaves its field null when the layout lacks that id.
 */
package com.normetix.business.databinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normetix.business.R;

/** View binding of view_course_action_bar, written by hand; its root is the action frame. */
public class ViewCourseActionBarBinding {
    public final View courseActionFrame;
    public final ImageView imgToolbarTitle, imageChoose, imageSearch, imageQrCode;
    public final TextView txtToolbarTitle;
    public final LinearLayout llayoutChooseCourse;
    /**
     * Typed as CompoundButton, so any switch or checkbox under this id fits; a view of another
     * type fails with a ClassCastException here.
     */
    public final CompoundButton switchTest;

    private ViewCourseActionBarBinding(View root) {
        courseActionFrame = root;
        imgToolbarTitle = root.findViewById(R.id.img_toolbar_title);
        imageChoose = root.findViewById(R.id.image_choose);
        imageSearch = root.findViewById(R.id.image_search);
        imageQrCode = root.findViewById(R.id.image_qr_code);
        txtToolbarTitle = root.findViewById(R.id.txt_toolbar_title);
        llayoutChooseCourse = root.findViewById(R.id.llayout_choose_course);
        switchTest = root.findViewById(R.id.switch_test);
    }

    public static ViewCourseActionBarBinding bind(View root) {
        return new ViewCourseActionBarBinding(root);
    }
}
