package com.normetix.business.cloudservice.tool;

import android.content.Context;

import com.normetix.apt.LPRouter;
import com.normetix.business.community.model.HotInfomationBannaerItemViewModel;

import java.util.Collections;

/** Opens the page that a banner names: its route, with its routeData as extra_data. */
public class CommonRouterTool {
    private static final CommonRouterTool INSTANCE = new CommonRouterTool();

    public static CommonRouterTool getDefault() {
        return INSTANCE;
    }

    public void jumpToTargetView(Context context, HotInfomationBannaerItemViewModel banner) {
        LPRouter.go(context, banner.route, Collections.singletonMap("extra_data", banner.routeData));
    }
}
