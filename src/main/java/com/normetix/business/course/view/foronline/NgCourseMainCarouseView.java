/*
 * Shows one banner image at a time in a 150dp-high frame, with a row of indicator views along the
 * bottom. show swaps the image and recolours the indicators, and a self-reposting Runnable
 * advances the slides. Indicator size takes effect at setData and colours at the next show, so
 * both belong before setData; auto-play runs from startAutoPlay until stopAutoPlay removes it.
 */
package com.normetix.business.course.view.foronline;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;
import com.normetix.common.utils.ImageUtil;
import com.normetix.common.utils.ValueUtil;

import java.util.ArrayList;
import java.util.List;

/** The banner carousel: a slide with indicators, moving on every AUTO_PLAY_MILLIS; a tap hands it on. */
public class NgCourseMainCarouseView extends FrameLayout {
    private static final long AUTO_PLAY_MILLIS = 4000;
    private final ImageView imageView;
    private final LinearLayout indicatorLayout;
    private List<HotInfomationBannaerItemViewModel> data = new ArrayList<>();
    /**
     * current indexes both the data and the indicators; sizes are in dp and default to 8 by 2, and
     * colour resources default to 0, which leaves the indicators without a background until
     * setIndicatorColor is called.
     */
    private int current, indicatorWidth = 8, indicatorHeight = 2, normalColorRes, selectedColorRes;
    private OnCarouselItemClickListener listener;
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            // Wrapping happens in show: with 3 slides, current 2 plus 1 becomes 0.
            show(current + 1);
            // Reposting itself keeps the timer running until stopAutoPlay removes the pending
            // post.
            postDelayed(this, AUTO_PLAY_MILLIS);
        }
    };

    public interface OnCarouselItemClickListener {
        void onCarouselItemClick(HotInfomationBannaerItemViewModel viewModel);
    }

    public NgCourseMainCarouseView(Context context) {
        super(context);
        // Sets its own height to 150dp at construction.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, ValueUtil.dp2px(context, 150)));
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        addView(indicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setOnClickListener(v -> {
            // Taps are ignored while there is no data; otherwise the slide currently shown is
            // handed over.
            if (listener != null && !data.isEmpty()) {
                listener.onCarouselItemClick(data.get(current));
            }
        });
    }

    public void setOnCarouselItemClickListener(OnCarouselItemClickListener listener) {
        this.listener = listener;
    }

    /** A negative padding keeps the default of 8dp. */
    public void setIndicatorPaddingBottom(int paddingDp) {
        // For example, -1 gives 8dp and 0 gives no padding.
        indicatorLayout.setPadding(0, 0, 0, ValueUtil.dp2px(getContext(), paddingDp < 0 ? 8 : paddingDp));
    }

    /**
     * Takes effect at the next setData, where the indicators are built at this size.
     */
    public void setIndicatorSize(int widthDp, int heightDp) {
        indicatorWidth = widthDp;
        indicatorHeight = heightDp;
    }

    /**
     * Colours apply at the next show, which is the next setData or auto-play step.
     */
    public void setIndicatorColor(int normalColorRes, int selectedColorRes) {
        this.normalColorRes = normalColorRes;
        this.selectedColorRes = selectedColorRes;
    }

    public void setData(List<HotInfomationBannaerItemViewModel> data) {
        // Copies the list, so later changes to the caller's list do not shift the slides.
        this.data = new ArrayList<>(data);
        indicatorLayout.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            // One plain View per slide, sized in dp, with no spacing between them.
            indicatorLayout.addView(new View(getContext()), ValueUtil.dp2px(getContext(), indicatorWidth), ValueUtil.dp2px(getContext(), indicatorHeight));
        }
        // Restarts at the first slide; with an empty list the early return in show leaves the old
        // image in place.
        show(0);
    }

    public void startAutoPlay() {
        // A pending post is removed first, so repeated calls keep a single timer.
        stopAutoPlay();
        postDelayed(autoPlay, AUTO_PLAY_MILLIS);
    }

    public void stopAutoPlay() {
        removeCallbacks(autoPlay);
    }

    private void show(int index) {
        // Guards the modulo below against a size of zero.
        if (data.isEmpty()) {
            return;
        }
        // The index grows by one at a time, so the modulo wraps it back to the first slide after
        // the last.
        current = index % data.size();
        ImageUtil.showImage(getContext(), imageView, data.get(current).imageUrl);
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            indicatorLayout.getChildAt(i).setBackgroundResource(i == current ? selectedColorRes : normalColorRes);
        }
    }
}
