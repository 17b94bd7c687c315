/*
 * Groups item maps under one title for a sectioned list, where getCount counts the title as an
 * extra row.
 */
package com.example.kingnew.myadapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 包含标题共n行记录的组
 */
public class ItemListWrapper {
    private String title;
    private List<Map<String, Object>> items = new ArrayList<>();

    public ItemListWrapper(String title) {
        this.title = title;
    }

    public List<Map<String, Object>> getItems() {
        return this.items;
    }

    public void addItem(Map<String, Object> data) {
        this.items.add(data);
    }

    /**
     * An empty group takes no rows, not even its title. Three items give 4.
     */
    public int getCount() {
        if (items.size() > 0) {
            return items.size() + 1;
        }
        return 0;
    }
}
