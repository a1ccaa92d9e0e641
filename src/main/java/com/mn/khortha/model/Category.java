/*
 * Holds a category id and title, exposed only through getters.
 */
package com.mn.khortha.model;

public class Category {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
