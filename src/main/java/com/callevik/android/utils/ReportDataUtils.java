/*
 * Turns the flat rows of a ReportData into a pivot-style grid. getGraphStructure groups rows into
 * a tree of distinct column values with value columns as leaves, getHeadingsAndMatrixForTree
 * flattens such a tree into stacked heading rows with a parallel ColumnData matrix, and getDataMap
 * files each row's compare-to values under a "::"-joined key built from its other values.
 * getCallValueMap then walks every data cell, builds its key from the row and column heading
 * paths, reuses a cached Cell or aggregates the matching dataMap values, and runs column formulas
 * and conditional formats in a shared JSContext. The remaining helpers compute merged heading
 * ranges, preorder flattenings and index maps of the trees, splice fixed columns into the keys and
 * headings, and delete stored report data.
 */
package com.callevik.android.utils;

import android.text.TextUtils;
import android.util.Log;

import com.callevik.android.custom.components.Cell;
import com.callevik.android.custom.components.CellRange;
import com.callevik.android.custom.components.Location;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.AggregateModel;
import com.callevik.android.models.AggregatedData;
import com.callevik.android.models.ColumnData;
import com.callevik.android.models.ConditionalFormat;
import com.callevik.android.models.ReportData;
import com.callevik.android.models.ReportGraphNode;
import com.callevik.android.models.ReportUtilityModel;
import com.callevik.android.tools.UtilitiesArray;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.UUID;

import org.liquidplayer.javascript.JSContext;
import org.liquidplayer.javascript.JSValue;

import static com.callevik.android.utils.code.It.isEmpty;
import static com.callevik.android.utils.code.It.isEmptyList;
import static com.callevik.android.utils.code.It.isNotEmptyList;

@SuppressWarnings("ALL")
public class ReportDataUtils {

    /**
     * Each call handles one sibling list at depth level and recurses into a node's children before
     * writing the node, so the deeper row already holds the children's slots. headings[level] and
     * matrix[level] grow in step, one title and one ColumnData per slot. A parent's title is
     * repeated until its row is as long as the row beneath, so it spans every child slot; without
     * isColumns, A with leaves x,y at level 0 yields row 0 [A, A] and row 1 [x, y]. Both lists are
     * changed in place, and the returned wrapper holds those same lists.
     */
    public static HeadingsAndMatrix getHeadingsAndMatrixForTree(ArrayList<ReportGraphNode> children, int level, boolean isColumns, ArrayList<ArrayList<String>> headings, ArrayList<ArrayList<ColumnData>> matrix) {

        for (ReportGraphNode node : children) {

            // Rows are created lazily. Recursion goes down one level at a time, so size equals
            // level exactly when this depth has no row yet.
            if (headings.size() == level) {
                headings.add(new ArrayList<>());
                matrix.add(new ArrayList<>());
            }

            ColumnData columnData = node.getColumnData();

            String title = node.getTitle();

            if (isNotEmptyList(node.getChild())) {
                getHeadingsAndMatrixForTree(node.getChild(), level + 1, isColumns, headings, matrix);

                // In column mode the parent also gets a slot of its own at newIndex. That slot
                // carries the parent's key on this level and an empty key on every deeper level.
                // Tracing A with x,y: row 0 becomes [A], row 1 becomes [A, x, y], and the padding
                // below then grows row 0 to [A, A, A]. removeEmptyKeyColumns later drops the empty
                // deeper keys, so that slot's cell key is the parent path alone.
                if (isColumns) {

                    int newIndex = headings.get(level).size();

                    headings.get(level).add(newIndex, node.getTitle());

                    addColumnToMatrixWithKeyAndTitle(matrix, node, level, newIndex, node.getKey(), node.getTitle());

                    for (int i = level + 1; i < headings.size(); i++) {
                        headings.get(i).add(newIndex, node.getTitle());

                        addColumnToMatrixWithKeyAndTitle(matrix, node, i, newIndex, "", node.getTitle());
                    }
                }

                // Padding starts from the current length, so slots already written by earlier
                // siblings or by the column-mode insert are not duplicated. Row level+1 exists
                // here because the child list was non-empty.
                int firstStart = headings.get(level).size();

                for (int i = firstStart; i < headings.get(level + 1).size(); i++) {
                    headings.get(level).add(node.getTitle());
                    if (columnData != null) {
                        matrix.get(level).add(columnData.newColumnWithKeyAndTitle(node.getKey(), node.getTitle()));
                    } else
                        matrix.get(level).add(new ColumnData().newColumnWithKeyAndTitle(node.getKey(), node.getTitle()));
                }

            } else {
                // A leaf takes one slot on this row only; deeper rows are not padded for it.
                headings.get(level).add(node.getTitle());
                if (columnData != null) {
                    matrix.get(level).add(columnData.newColumnWithKeyAndTitle(node.getKey(), title));
                } else
                    matrix.get(level).add(new ColumnData().newColumnWithKeyAndTitle(node.getKey(), title));
            }
        }

        return new HeadingsAndMatrix(headings, matrix);
    }

