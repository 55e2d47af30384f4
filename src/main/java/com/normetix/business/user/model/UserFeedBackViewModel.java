package com.normetix.business.user.model;

/** A text feedback with a contact. */
public class UserFeedBackViewModel {
    public int userId;
    public String content, contact;
}
