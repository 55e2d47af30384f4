package com.normetix.business.user.model;

import com.normetix.base.model.SimpleViewModel;

/** A registration's answer: the new user's id and passport. */
public class RegisterViewModel extends SimpleViewModel {
    public int userId;
    public String passport;
}
