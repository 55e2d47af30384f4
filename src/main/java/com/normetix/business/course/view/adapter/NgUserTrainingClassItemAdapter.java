package com.normetix.business.course.view.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normetix.apt.LPRouter;
import com.normetix.business.R;
import com.normetix.business.course.model.viewmodel.NgClassRouterModel;
import com.normetix.business.trainclass.model.viewmodel.MyNGClassTrainingSimpleViewModel;

import java.util.HashMap;
import java.util.Map;

/** The user's training classes: name, progress and hours, and a study button. */
public class NgUserTrainingClassItemAdapter extends BaseQuickAdapter<MyNGClassTrainingSimpleViewModel, BaseViewHolder> {
    private final boolean showProgress;

    public NgUserTrainingClassItemAdapter(boolean showProgress) {
        super(R.layout.item_ng_training_class, null);
        this.showProgress = showProgress;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyNGClassTrainingSimpleViewModel item) {
        helper.setText(R.id.txt_class_name, item.className)
                .setText(R.id.txt_class_progress, item.studyProgress + "% · " + item.classStudyHours + "h")
                .setGone(R.id.txt_class_progress, showProgress)
                .addOnClickListener(R.id.btn_class_study);
    }

    /** The row's study button opens the class page for that class. */
    public void globalClickAction(View view, int position, MyNGClassTrainingSimpleViewModel viewModel) {
        if (view.getId() == R.id.btn_class_study) {
            NgClassRouterModel model = new NgClassRouterModel();
            model.yunClassId = viewModel.yunClassId;
            model.declareId = viewModel.classId;
            model.status = "APPROVED";
            model.className = viewModel.className;
            model.isDeclare = viewModel.isDeclare;
            Map<String, Object> bundle = new HashMap<>();
            bundle.put("extra_data", model);
            LPRouter.go(view.getContext(), "ng_course_detail", bundle);
        }
    }
}
