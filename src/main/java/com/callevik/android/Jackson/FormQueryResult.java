package com.callevik.android.Jackson;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * Result of a form insight query, cached in the form_query_result table under the id of the
 * query that produced it. The server sends columnNames, data (one map per row, with the
 * dimension values under "keys"), dataPoints and the avg/min/max figures.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "form_query_result")
public class FormQueryResult {

    @DatabaseField(id = true)
    private UUID queryId;

    @DatabaseField
    private UUID formId;

    /**
     * Epoch milliseconds of the device when the result was stored.
     */
    @DatabaseField
    private Long updatedOn;

    @DatabaseField
    private int dimensionsCount;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<String> columnNames;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<HashMap<String, Object>> data;

    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private HashMap<String, Double> dataPoints;

    @DatabaseField
    private Double avg;

    @DatabaseField
    private Double min;

    @DatabaseField
    private Double max;

    /**
     * ORMLite and Jackson build rows through this constructor.
     */
    public FormQueryResult() {
    }

    public UUID getQueryId() {
        return queryId;
    }

    public void setQueryId(UUID queryId) {
        this.queryId = queryId;
    }

    public UUID getFormId() {
        return formId;
    }

    public void setFormId(UUID formId) {
        this.formId = formId;
    }

    public Long getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(Long updatedOn) {
        this.updatedOn = updatedOn;
    }

    public int getDimensionsCount() {
        return dimensionsCount;
    }

    public void setDimensionsCount(int dimensionsCount) {
        this.dimensionsCount = dimensionsCount;
    }

    public ArrayList<String> getColumnNames() {
        return columnNames;
    }

    public void setColumnNames(ArrayList<String> columnNames) {
        this.columnNames = columnNames;
    }

    public ArrayList<HashMap<String, Object>> getData() {
        return data;
    }

    public void setData(ArrayList<HashMap<String, Object>> data) {
        this.data = data;
    }

    public HashMap<String, Double> getDataPoints() {
        return dataPoints;
    }

    public void setDataPoints(HashMap<String, Double> dataPoints) {
        this.dataPoints = dataPoints;
    }

    public Double getAvg() {
        return avg;
    }

    public void setAvg(Double avg) {
        this.avg = avg;
    }

    public Double getMin() {
        return min;
    }

    public void setMin(Double min) {
        this.min = min;
    }

    public Double getMax() {
        return max;
    }

    public void setMax(Double max) {
        this.max = max;
    }
}
