package com.normetix.business.user.model;

/** An agricultural expert's profile. */
public class ExpertInfoModel {
    public int expertId, userId;
    public String name, title;
}