    /**
     * Inserts rather than appends, so the slot lands at the position the caller chose. The
     * ColumnData comes from the node's own column data when set, otherwise from a fresh
     * ColumnData.
     */
    public static void addColumnToMatrixWithKeyAndTitle(ArrayList<ArrayList<ColumnData>> matrix, ReportGraphNode node, int level, int newIndex, String key, String title) {
        if (node.getColumnData() != null)
            matrix.get(level).add(newIndex, node.getColumnData().newColumnWithKeyAndTitle(key, title));
        else {
            matrix.get(level).add(newIndex, new ColumnData().newColumnWithKeyAndTitle(key, title));
        }
    }

    /**
     * Only the rows and columns of inputData are read, and each row value is matched to
     * inputData.getColumns() by position. Every non-compare-to value becomes a key part, in column
     * order; non-unique columns get "-rowIndex" appended so repeated values stay apart. Each
     * compare-to column then files its value under those parts plus its own key. Example: in row
     * [North, 2020, 5.0], only the third column, keyed sales, is compare-to, giving
     * "North::2020::sales" -> [5.0]. A second row with the same first two values appends to that
     * list.
     */
    public static HashMap<String, ArrayList<Object>> getDataMap(ReportData inputData, ArrayList<ColumnData> rowColumns, ArrayList<ColumnData> columnColumns, ArrayList<ColumnData> valueColumns) {

        HashMap<String, ArrayList<Object>> dataMap = new HashMap<>();

        int index = 0;

        for (ArrayList<Object> objects : inputData.getRows()) {
            // dataMap -> <String, ArrayList> -> <combined key of columns and ranges, array of values>

            ArrayList<String> keys = new ArrayList<>();

            ArrayList<String> compareToColKeys = new ArrayList<>();
            HashMap<String, Object> compareToMap = new HashMap<>();

            for (int i = 0; i < objects.size(); i++) {

                // A null cell counts as 0.0, both as a key part and as a stored value.
                Object data = objects.get(i) == null ? 0.0 : objects.get(i);
                ColumnData colData = inputData.getColumns().get(i);

                if (colData.isCompareTo()) {
                    compareToColKeys.add(colData.getKey());
                    compareToMap.put(colData.getKey(), data);
                } else {
                    if (colData.isNotUnique()) {
                        keys.add(data.toString() + "-" + index);
                    } else
                        keys.add(data.toString());
                }
            }

            // keys is shared by all compare-to columns of the row, so it is copied before each
            // column's own key is appended.
            for (String compareToKey : compareToColKeys) {
                ArrayList<String> tempList1 = new ArrayList<>();
                tempList1.addAll(keys);
                tempList1.add(compareToKey);
                String fullKey1 = TextUtils.join("::", tempList1);
                // The first sighting of a key creates its list and later rows with the same key
                // append to it, which is what lets a cell aggregate over several rows.
                if (dataMap.get(fullKey1) == null) {
                    ArrayList<Object> newCellValues = new ArrayList<>();
                    Object mapData = compareToMap.get(compareToKey);
                    newCellValues.add(mapData);
                    dataMap.put(fullKey1, newCellValues);

                } else {
                    ArrayList<Object> newCellValues = dataMap.get(fullKey1);
                    Object mapData = compareToMap.get(compareToKey);
                    newCellValues.add(mapData);
                    dataMap.put(fullKey1, newCellValues);
                }
            }

            index++;
        }

        return dataMap;
    }

