package com.normetix.business.community.model;

/** A user as other users see them. */
public class CommunityUserDetailViewModel {
    public int userId;
    public String nickName, avatar, gender, address;
}
