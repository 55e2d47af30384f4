package com.normetix.business.community.model;

import java.io.Serializable;

/** A banner slide; route and routeData name the page it opens. */
public class HotInfomationBannaerItemViewModel implements Serializable {
    public int bannerId;
    public String title, imageUrl, route, routeData;
}
