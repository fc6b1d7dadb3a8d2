package com.callevik.android.widgets.breadCrumb;

/**
 * One crumb of a BreadCrumbView: the title shown and the object it stands for.
 */
public class BreadCrumbItem<V> {

    private final V object;
    private final String title;

    public BreadCrumbItem(V object, String title) {
        this.object = object;
        this.title = title;
    }

    public V getObject() {
        return object;
    }

    public String getTitle() {
        return title;
    }
}
