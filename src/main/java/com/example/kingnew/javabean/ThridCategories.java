/*
 * A leaf category with an id, a name and a description, each with a setter. It holds no children,
 * unlike SecondCategories, which keeps a list of these.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;

public class ThridCategories implements Serializable {

    private String categoryId;
    private String name;
    private String description;

    public String getCategoryId() { return categoryId; }

    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }
}