    /**
     * Builds one tree level for col, then recurses on the next column in availableColumns, passing
     * only the rows whose value for col equals the node's value. The value's position in a row is
     * looked up in inputData.getColumns(), while the next column is taken from availableColumns,
     * so col must appear in both. After the last column, every node gets one leaf per value
     * column.
     */
    public static ArrayList<ReportGraphNode> getGraphStructure(ReportData inputData, ArrayList<ArrayList<Object>> rows, ArrayList<ColumnData> availableColumns, ColumnData col, ArrayList<ColumnData> valueColumns) {

        HashSet<Object> valuesArray = new HashSet<>();

        ArrayList<Object> allColumns;

        // A value-only column has no values of its own. A single placeholder makes the loop run
        // once, and its node is replaced by its children further down.
        if (col.isValueOnlyColumn()) {
            allColumns = new ArrayList<>();
            allColumns.add(1);
        } else
            allColumns = getAllColumnValuesForkey(col.getKey(), inputData.getColumns(), rows);

        ArrayList<ReportGraphNode> nodes = new ArrayList<>();

        int index = inputData.getColumns().indexOf(col);

        int i = 0;

        for (Object columnData : allColumns) {

            // Unique columns keep one node per distinct value, the first occurrence. Non-unique
            // columns get a node per occurrence, keyed with the running count i.
            if (col.isNotUnique())
                valuesArray.add(columnData);
            else if (valuesArray.contains(columnData))
                continue;
            else
                valuesArray.add(columnData);

            ReportGraphNode node = new ReportGraphNode();

            // A null value is titled "-", but the filter below skips null cells, so that node
            // collects no fact rows.
            String nodeTitle = columnData == null ? "-" : columnData.toString();

            node.setTitle(nodeTitle);

            if (col.isNotUnique())
                node.setKey(nodeTitle + "-" + i);
            else
                node.setKey(nodeTitle);

            ArrayList<ArrayList<Object>> tempRows = new ArrayList<>();

            for (ArrayList<Object> row : rows) {
                if ((row.get(index) != null) && row.get(index).equals(columnData)) {
                    tempRows.add(row);
                }
            }

            int nextIndex = availableColumns.indexOf(col) + 1;

            if (nextIndex < availableColumns.size())
                node.setChild(getGraphStructure(inputData, tempRows, availableColumns, availableColumns.get(nextIndex), valueColumns));
            else {

                // Leaf value nodes take the value column's own title, key and ColumnData.
                if (valueColumns.size() > 0)
                    node.setChild(new ArrayList<>());

                for (ColumnData leaf : valueColumns) {
                    ReportGraphNode leafNode = new ReportGraphNode();
                    leafNode.setTitle(leaf.getTitle());
                    leafNode.setColumnData(leaf);
                    leafNode.setKey(leaf.getKey());
                    node.getChild().add(leafNode);
                }

            }

            // Fact rows are the rows narrowed by every ancestor's value and by this node's value.
            node.setFactRows(tempRows);
            node.setColumnData(col);
            // Guarantees a non-null child list, which stays empty when there are neither further
            // columns nor value columns.
            if (node.getChild() == null)
                node.setChild(new ArrayList<>());
            // For a value-only column the placeholder node itself is dropped, and its children
            // join this level instead.
            if (col.isValueOnlyColumn()) {
                for (ReportGraphNode child : node.getChild()) {
                    nodes.add(child);
                }
            } else {
                nodes.add(node);
            }

            i++;
        }
        return nodes;
    }

    /**
     * Walks every list in the tree. When a node's column has a grand total config and is not
     * compare-to, a total node from getAggregateGraphNode is appended after the last node of that
     * list. totalItems is read before the loop, so the check still refers to the original last
     * position after an insert. ListIterator.add places the new node before the cursor, so it is
     * neither visited nor recursed into.
     */
    public static void adjustGraphStructureForAggregations(ArrayList<ReportGraphNode> nodes) {
        ListIterator<ReportGraphNode> it = nodes.listIterator();
        int totalItems = nodes.size();
        int counter = 1;
        while (it.hasNext()) {
            ReportGraphNode node = it.next();
            if (node.getColumnData().getGrandTotalConfig() != null && !node.getColumnData().isCompareTo()) {
                ReportGraphNode totalNode = node.getAggregateGraphNode(nodes, node.getColumnData(), node.getColumnData() + "- total", "");
                // counter is 1-based, so this fires only on the last original node of the list.
                if (counter == totalItems) {
                    it.add(totalNode);
                }
            }

            if (isNotEmptyList(node.getChild()))
                adjustGraphStructureForAggregations(node.getChild());

            counter++;
        }
    }

