package com.normetix.business.user.model;

import com.normetix.base.model.UserInfoModel;

/** A user as a farmer: real name, location and declare status. */
public class FarmerProfileViewModel extends UserInfoModel {
    public String realName, province, city, county, declareStatus;
}
