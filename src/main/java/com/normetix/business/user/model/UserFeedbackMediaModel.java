package com.normetix.business.user.model;

import java.util.List;

/** A feedback with attached media (image or video addresses). */
public class UserFeedbackMediaModel {
    public int userId;
    public String content;
    public List<String> mediaUrls;
}
