package com.normetix.business.user.model;

/** One favourite tag of a user. */
public class UserTopicFavoriteItemViewModel {
    public int tagId;
    public String tagName;
}
