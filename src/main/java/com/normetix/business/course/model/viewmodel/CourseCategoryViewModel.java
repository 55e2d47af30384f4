/*
 * A category in a tree, with an id, a name and a selection flag; its children start as an empty
 * list when it is built through the constructor.
 */
package com.normetix.business.course.model.viewmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseCategoryViewModel implements Serializable {
    public String categoryId, categoryName;
    public boolean isSelect;
    public List<CourseCategoryViewModel> childCategoryModels = new ArrayList<>();

    public String getCategoryId() {
        return categoryId;
    }

    public List<CourseCategoryViewModel> getChildCategoryModels() {
        return childCategoryModels;
    }
}
