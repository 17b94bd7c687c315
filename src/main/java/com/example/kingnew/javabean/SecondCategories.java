/*
 * A mutable category node with an id, a name, a description and its list of ThridCategories
 * children, forming the middle level of a category tree.
 */
package com.example.kingnew.javabean;

import java.io.Serializable;
import java.util.List;

/**
 * ThridCategories is Serializable too, so Java serialization can write the whole subtree. The List
 * object passed to setSubCategorys must also be serializable, or writing fails.
 */
public class SecondCategories implements Serializable {

    private String categoryId;
    private String name;
    private String description;
    private List<ThridCategories> subCategorys;

    public String getCategoryId() { return categoryId; }

    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public List<ThridCategories> getSubCategorys() { return subCategorys; }

    public void setSubCategorys(List<ThridCategories> subCategorys) { this.subCategorys = subCategorys; }
}
