package com.normetix.business.user.model;

import com.normetix.base.model.UserInfoModel;

/** A password or code login's answer: the signed-in user with its token. */
public class LoginViewModel extends UserInfoModel {
}
