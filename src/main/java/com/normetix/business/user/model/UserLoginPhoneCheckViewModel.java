package com.normetix.business.user.model;

import com.normetix.base.model.SimpleViewModel;

/** Whether a phone already belongs to an account. */
public class UserLoginPhoneCheckViewModel extends SimpleViewModel {
    public boolean exist;
}
