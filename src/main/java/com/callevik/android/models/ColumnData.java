/*
 * Describes one column of a tabular report: its key and title, which together decide equality, its
 * data type and role, and its formatting, aggregation and formula settings. It also carries
 * display flags such as flat, transpose, axis placement and hidden. Instances are
 * Java-serializable, and the fixed serialVersionUID ties stored forms to this field layout.
 * newColumnWithKeyAndTitle derives a sibling column that reuses part of this configuration under a
 * new key and title.
 */
package com.callevik.android.models;

import java.io.Serializable;
import java.util.ArrayList;

public class ColumnData implements Serializable{
    /**
     * Role names for the type field.
     */
    public static final String DIMENSION = "DIMENSION";
    public static final String FACT = "FACT";
    public static final String DATA = "DATA";

    /**
     * Data type names for the dataType field; they are lower-case, unlike the role names above, so
     * string comparisons must match case exactly.
     */
    public static final String STRING ="string";
    public static final String NUMBER = "number";
    public static final String DATE = "date";
    public static final String TIME_OF_DAY = "timeofday";
    public static final String DATE_TIME = "datetime";

    /**
     * Changing this value makes previously serialized columns fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -8006428636752633528L;

    private String format;
    private String dataType;    // String , Date etc
    private String type;        // DIMENSION OR FACT
    private boolean transpose;
    private boolean compareTo;
    private boolean fixed;
    private String key;
    private String title;
    private ArrayList<ConditionalFormat> conditionalFormats;
    private int priority;
    private AggregateModel aggregation;
    private boolean flat;
    private boolean xAxis;
    private boolean yAxis;
    private String formula;
    private ColumnDataFormat numberFormat;
    /**
     * Raw list with no element type, so callers must know what it holds and cast it themselves.
     */
    private ArrayList selectedValues;
    private boolean isValueOnlyColumn;
    private boolean notUnique;
    private ArrayList<String> formulaKeys;
    private AggregateModel grandTotalConfig;
    /**
     * Boxed, so it can also be null when never set; unboxing a null into a boolean throws
     * NullPointerException.
     */
    private Boolean hidden;

    public static final String KEY_SEPARATOR = "::";

    public boolean isxAxis() {
        return xAxis;
    }

    public void setxAxis(boolean xAxis) {
        this.xAxis = xAxis;
    }

    public boolean isyAxis() {
        return yAxis;
    }

    public void setyAxis(boolean yAxis) {
        this.yAxis = yAxis;
    }

    public boolean isCompareTo() {
        return compareTo;
    }

    public void setCompareTo(boolean compareTo) {
        this.compareTo = compareTo;
    }

    /**
     * Leaves every field at its Java default: null references, false flags and priority 0.
     */
    public ColumnData(){

    };

    /**
     * Only these eight fields are set; priority, the remaining flags, the number format and the
     * list fields stay at their defaults.
     */
    public ColumnData(String format, String dataType, String type,
                      boolean transpose, String key, String title, AggregateModel aggregation, String formula){
        this.format = format;
        this.dataType = dataType;
        this.type = type;
        this.transpose = transpose;
        this.key = key;
        this.title = title;
        this.formula = formula;
        this.aggregation = aggregation;
    }

    // Copies this column's settings into a new column with the given key and title
   public ColumnData newColumnWithKeyAndTitle(String key , String title){
        // Only priority, data type, aggregation, formula, formula keys and conditional formats are
        // carried over. Format, type, transpose, number format, selected values, grand total
        // config, hidden and the boolean flags start at their defaults. The aggregation and the
        // two lists are assigned by reference, so the new column shares those objects with this
        // one, and a change to either list shows in both.
        ColumnData columnData = new ColumnData();
        columnData.setPriority(priority);
        columnData.setDataType(dataType);
        columnData.setKey(key);
        columnData.setTitle(title);
        columnData.setAggregation(aggregation);
        columnData.setFormula(formula);
        columnData.setFormulaKeys(formulaKeys);
        columnData.setConditionalFormats(conditionalFormats);
        return columnData;
    }

    /**
     * Sets only key and title, which is all that equals and hashCode read.
     */
    public ColumnData(String key , String title){
        this.key = key;
        this.title = title;
    }

    public AggregateModel getAggregation() {
        return aggregation;
    }

    public void setAggregation(AggregateModel aggregation) {
        this.aggregation = aggregation;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<ConditionalFormat> getConditionalFormats() {
        return conditionalFormats;
    }

    public void setConditionalFormats(ArrayList<ConditionalFormat> conditionalFormats) {
        this.conditionalFormats = conditionalFormats;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * A null title makes this return null.
     */
    public String toString()  {
        return title;
    }

    public boolean getTranspose() {
        return transpose;
    }

    public void setTranspose(boolean transpose) {
        this.transpose = transpose;
    }

    public boolean isFlat() {
        return flat;
    }

    public void setFlat(boolean flat) {
        this.flat = flat;
    }

    //True only when flat is ON and transpose is OFF.
    public boolean isFlatAndAggregateCandidate(){
        return isFlat() && !(getTranspose());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ColumnData columnData = (ColumnData) o;

        if(!(key.concat(title).equals(columnData.key.concat(columnData.title)))) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same key-then-title text that equals compares.
        return (key + title).hashCode();
    }

    public ArrayList getSelectedValues() {
        return selectedValues;
    }

    public void setSelectedValues(ArrayList selectedValues) {
        this.selectedValues = selectedValues;
    }

    private boolean isAggregateColumn;

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public ColumnDataFormat getNumberFormat() {
        return numberFormat;
    }

    public void setNumberFormat(ColumnDataFormat numberFormat) {
        this.numberFormat = numberFormat;
    }

    public boolean isValueOnlyColumn() {
        return isValueOnlyColumn;
    }

    public void setValueOnlyColumn(boolean valueOnlyColumn) {
        isValueOnlyColumn = valueOnlyColumn;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public ArrayList<String> getFormulaKeys() {
        return formulaKeys;
    }

    public void setFormulaKeys(ArrayList<String> formulaKeys) {
        this.formulaKeys = formulaKeys;
    }

    public boolean isNotUnique() {
        return notUnique;
    }

    public void setNotUnique(boolean notUnique) {
        this.notUnique = notUnique;
    }

    public AggregateModel getGrandTotalConfig() {
        return grandTotalConfig;
    }

    public void setGrandTotalConfig(AggregateModel grandTotalConfig) {
        this.grandTotalConfig = grandTotalConfig;
    }

    public Boolean getHidden() {
        return hidden;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }
}
