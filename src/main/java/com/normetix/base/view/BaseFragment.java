/*
 * Base for fragments bound through a generated view-binding class: the binding exists before
 * subclass setup runs, and a one-time lazyLoad waits for both the visibility hint and a created
 * view. Toast and progress-dialog helpers are included, and at most one progress dialog is held at
 * a time.
 */
package com.normetix.base.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.reflect.ParameterizedType;

/**
 * Inflates getLayoutId(), binds it into viewBinding through the binding class's bind(View), then
 * calls onCreateViewInner. lazyLoad runs once the tab host shows the fragment and its view exists.
 */
public abstract class BaseFragment<VB> extends Fragment {
    protected VB viewBinding;
    /**
     * Set only by setUserVisibleHint, so a fragment that never receives that call never
     * lazy-loads.
     */
    protected Boolean isVisible = false;
    /**
     * Set before lazyLoad runs, so lazyLoad happens at most once per instance; it is not reset
     * when the view is recreated.
     */
    private boolean hasLazyLoaded = false;
    private ProgressDialog progressDialog;

    public abstract int getLayoutId();

    protected abstract void onCreateViewInner(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    protected void lazyLoad() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        try {
            // The binding class is the first type argument of the direct superclass, so a subclass
            // must extend BaseFragment<SomeBinding> itself; a non-generic direct superclass makes
            // this cast throw ClassCastException.
            Class<?> bindingClass = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            // bind(View) is invoked statically on the inflated root; a missing or failing method
            // surfaces as IllegalStateException.
            viewBinding = (VB) bindingClass.getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        onCreateViewInner(inflater, container, savedInstanceState);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Covers a visibility hint that arrived before the view existed.
        lazyLoadOnce();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // Covers a view that already exists when the hint arrives.
        lazyLoadOnce();
    }

    private void lazyLoadOnce() {
        if (isVisible && getView() != null && !hasLazyLoaded) {
            hasLazyLoaded = true;
            lazyLoad();
        }
    }

    protected void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    protected void showHUD(String message, int duration) {
        Toast.makeText(getContext(), message, duration).show();
    }

    protected void showProgressText(String text, boolean cancelable) {
        // An earlier dialog is dismissed first, so the field never loses track of a dialog that is
        // still showing.
        dismissProgressText();
        progressDialog = ProgressDialog.show(getContext(), null, text, true, cancelable);
    }

    protected void dismissProgressText() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
