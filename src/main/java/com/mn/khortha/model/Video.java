/*
 * Holds one video's id, title, view count, code, link and subcategory id behind getters. Views are
 * kept as a String, not a number. Serializable lets whole Video objects be written with Java
 * serialization.
 */
package com.mn.khortha.model;

import java.io.Serializable;

public class Video implements Serializable {
    private String id;
    private String title;
    private String views;
    private String videoCode;
    private String videoLink;
    private int subCategoryId;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getViews() {
        return views;
    }

    public String getVideoCode() {
        return videoCode;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public int getSubCategoryId() {
        return subCategoryId;
    }
}
