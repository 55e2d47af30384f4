package com.normetix.business.user.model;

import java.util.List;

/** The profile fields a user updates; interests are course category ids. */
public class UserInfoUpdateRequestModel {
    public int userId;
    public String nickName, gender, address;
    public List<String> interests;
}
