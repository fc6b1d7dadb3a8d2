/*
 * Node of a report tree: each node carries a title, a key, a grouping column, fact columns and
 * rows, row indexes and child nodes. getAggregateGraphNode builds a parallel grand-total node that
 * follows this node's first branch down to the level above the leaves and then shares the leaf
 * children.
 */
package com.callevik.android.models;

import com.callevik.android.utils.code.It;

import java.io.Serializable;
import java.util.ArrayList;

public class ReportGraphNode implements Serializable {

    private static final long serialVersionUID = 1189121951046633019L;
    private String title;
    private ArrayList<ReportGraphNode> child;
    private ColumnData columnData;
    private ArrayList<ColumnData> factColumns;
    private ArrayList<ArrayList<Object>> factRows;
    private String key;
    private ArrayList<Integer> indexes;
    private Integer index;
    /**
     * Set on nodes produced by getAggregateGraphNode to mark them as totals.
     */
    private boolean grandTotalNode;

    public boolean isGrandTotalNode() {
        return grandTotalNode;
    }

    public void setGrandTotalNode(boolean grandTotalNode) {
        this.grandTotalNode = grandTotalNode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<ReportGraphNode> getChild() {
        return child;
    }

    public void setChild(ArrayList<ReportGraphNode> child) {
        this.child = child;
    }

    public ArrayList<ArrayList<Object>> getFactRows() {
        return factRows;
    }

    public void setFactRows(ArrayList<ArrayList<Object>> factRows) {
        this.factRows = factRows;
    }

    public ColumnData getColumnData() {
        return columnData;
    }

    public void setColumnData(ColumnData columnData) {
        this.columnData = columnData;
    }

    public ArrayList<ColumnData> getFactColumns() {
        return factColumns;
    }

    public void setFactColumns(ArrayList<ColumnData> factColumns) {
        this.factColumns = factColumns;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public ArrayList<Integer> getIndexes() {
        return indexes;
    }

    public void setIndexes(ArrayList<Integer> indexes) {
        this.indexes = indexes;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }


    /**
     * Builds a new grand-total node with the given title, column and key. If the first child has
     * children of its own, the method recurses on that child, so the result gets one total node
     * per level along that branch. At the last level it takes a shallow clone of the child list: a
     * new list holding the same node objects. For example, this → A → [a1, a2] gives T → T' → [a1,
     * a2]. Only the first child's depth is checked, and a null child list leaves the result with
     * an empty one.
     */
    public ReportGraphNode getAggregateGraphNode(ArrayList<ReportGraphNode> reportGraphNodes, ColumnData columnData, String title, String key) {
        ReportGraphNode reportGraphNode = new ReportGraphNode();

        reportGraphNode.setTitle(title);
        reportGraphNode.setColumnData(columnData);
        reportGraphNode.setKey(key);

        reportGraphNode.setGrandTotalNode(true);
        reportGraphNode.setChild(new ArrayList<>());
        if (It.isNotEmptyList(this.getChild()) && It.isNotEmptyList(this.getChild().get(0).getChild())) {
            ReportGraphNode child = this.getChild().get(0).getAggregateGraphNode((ArrayList<ReportGraphNode>) this.getChild().clone(), columnData, title, key);
            reportGraphNode.getChild().add(child);
        } else {
            if (this.getChild() != null) {
                ArrayList<ReportGraphNode> childArray = (ArrayList<ReportGraphNode>) this.getChild().clone();
                reportGraphNode.setChild(childArray);
            }
        }
        return reportGraphNode;
    }
}
