package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;

/** What the class page (ng_course_detail) is opened with. */
public class NgClassRouterModel implements Serializable {
    public int yunClassId, declareId, trainingQuantity;
    public String status, userClassStatus, className;
    public boolean isShortVideoCourse, isDeclareScanCode, isDeclare;
}
