/*
 * Holds one analytics chart entry whose seven fields are all filled by the constructor and, within
 * this class, only read afterwards. Equality and hashing look only at chartId. Two items with the
 * same chartId therefore match in sets, maps and List.contains even when their type, label, text,
 * data or date differ.
 */
package com.callevik.android.types;

import java.util.Date;

public class InfoAnalyticsItem {
	int 		chartId;
	String		chartType;
	String		label;
    String		desc;
    String 		text;
    String 		data;
    Date dateTime;
    
    public InfoAnalyticsItem(int chartId, String chartType, String label, String desc, String text, 
    		String data, Date dateTime) {
    	this.chartId			= chartId;
    	this.chartType 			= chartType;
    	this.label				= label;
    	this.desc				= desc;
        this.text             	= text;
        this.data	            = data;
        this.dateTime           = dateTime;
    }
	public int getChartId() {
		return chartId;
	}
	public String getChartType() {
		return chartType;
	}
	public String getLabel() {
		return label;
	}
	public String getDesc() {
		return desc;
	}
	public String getText() {
		return text;
	}
	public String getData() {
		return data;
	}
	public Date getDateTime() {
		return dateTime;
	}
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InfoAnalyticsItem)) return false;
        InfoAnalyticsItem infoAnalyticsItem = (InfoAnalyticsItem) o;
        return (this.chartId == infoAnalyticsItem.chartId);
    }

    @Override
    public int hashCode() {
           // Returns the id itself, which agrees with equals: items with chartId 7 both hash to 7,
           // whatever their other fields hold.
           return this.chartId;
    }

}
