/*
 * Series data for one chart, identified by chartId, with its axis labels. x holds strings, y a
 * single list of Doubles, ys a list of Double lists, and labels a list of strings. All lists start
 * empty and grow only through the add methods. The getters return the live lists. Equality and
 * hashing use chartId alone.
 */
package com.callevik.android.types;

import java.util.ArrayList;

public class InfoLineBarData {
	/**
	 * The add methods do not check that x, y, ys and labels keep matching lengths; keeping them in
	 * step is up to the caller.
	 */
	ArrayList<String> 				x = new ArrayList<String>();
	ArrayList<Double> 				y = new ArrayList<Double>();
	ArrayList<ArrayList<Double>>    ys= new ArrayList<ArrayList<Double>>();
	ArrayList<String>               labels = new ArrayList<String>();

	int        	chartId;
	String		xLabel;
	String		yLabel;

    
    public InfoLineBarData(int chartId, String xLabel, String yLabel) {
    	this.chartId			= chartId;
    	this.xLabel				= xLabel;
    	this.yLabel				= yLabel;
    } 
    
    public void addX (String x) {
    	this.x.add(x);
    }

    public void addY (Double y) {
    	this.y.add(y);
    }

    /**
     * Appends the given list itself, so later changes to that list by the caller show up in ys.
     */
    public void addYS (ArrayList<Double> ys) {
    	this.ys.add(ys);
    }

    public void addLabel (String label) {
    	this.labels.add(label);
    }

    public ArrayList<ArrayList<Double>> getYs() {
		return ys;
	}

	public ArrayList<String> getX() {
		return x;
	}

	public ArrayList<Double> getY() {
		return y;
	}

	public String getxLabel() {
		return xLabel;
	}

	public String getyLabel() {
		return yLabel;
	}

	public ArrayList<String> getLabels() {
		return labels;
	}

	@Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InfoLineBarData)) return false;
        InfoLineBarData infoLineBarData = (InfoLineBarData) o;
        // Charts with the same chartId are equal even when their series differ, and hashCode
        // returns that same id.
        return (this.chartId == infoLineBarData.chartId);
    }

    @Override
    public int hashCode() {
           return this.chartId;
    }

}
