package com.normetix.business.user.model;

/** One extra key and value stored on a user. */
public class UserExtendInfoViewModel {
    public int userId;
    public String extKey, extValue;
}
