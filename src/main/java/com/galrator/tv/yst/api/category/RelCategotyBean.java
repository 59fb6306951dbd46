/*
 * Mutable pair of a category list and a default flag. The constructor and setList store the
 * caller's ArrayList itself, so later changes to that list show through getList.
 */
package com.galrator.tv.yst.api.category;

import java.util.ArrayList;

public class RelCategotyBean {
    private ArrayList<CategoryMeta> list;
    private boolean isDefault;

    public RelCategotyBean(ArrayList<CategoryMeta> list, boolean isDefault) {
        this.list = list;
        this.isDefault = isDefault;
    }

    public ArrayList<CategoryMeta> getList() {
        return list;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setList(ArrayList<CategoryMeta> list) {
        this.list = list;
    }
}
