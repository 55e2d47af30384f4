/*
 * Lists training classes in a fixed row layout. The study button is registered as a child click,
 * so the base adapter reports it to its child-click listener, and globalClickAction turns that
 * click into the class page.
 */
package com.normetix.business.course.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normetix.apt.LPRouter;
import com.normetix.business.R;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;

import java.util.Collections;

/** The user's training classes: name, progress and hours, and a study button. */
public class NgUserTrainingClassItemAdapter extends BaseQuickAdapter<MyNGClassTrainingSimpleViewModel, BaseViewHolder> {
    private final boolean showProgress;

    public NgUserTrainingClassItemAdapter(boolean showProgress) {
        // Starts with no data; rows arrive later through the base adapter's data setters.
        super(R.layout.item_ng_training_class, null);
        this.showProgress = showProgress;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyNGClassTrainingSimpleViewModel item) {
        // With studyProgress 45 and classStudyHours 12, the progress line reads "45% · 12h".
        helper.setText(R.id.txt_class_name, item.className)
                .setText(R.id.txt_class_progress, item.studyProgress + "% · " + item.classStudyHours + "h")
                .setGone(R.id.txt_class_progress, showProgress)
                .addOnClickListener(R.id.btn_class_study);
    }

    /** The row's study button opens the class page with that class. */
    public void globalClickAction(View view, int position, MyNGClassTrainingSimpleViewModel viewModel) {
        // Clicks on any other child view of the row are ignored.
        if (view.getId() == R.id.btn_class_study) {
            LPRouter.go(view.getContext(), "ng_course_detail", Collections.singletonMap("extra_data", viewModel));
        }
    }
}
