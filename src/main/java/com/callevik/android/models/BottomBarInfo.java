/*
 * Bottom bar layout read from a raw JSON resource: a landing tab id and an ordered list of tabs.
 * getBottomBarInfo parses the resource, and callers find tab positions with getTabIndex or check
 * for tabs with ids A and C.
 */
package com.callevik.android.models;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.utils.code.It;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

@JsonIgnoreProperties
public class BottomBarInfo {

    private String bottomBarLandingTabId;

    private ArrayList<TabInfo> tabs;

    public BottomBarInfo(String bottomBarLandingTabId, ArrayList<TabInfo> tabs) {
        this.bottomBarLandingTabId = bottomBarLandingTabId;
        this.tabs = tabs;
    }

    public BottomBarInfo() {
    }

    public String getBottomBarLandingTabId() {
        return bottomBarLandingTabId;
    }

    public void setBottomBarLandingTabId(String bottomBarLandingTabId) {
        this.bottomBarLandingTabId = bottomBarLandingTabId;
    }

    /**
     * Matches ids ignoring case and returns the first match; an empty id, no tabs or no match all
     * give 0, the same as a match on the first tab. With tabs A, C and X, "c" gives 1 and "z"
     * gives 0.
     */
    public int getTabIndex(String id){
        if(It.isNotEmpty(id) && It.isNotEmptyList(tabs)){
            for (int count = 0; count < tabs.size(); count++){
                if(id.equalsIgnoreCase(tabs.get(count).getId())){
                    return count;
                }
            }
        }
        return 0;
    }

    public ArrayList<TabInfo> getTabs() {
        return tabs;
    }

    public void setTabs(ArrayList<TabInfo> tabs) {
        this.tabs = tabs;
    }

    public static BottomBarInfo getBottomBarInfo(Context foreGroundContext) {
        BottomBarInfo bottomBarInfo = null;
        InputStream inputStream = foreGroundContext.getResources().openRawResource(R.raw.bottom_bar_info);
        byte[] b;
        try {
            // The buffer is sized by available() and filled by a single read call, and the bytes
            // are decoded with the platform default charset.
            b = new byte[inputStream.available()];
            inputStream.read(b, 0, b.length);
            String fileJson = new String(b);
            // Any IOException, Jackson parse errors included, leaves bottomBarInfo null, so
            // callers get null rather than an exception.
            bottomBarInfo = ApplicationFile.getInstance().getObjectMapper().readValue(fileJson, BottomBarInfo.class);
        } catch (IOException e) {
        } finally {
            try {
                // Closing in finally releases the resource stream whether parsing succeeded or
                // not.
                inputStream.close();
            } catch (IOException e) {
            }
        }
        return bottomBarInfo;
    }

    /**
     * Unlike getTabIndex this match is case-sensitive, and tabs and each tab id must be non-null
     * or a NullPointerException is thrown.
     */
    public boolean hasAlertsTab(){
        for (TabInfo tabInfo : tabs){
            if(tabInfo.getId().equals("A")){
                return true;
            }
        }
        return false;
    }

    /**
     * Same rules as hasAlertsTab, checking for id C.
     */
    public boolean hasContactsTab(){
        for (TabInfo tabInfo : tabs){
            if(tabInfo.getId().equals("C")){
                return true;
            }
        }
        return false;
    }
}
