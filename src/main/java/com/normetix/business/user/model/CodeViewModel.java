package com.normetix.business.user.model;

import com.normetix.base.model.SimpleViewModel;

/** The answer to a code request; the backend stand-in returns the code itself. */
public class CodeViewModel extends SimpleViewModel {
    public String code;
}
