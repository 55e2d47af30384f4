package com.normetix.business.user.model;

/** The device a user binds for push messages. */
public class UserInfoDeviceBindModel {
    public int userId;
    public String deviceId, deviceType;
}
