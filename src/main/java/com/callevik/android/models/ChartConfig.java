/*
 * Serializable chart settings: color strings, display flags, trend lists, dependent and navigation
 * level configurations and a y axis title. getColorForIndex turns a series index into an Android
 * color int. It uses the configured colors when there are any, and otherwise a color code that
 * UtilitiesString derives from the index's text with the foreground context.
 */
package com.callevik.android.models;

import android.graphics.Color;

import com.callevik.android.ApplicationFile;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.utils.code.It;

import java.io.Serializable;
import java.util.ArrayList;

public class ChartConfig implements Serializable {

    /**
     * Fixed so serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = -3962089604569850911L;
    /**
     * Entries go to Color.parseColor, so each must be a form it accepts such as #RRGGBB; a bad
     * entry throws IllegalArgumentException, which getColorForIndex does not catch.
     */
    private ArrayList<String> colors;
    private boolean hideLocalFilters;
    private boolean hideChildHierarchy;
    private boolean hideLegends;
    private boolean hasDependent;
    private ArrayList<String> trends;
    private ArrayList<String> trendsDirection;
    private ArrayList<DependentConfiguration> dependentsConfiguration;
    private ArrayList<NavLevelConfigurations> navLevelConfigurations;
    private boolean moveToNavLevel;
    private String yAxisTitle;

    public ChartConfig() {
    }

    public ArrayList<String> getColors() {
        return this.colors;
    }

    public void setColors(ArrayList<String> value) {
        this.colors = value;
    }

    public boolean isHideLocalFilters() {
        return this.hideLocalFilters;
    }

    public void setHideLocalFilters(boolean value) {
        this.hideLocalFilters = value;
    }

    public boolean isHideChildHierarchy() {
        return this.hideChildHierarchy;
    }

    public void setHideChildHierarchy(boolean value) {
        this.hideChildHierarchy = value;
    }

    public boolean isHideLegends() {
        return this.hideLegends;
    }

    public void setHideLegends(boolean value) {
        this.hideLegends = value;
    }


    /**
     * The is-prefixed name follows the boolean getter pattern for the property hasDependent.
     */
    public boolean isHasDependent() {
        return hasDependent;
    }

    public void setHasDependent(boolean hasDependent) {
        this.hasDependent = hasDependent;
    }

    public boolean isMoveToNavLevel() {
        return moveToNavLevel;
    }

    public void setMoveToNavLevel(boolean moveToNavLevel) {
        this.moveToNavLevel = moveToNavLevel;
    }

    /**
     * indexToBeColored must be non-null, since it is unboxed and turned into text. A null config
     * and an empty colors list both take the UtilitiesString fallback built from the index's text.
     */
    public static int getColorForIndex(ChartConfig chartConfig, Integer indexToBeColored) {
        if (chartConfig == null) {
            return Color.parseColor(UtilitiesString.getColorCodeForString(indexToBeColored.toString(), ApplicationFile.getInstance().getForeGroundContext()));
        } else if (It.isEmptyList(chartConfig.getColors())) {
            return Color.parseColor(UtilitiesString.getColorCodeForString(indexToBeColored.toString(), ApplicationFile.getInstance().getForeGroundContext()));
        } else {
            try {
                // An index past the end wraps around the configured list. With 3 colors,
                // index 3 becomes 0, index 4 becomes 1 and index 5 becomes 2.
                if (indexToBeColored > chartConfig.getColors().size() - 1) {
                    indexToBeColored = indexToBeColored % chartConfig.getColors().size();
                }
                return Color.parseColor(chartConfig.getColors().get(indexToBeColored));
            } catch (IndexOutOfBoundsException e) {
                // Reached for a negative index, which skips the wrap and fails in get; index -2
                // then uses the fallback color for the text -2.
                return Color.parseColor(UtilitiesString.getColorCodeForString(indexToBeColored.toString(), ApplicationFile.getInstance().getForeGroundContext()));
            }
        }
    }

    public ArrayList<String> getTrends() {
        return trends;
    }

    public void setTrends(ArrayList<String> trends) {
        this.trends = trends;
    }

    public ArrayList<String> getTrendsDirection() {
        return trendsDirection;
    }

    public void setTrendsDirection(ArrayList<String> trendsDirection) {
        this.trendsDirection = trendsDirection;
    }

    public ArrayList<DependentConfiguration> getDependentsConfiguration() {
        return dependentsConfiguration;
    }

    public void setDependentsConfiguration(ArrayList<DependentConfiguration> dependentsConfiguration) {
        this.dependentsConfiguration = dependentsConfiguration;
    }


    public ArrayList<NavLevelConfigurations> getNavLevelConfigurations() {
        return navLevelConfigurations;
    }

    public void setNavLevelConfigurations(ArrayList<NavLevelConfigurations> navLevelConfigurations) {
        this.navLevelConfigurations = navLevelConfigurations;
    }

    public String getyAxisTitle() {
        return yAxisTitle;
    }

    public void setyAxisTitle(String yAxisTitle) {
        this.yAxisTitle = yAxisTitle;
    }
}
