package com.normetix.business.user.model;

import com.normetix.base.model.SimpleViewModel;

/** The answer to a password change. */
public class ModifyViewModel extends SimpleViewModel {
}
