package com.normetix.business.user.model;

/** Adds (favorite true) or removes a tag from a user's favourites. */
public class UserTagFavoriteUpdateRequestModel {
    public int userId, tagId;
    public String tagName;
    public boolean favorite;
}