    /**
     * Cells are produced row by row. i runs over grid rows below the column headings and u is the
     * matching 0-based data row, while j runs over grid columns to the right of the row headings.
     * rowWidth is the slot count of the column matrix's first level and columnHeight that of the
     * row matrix's first level, so every level of each matrix must be as long as its first.
     * cellValues is both read as a cache by getCellAtRowAndColumnIndex and filled here, so a later
     * call with the same map reuses these cells.
     */
    public static ReportUtilityModel getCallValueMap(HeadingsAndMatrix headingsAndMatrixForColumns, HeadingsAndMatrix headingsAndMatrixForRows, HashMap<String, ArrayList<Object>> dataMap, HashMap<String, Cell> cellValues, JSContext context, ArrayList<ReportGraphNode> rowGraphTree) {

        ArrayList<ArrayList<Cell>> cellList = new ArrayList<>();

        int rowWidth = isNotEmptyList(headingsAndMatrixForColumns.getMatrix()) ? headingsAndMatrixForColumns.getMatrix().get(0).size() : 0;

        int columnHeight = isNotEmptyList(headingsAndMatrixForRows.getMatrix()) ? headingsAndMatrixForRows.getMatrix().get(0).size() : 0;

        int width = rowWidth + headingsAndMatrixForRows.getHeadings().size();
        int height = columnHeight + headingsAndMatrixForColumns.getHeadings().size();

        Cell cell = null;

        for (int i = headingsAndMatrixForColumns.getHeadings().size(), u = 0; i < height; i++, u++) {

            ArrayList<Cell> cellArrayList = new ArrayList<>();

            ArrayList<Cell> formulaCells = new ArrayList<>();
            ArrayList<Cell> conditionalCells = new ArrayList<>();

            int col = headingsAndMatrixForRows.getHeadings().size();

            for (int j = col; j < width; j++) {

                Log.d("creating cell value map", i + "-" + j);

                cell = getCellAtRowAndColumnIndex(i, j, cellValues, dataMap, headingsAndMatrixForColumns, headingsAndMatrixForRows);
                // The row is stored relative to the data area, the column as the absolute grid
                // index j.
                cell.setRow(u);
                cell.setColumn(j);

                cellValues.put(cell.getKey(), cell);

                // The deepest column heading level holds the leaf ColumnData for each slot; its
                // key, formula and conditional formats drive this cell.
                int lastRowHeadingsRow = headingsAndMatrixForColumns.getHeadings().size() - 1;

                ArrayList<ColumnData> lastRowHeadings = headingsAndMatrixForColumns.getMatrix().get(lastRowHeadingsRow);

                ColumnData headingHavingDataInSameColumn = lastRowHeadings.get(j - headingsAndMatrixForRows.getHeadings().size());

                // Each cell's content is published on the JavaScript global object under its
                // column key plus grid row, for example key sales on row 3 becomes sales3. The
                // row's formulas read these names.
                context.property(headingHavingDataInSameColumn.getKey() + i, cell.getContent());

                if (headingHavingDataInSameColumn.getFormula() != null && headingHavingDataInSameColumn.getFormulaKeys() != null) {
                    formulaCells.add(cell);
                }

                if (headingHavingDataInSameColumn.getConditionalFormats() != null) {
                    conditionalCells.add(cell);
                }

                cell.setColumnData(headingHavingDataInSameColumn);

                cellArrayList.add(cell);
            }

            // Formulas run only after the whole row has been published, so a formula can use any
            // column of the same row whatever the column order. Each formula key is rewritten to
            // key plus i, so "a+b" on row 4 becomes "a4+b4". A failing script prints its trace and
            // leaves the cell's data as built.
            for (Cell cell1 : formulaCells) {

                String formula = cell1.getColumnData().getFormula();

                for (String key : cell1.getColumnData().getFormulaKeys()) {
                    formula = formula.replace(key, key + i);
                }

                try {
                    JSValue result = context.evaluateScript(formula);

                    // A result that is neither a string nor a number leaves the cell data
                    // unchanged.
                    if (result != null) {
                        if (result.isString()) {
                            cell1.setData(result.toString());
                        } else if (result.isNumber()) {
                            cell1.setData(result.toNumber());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Only the first conditional format is evaluated, with the same per-row rewrite driven
            // by the column's formula keys, and its truth value is stored on the cell. Unlike the
            // formula loop, a script error here is not caught.
            for (Cell cell1 : conditionalCells) {
                ConditionalFormat conditionalFormat = cell1.getColumnData().getConditionalFormats().get(0);

                String condition = conditionalFormat.getCondition();

                for (String key : cell1.getColumnData().getFormulaKeys()) {
                    condition = condition.replace(key, key + i);
                }

                JSValue result = context.evaluateScript(condition);

                if (result != null) {
                    cell1.setConditionResult(result.toBoolean());
                }
            }

            cellList.add(cellArrayList);
        }

        ReportUtilityModel reportUtilityModel = new ReportUtilityModel();
        reportUtilityModel.setCellValues(cellValues);
        reportUtilityModel.setDataMap(dataMap);
        reportUtilityModel.setHeadingsAndMatrixForColumns(headingsAndMatrixForColumns);
        reportUtilityModel.setHeadingsAndMatrixForRows(headingsAndMatrixForRows);
        reportUtilityModel.setCellList(cellList);

        return reportUtilityModel;
    }

    /**
     * i and j are absolute grid positions; subtracting the heading counts gives slot indexes into
     * the matrices. columnKeys holds the row heading path, read from the row matrix, and rowKeys
     * holds the column heading path. The complete key is the row path followed by the column path,
     * joined with "::".
     */
    public static Cell getCellAtRowAndColumnIndex(int i, int j, HashMap<String, Cell> cellValues, HashMap<String, ArrayList<Object>> dataMap, HeadingsAndMatrix headingsAndMatrixForColumns, HeadingsAndMatrix headingsAndMatrixForRows) {

        ArrayList<ColumnData> rowColumnToKey = new ArrayList<>();

        ArrayList<ColumnData> columnKeys = columnValuesForIndexInMatrix(i - headingsAndMatrixForColumns.getHeadings().size(), headingsAndMatrixForRows.getMatrix());
        ArrayList<ColumnData> rowKeys = columnValuesForIndexInMatrix(j - headingsAndMatrixForRows.getHeadings().size(), headingsAndMatrixForColumns.getMatrix());

        // Empty-key slots, such as column-mode parent slots or fixed-column padding, are dropped
        // here so they add no key part.
        removeEmptyKeyColumns(columnKeys);
        removeEmptyKeyColumns(rowKeys);

        rowColumnToKey.addAll(columnKeys);
        rowColumnToKey.addAll(rowKeys);

        String completeKey = getCompleteKey(rowColumnToKey);

        // A cell already built for this key is returned as it is.
        if (cellValues.get(completeKey) != null) {
            return cellValues.get(completeKey);
        }

        if (dataMap.get(completeKey) != null) {

            // The values are copied before aggregating, so the map's own list is left untouched.
            ArrayList<Object> data = new ArrayList<>();
            data.addAll(dataMap.get(completeKey));

            Object val;

            // The aggregation comes from the last key on the column path when it has an
            // aggregation or grand total config, and is COUNT when that key has no aggregation.
            // Otherwise it is COUNT when the last row-path key has no aggregation or has a grand
            // total config. Otherwise it is the row-path aggregation. The branch at 424 repeats
            // this choice.
            if (isNotEmptyList(rowKeys) && (rowKeys.get(rowKeys.size() - 1).getAggregation() != null || rowKeys.get(rowKeys.size() - 1).getGrandTotalConfig() != null)) {
                val = getAggregationFor(rowKeys.get(rowKeys.size() - 1).getAggregation() != null ? rowKeys.get(rowKeys.size() - 1).getAggregation().getAggregation() : AggregateModel.COUNT, data);
            } else if (isNotEmptyList(columnKeys) && (columnKeys.get(columnKeys.size() - 1).getAggregation() == null
                    || columnKeys.get(columnKeys.size() - 1).getGrandTotalConfig() != null)) {
                val = getAggregationFor(AggregateModel.COUNT, data);
            } else {
                val = getAggregationFor(columnKeys.get(columnKeys.size() - 1).getAggregation().getAggregation(), data);
            }

            return new Cell(0, val.toString(), completeKey);
        } else {
            //get all the fact rows matching the row key and column key independently and then intersect
            //them and return the aggregated value

            Object val = "-";

            // With no exact key, a data key is kept when it contains every path key as a whole
            // segment, and the values of all kept keys are pooled. Example: "North::sales" is
            // absent, but "North::2020::sales" and "North::2021::sales" both contain North and
            // sales, so both lists are combined and aggregated. When nothing matches, the cell
            // shows "-".
            ArrayList<String> keysForData = new ArrayList<>(dataMap.keySet());

            ArrayList<String> rowKeysList = getColumnKeys(columnKeys);
            ArrayList<String> columnKeysList = getColumnKeys(rowKeys);

            for (String colKey : rowKeysList) {
                keysForData = filterAllKeysForKey(colKey, keysForData);
            }

            for (String rowDataKey : columnKeysList) {
                keysForData = filterAllKeysForKey(rowDataKey, keysForData);
            }

            if (keysForData.size() > 0) {
                ArrayList<Object> fullData = new ArrayList<>();

                for (String validKey : keysForData) {
                    fullData.addAll(dataMap.get(validKey));
                }

                if (isNotEmptyList(rowKeys) && (rowKeys.get(rowKeys.size() - 1).getAggregation() != null || rowKeys.get(rowKeys.size() - 1).getGrandTotalConfig() != null)) {
                    val = getAggregationFor(rowKeys.get(rowKeys.size() - 1).getAggregation() != null ? rowKeys.get(rowKeys.size() - 1).getAggregation().getAggregation() : AggregateModel.COUNT, fullData);
                } else if (isNotEmptyList(columnKeys) && (columnKeys.get(columnKeys.size() - 1).getAggregation() == null
                        || columnKeys.get(columnKeys.size() - 1).getGrandTotalConfig() != null)) {
                    val = getAggregationFor(AggregateModel.COUNT, fullData);
                } else {
                    val = getAggregationFor(columnKeys.get(columnKeys.size() - 1).getAggregation().getAggregation(), fullData);
                }
            }

            return new Cell(completeKey, val.toString());
        }
    }

    /**
     * Extracts each column's key in order; the filter loops use these as the segments a data key
     * must contain.
     */
    private static ArrayList<String> getColumnKeys(ArrayList<ColumnData> columnKeys) {
        ArrayList<String> columnValues = new ArrayList<>();

        for (ColumnData item : columnKeys) {
            columnValues.add(item.getKey());
        }

        return columnValues;
    }

    /**
     * Removes through the iterator, so the caller's list shrinks in place. A null key would fail
     * at trim.
     */
    private static void removeEmptyKeyColumns(ArrayList<ColumnData> columnKeys) {
        ListIterator<ColumnData> itr = columnKeys.listIterator();
        while (itr.hasNext()) {
            ColumnData thisItem = itr.next();
            if (isEmpty(thisItem.getKey().trim()))
                itr.remove();
        }
    }

    /**
     * Joins the keys with "::", the same separator used by getDataMap and
     * manageChangesDueToFixedColumns, so a cell key can equal a data key.
     */
    public static String getCompleteKey(ArrayList<ColumnData> columnsToKey) {
        ArrayList<String> chainKey = new ArrayList<>();

        for (ColumnData key : columnsToKey) {
            chainKey.add(key.getKey());
        }

        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.addAll(chainKey);

        return TextUtils.join("::", arrayList);
    }

    /**
     * Splits each key on "::" and keeps it when one segment equals s exactly, so North matches
     * "North::2020" but not "Northwest::2020". The position of that segment does not matter.
     */
    public static ArrayList<String> filterAllKeysForKey(String s, ArrayList<String> keyList) {
        ArrayList<String> filteredKeys = new ArrayList<>();

        for (String key : keyList) {

            String[] keyParts = TextUtils.split(key, "::");

            ArrayList<String> parts = new ArrayList<>(Arrays.asList(keyParts));

            if (parts.contains(s)) {
                filteredKeys.add(key);
            }
        }

        return filteredKeys;
    }

    /**
     * Reads slot index from every level, top to bottom, which gives the heading path of one row or
     * column. Every level must have more than index slots.
     */
    public static ArrayList<ColumnData> columnValuesForIndexInMatrix(int index, ArrayList<ArrayList<ColumnData>> matrix) {
        ArrayList<ColumnData> columnValues = new ArrayList<>();

        for (ArrayList<ColumnData> row : matrix) {
            columnValues.add(row.get(index));
        }

        return columnValues;
    }

    /**
     * @return returns merge ranges for headings
     */
    public static ArrayList<CellRange> getCellRanges(ArrayList<ReportGraphNode> nodeList, Integer index, HashMap<Integer, Integer> treeIndex, Integer depth, ArrayList<CellRange> rangeList, boolean vertical) {

        // treeIndex maps each depth to the next free slot at that depth; the first visit to a
        // depth starts at index. Each node spans as many slots as it has leaves, and only spans
        // wider than one become ranges, from the node's first to its last slot at this depth.
        // vertical decides which Location coordinate carries the slot. A node of width one has
        // only width-one descendants, so it is skipped without recursing. Example at depth 0 from
        // slot 0: A with leaves x,y gives a range over slots 0 to 1, and leaf B takes slot 2 with
        // no range.
        if (treeIndex.get(depth) == null)
            treeIndex.put(depth, index);

        Integer current = treeIndex.get(depth);

        for (ReportGraphNode node : nodeList) {
            int width = getTreeWithForReportNode(node);

            int start = current;
            int end = (current + width) - 1;

            if (width > 1) {
                CellRange range;

                if (vertical)
                    range = new CellRange(new Location(start, depth), new Location(end, depth));
                else
                    range = new CellRange(new Location(depth, start), new Location(depth, end));

                rangeList.add(range);

                current = end + 1;

                treeIndex.put(depth, current);
                // The children fill this node's slots one depth down, whatever came before them.
                treeIndex.put(depth + 1, start);

                if (isNotEmptyList(node.getChild()))
                    getCellRanges(node.getChild(), start, treeIndex, depth + 1, rangeList, vertical);
            } else
                current = end + 1;

            treeIndex.put(depth, current);
        }

        return rangeList;
    }


    /**
     * @return we get a map with key denoting the tree index and the values are the list of child tree numbers
     */
    public static HashMap<Integer, ArrayList<Integer>> getAncestryMapForFlatRows(ArrayList<ReportGraphNode> node, Integer index) {
        // Numbers nodes in preorder, the order of getReportGraphNodeFlatArray, starting at index,
        // and maps each number to the numbers of all its descendants. Example from 0: A with
        // children x,y, then leaf B, gives {0:[1,2], 1:[], 2:[], 3:[]}, with A getting index 0 and
        // indexes [1,2]. Only nodes with children receive setIndex and setIndexes.
        HashMap<Integer, ArrayList<Integer>> ancestryMap = new HashMap<>();

        for (ReportGraphNode reportGraphNode : node) {

            if (ancestryMap.get(index) == null)
                ancestryMap.put(index, new ArrayList<>());

            if (isNotEmptyList(reportGraphNode.getChild())) {
                // The child map already includes grandchildren, so the parent's list covers every
                // descendant, not only its direct children.
                HashMap<Integer, ArrayList<Integer>> childMap = getAncestryMapForFlatRows(reportGraphNode.getChild(), index + 1);

                for (Integer integer : childMap.keySet()) {
                    ancestryMap.put(integer, childMap.get(integer));
                    if (ancestryMap.get(index) == null)
                        ancestryMap.put(index, new ArrayList<>());
                    ancestryMap.get(index).add(integer);
                }

                reportGraphNode.setIndexes(ancestryMap.get(index));
                reportGraphNode.setIndex(index);

                // The next sibling's number is one past the largest number assigned so far, that
                // is, just after this node's last descendant.
                ArrayList<Integer> keys = new ArrayList<>(ancestryMap.keySet());
                Collections.sort(keys);
                index = keys.get(keys.size() - 1) + 1;
            } else {
                index += 1;
            }
        }

        return ancestryMap;
    }

    /**
     * @return return report graph nodes in a flat level h->l way i.e. parent followed by childs from left to right
     */
    public static ArrayList<ReportGraphNode> getReportGraphNodeFlatArray(ArrayList<ReportGraphNode> nodes, ArrayList<ReportGraphNode> reportGraphNodeFlat) {
        // Each parent comes before its children, and siblings go left to right; the passed list is
        // filled and returned.
        for (ReportGraphNode node : nodes) {
            if (isNotEmptyList(node.getChild())) {
                reportGraphNodeFlat.add(node);
                getReportGraphNodeFlatArray(node.getChild(), reportGraphNodeFlat);
            } else {
                reportGraphNodeFlat.add(node);
            }
        }
        return reportGraphNodeFlat;
    }

    /**
     * Counts leaves: a node with no children occupies one slot, and a parent's width is the sum of
     * its children's widths. getCellRanges uses this width as a node's slot count.
     */
    public static int getTreeWithForReportNode(ReportGraphNode node) {
        if (isEmptyList(node.getChild()))
            return 1;
        else {
            int width = 0;
            for (ReportGraphNode reportGraphNode : node.getChild()) {
                width += getTreeWithForReportNode(reportGraphNode);
            }
            return width;
        }
    }

    /**
     * @param nodeId - a single node from report config
     *               delete all the related old report data
     */
    public static void deleteOldReportsForNodeId(UUID nodeId) {
        // Loads all stored ReportData for the node id and deletes them one at a time. A
        // SQLException on one entry is printed, and the remaining entries are still deleted.
        ArrayList<ReportData> tempList = (ArrayList<ReportData>) ORMQueries.getReportDatasByNodeId(nodeId);

        if (UtilitiesArray.notBlank(tempList)) {
            for (ReportData reportData : tempList) {
                try {
                    ORMQueries.getReportDataDao().delete(reportData);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Matches by case-insensitive substring in a fixed order, so the first constant whose text
     * appears in aggregation wins, and an unrecognised name falls back to a sum. Distinct count
     * relies on equals and hashCode, so 5 and 5.0 count as two values. VALUE takes the first value
     * and needs a non-empty list.
     */
    public static Object getAggregationFor(String aggregation, ArrayList<Object> values) {

        if (aggregation.toLowerCase().contains(AggregateModel.SUM.toLowerCase()))
            return AggregatedData.getSumOfItems(values);

        if (aggregation.toLowerCase().contains(AggregateModel.DISTINCT_COUNT.toLowerCase())) {
            HashSet<Object> hashSet = new HashSet<>();
            hashSet.addAll(values);
            return hashSet.size();
        }

        if (aggregation.toLowerCase().contains(AggregateModel.COUNT.toLowerCase()))
            return values.size();

        if (aggregation.toLowerCase().contains(AggregateModel.AVG.toLowerCase()))
            return AggregatedData.getAvgOfItems(values);

        if (aggregation.toLowerCase().contains(AggregateModel.VALUE.toLowerCase()))
            return values.get(0);

        if (aggregation.toLowerCase().contains(AggregateModel.NONE.toLowerCase()))
            return "";

        return AggregatedData.getSumOfItems(values);
    }

    /**
     * Returns the column's value from every row in row order, duplicates and nulls included, and
     * an empty list for an unknown key. The column is found by key and then located by indexOf, so
     * each row must be laid out like columns.
     */
    public static ArrayList<Object> getAllColumnValuesForkey(String key, ArrayList<ColumnData> columns, ArrayList<ArrayList<Object>> rows) {
        ArrayList<Object> values = new ArrayList<>();

        ColumnData column = findColumnForKey(key, columns);

        if (column != null) {
            Integer index = columns.indexOf(column);

            if (index != -1) {
                for (ArrayList<Object> row : rows) {
                    values.add(row.get(index));
                }
            }
        }

        return values;
    }

    /**
     * Returns the first column whose key equals key, or null when none does.
     */
    public static ColumnData findColumnForKey(String key, ArrayList<ColumnData> columns) {
        for (ColumnData column : columns) {
            if (column.getKey().equals(key)) {
                return column;
            }
        }
        return null;
    }


    /**
     * manage changes in graph structure and other maps due to addition of fixed columns
     */
    public static void manageChangesDueToFixedColumns(ArrayList<ColumnData> fixedColumns, ReportData data, ArrayList<ColumnData> columns, HashMap<String, ArrayList<Object>> dataMap, HeadingsAndMatrix headingsAndMatrix) {
        // Works in two passes. First, each row's fixed-column values are added to dataMap under
        // the row's key parts plus the fixed column's key; then the fixed columns are put in front
        // of every heading level. Only non-fixed columns that appear in columns contribute key
        // parts, in source order, under the same null-as-0.0 and non-unique "-rowIndex" rules as
        // getDataMap. Fixed values are stored as they are, null included.
        int index = 0;

        for (ArrayList<Object> objects : data.getRows()) {
            // dataMap -> <String, ArrayList> -> <combined key of columns and ranges, array of values>

            ArrayList<String> keys = new ArrayList<>();

            ArrayList<String> fixedKeys = new ArrayList<>();
            ArrayList<Object> fixedColData = new ArrayList<>();

            int i = 0;

            for (Object obj : objects) {

                if (data.getColumns().get(i).isFixed()) {
                    fixedColData.add(obj);
                    fixedKeys.add(data.getColumns().get(i).getKey());
                } else {

                    if (columns.contains(data.getColumns().get(i))) {
                        if (data.getColumns().get(i).isNotUnique())
                            keys.add((obj == null ? 0.0 : obj).toString() + "-" + index);
                        else
                            keys.add((obj == null ? 0.0 : obj).toString());
                    }
                }
                i++;
            }

            int val = 0;

            // fixedKeys and fixedColData are filled together, so val pairs each key with its
            // value. The key is appended only long enough to build the joined string, for example
            // [North] plus target gives "North::target", and is then removed, so each fixed column
            // sees the same base parts.
            for (String fixedColKey : fixedKeys) {
                keys.add(fixedColKey);

                String fullKey = TextUtils.join("::", keys);
                keys.remove(keys.size() - 1);

                if (dataMap.get(fullKey) == null) {
                    ArrayList<Object> newCellValues = new ArrayList<>();
                    newCellValues.add(fixedColData.get(val));
                    dataMap.put(fullKey, newCellValues);
                } else {
                    ArrayList<Object> newCellValues = dataMap.get(fullKey);
                    newCellValues.add(fixedColData.get(val));
                    dataMap.put(fullKey, newCellValues);
                }

                val++;
            }
            index++;
        }

        //heading update for columns
        ColumnData blankColumnData = new ColumnData();
        blankColumnData.setTitle("");
        blankColumnData.setKey("");

        // Reversing first keeps the original order after each column is inserted at position 0:
        // [F1, F2] becomes [F2, F1], and inserting F2 and then F1 at the front gives [F1, F2,
        // ...]. The caller's list is left reversed.
        Collections.reverse(fixedColumns);

        // Only the deepest level gets the fixed column; upper levels get one shared blank with an
        // empty key. removeEmptyKeyColumns drops that blank, so the cell key ends in the fixed
        // column's key, the same last part used in the first pass.
        for (ColumnData fixedCol : fixedColumns) {

            for (int i = 0; i < headingsAndMatrix.getMatrix().size(); i++) {
                if (i == (headingsAndMatrix.getMatrix().size() - 1)) {
                    headingsAndMatrix.getMatrix().get(i).add(0, fixedCol);
                    headingsAndMatrix.getHeadings().get(i).add(0, fixedCol.getTitle());
                } else {
                    headingsAndMatrix.getMatrix().get(i).add(0, blankColumnData);
                    headingsAndMatrix.getHeadings().get(i).add(0, "");
                }
            }
        }
    }

    /**
     * Walks the tree in preorder, appending each node's title and ColumnData to two parallel
     * lists, so position k in both lists refers to the same node.
     */
    public static void getFlatHeadingsAndMatrix(ArrayList<ReportGraphNode> reportGraphNodes, ArrayList<String> flatHeadings, ArrayList<ColumnData> flatColumns) {
        for (ReportGraphNode node : reportGraphNodes) {

            flatHeadings.add(node.getTitle());

            flatColumns.add(node.getColumnData());

            if (isNotEmptyList(node.getChild()))
                getFlatHeadingsAndMatrix(node.getChild(), flatHeadings, flatColumns);
        }
    }

    /**
     * Pairs heading titles with their ColumnData, both indexed as [level][slot]. The lists are
     * held by reference, so changes made through the getters, such as those in
     * manageChangesDueToFixedColumns, reach whoever built the pair.
     */
    public static class HeadingsAndMatrix {
        private ArrayList<ArrayList<String>> headings;
        private ArrayList<ArrayList<ColumnData>> matrix;

        public HeadingsAndMatrix() {
        }

        public HeadingsAndMatrix(ArrayList<ArrayList<String>> headings, ArrayList<ArrayList<ColumnData>> matrix) {
            this.headings = headings;
            this.matrix = matrix;
        }

        public ArrayList<ArrayList<String>> getHeadings() {
            return headings;
        }

        public void setHeadings(ArrayList<ArrayList<String>> headings) {
            this.headings = headings;
        }

        public ArrayList<ArrayList<ColumnData>> getMatrix() {
            return matrix;
        }

        public void setMatrix(ArrayList<ArrayList<ColumnData>> matrix) {
            this.matrix = matrix;
        }
    }
}
