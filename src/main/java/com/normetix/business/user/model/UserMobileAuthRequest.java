package com.normetix.business.user.model;

/** A login by phone and the code sent to it; an unknown phone gets a new account. */
public class UserMobileAuthRequest {
    public String phone, code;
}
