package com.normetix.common;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** A vertical list nested in another list: it never scrolls itself. */
public class NoScrollLinearLayoutManager extends LinearLayoutManager {
    public NoScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
