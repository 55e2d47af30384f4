package com.normetix.business.user.model;

import com.normetix.base.model.UserInfoModel;

/** The NG online login's answer: the signed-in user with its token. */
public class NgOnlineUserLoginViewModel extends UserInfoModel {
}
