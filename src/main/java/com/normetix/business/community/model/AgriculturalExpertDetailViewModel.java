package com.normetix.business.community.model;

import com.normetix.business.user.model.ExpertInfoModel;

/** An expert's detail page, looked up by expert id. */
public class AgriculturalExpertDetailViewModel extends ExpertInfoModel {
}
