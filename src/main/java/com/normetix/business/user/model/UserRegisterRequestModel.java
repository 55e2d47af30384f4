package com.normetix.business.user.model;

/** A registration: phone, password, the code sent to the phone and a nickname. */
public class UserRegisterRequestModel {
    public String phone, password, code, nickName;
}
