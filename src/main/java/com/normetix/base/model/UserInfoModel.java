package com.normetix.base.model;

import java.io.Serializable;

/** The signed-in user, one in the app's graph, filled by a login; userId 0 is a guest. */
public class UserInfoModel implements Serializable {
    public int userId;
    public String token, passport, nickName, phone, identityNumber, avatar;

    public int getUserId() {
        return userId;
    }

    public boolean isGuest() {
        return userId == 0;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }
}
