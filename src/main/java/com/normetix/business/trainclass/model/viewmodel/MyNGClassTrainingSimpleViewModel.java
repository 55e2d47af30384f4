package com.normetix.business.trainclass.model.viewmodel;

import java.io.Serializable;

/** A training class of the user, with its study progress. */
public class MyNGClassTrainingSimpleViewModel implements Serializable {
    public int classId, yunClassId, trainingQuantity, studyProgress, classStudyDuration;
    public String declareId, className, userClassStatus;
    public boolean isDeclare;
    public double classStudyHours;
}
