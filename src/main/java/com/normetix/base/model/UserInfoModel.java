package com.normetix.base.model;

import java.io.Serializable;

/**
 * The signed-in user, one instance in the app's graph; userId 0 is a guest. A login fills it and
 * every signed-in call carries its token.
 */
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
