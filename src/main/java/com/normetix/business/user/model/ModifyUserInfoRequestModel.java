package com.normetix.business.user.model;

/** The personal details a user changes: real name, identity number, birthday. */
public class ModifyUserInfoRequestModel {
    public int userId;
    public String realName, identityNumber, birthday;
}
