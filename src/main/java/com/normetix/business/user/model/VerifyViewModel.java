package com.normetix.business.user.model;

import com.normetix.base.model.SimpleViewModel;

/** Whether a phone is registered. */
public class VerifyViewModel extends SimpleViewModel {
    public boolean registered;
}
