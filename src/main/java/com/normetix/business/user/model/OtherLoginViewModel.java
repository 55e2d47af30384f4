package com.normetix.business.user.model;

import com.normetix.base.model.UserInfoModel;

/** A WeChat or QQ login's answer: the signed-in user with its token. */
public class OtherLoginViewModel extends UserInfoModel {
}
