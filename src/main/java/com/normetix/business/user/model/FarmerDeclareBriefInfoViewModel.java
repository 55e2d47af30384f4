package com.normetix.business.user.model;

/** A farmer's declare record: status, guide expert and bound passport. */
public class FarmerDeclareBriefInfoViewModel {
    public int guideExpertId;
    public String name, phone, identityNumber, status, passport;
}
