package com.normetix.business.course.model.viewmodel;

/** A promo image: info type 263 is the speech promo, 400 the business one. */
public class CountrySpeechViewModel {
    public int infoType;
    public String imageUrl, operationData, infoId;
}
