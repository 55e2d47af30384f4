package com.normetix.base.model;

/** The user's chosen location, posted under user_location_changed. */
public class LocationModel {
    public String province, city, county;
}
