package com.normetix.business.course.model.viewmodel;

/** The JSON operation data of a speech promo. */
public class BisonOperationInnerModel {
    public String appCode;
}
