package com.normetix.business.course.model.viewmodel;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** One row of the course list; item type 1 is a section of courses. */
public interface IRecommendCourse extends MultiItemEntity {
}
