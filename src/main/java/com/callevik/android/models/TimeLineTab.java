/*
 * Describes one timeline tab by a title, a type string and an attached object of any type, with
 * four string constants for tab types.
 */
package com.callevik.android.models;

public class TimeLineTab {

    /**
     * These constants are static but not final, so any code can reassign them and later reads see
     * the new value.
     */
    public static  String CHAT_TAB = "CHAT_TAB";
    public static  String CREATED_TASK_TAB = "CREATED_TASK_TAB";
    public static  String ASSIGNED_TASK_TAB = "ASSIGNED_TASK_TAB";
    public static  String MEDIA_DIRECTORY_TAB = "MEDIA_DIRECTORY_TAB";
    private String title;
    private Object associatedObject;

    private String tabType;

    /**
     * Leaves title, associated object and tab type null.
     */
    public TimeLineTab()
    {}

    public TimeLineTab(String title,String tabType, Object associatedObject)
    {
        this.title =  title;
        this.associatedObject = associatedObject;
        this.tabType = tabType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getAssociatedObject() {
        return associatedObject;
    }

    public void setAssociatedObject(Object associatedObject) {
        this.associatedObject = associatedObject;
    }

    public String getTabType() {
        return tabType;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }
}
