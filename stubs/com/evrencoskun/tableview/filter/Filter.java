// Stand-in for the project's fork of evrencoskun TableView, which no registry serves.
package com.evrencoskun.tableview.filter;

/**
 * Stand-in for evrencoskun TableView's Filter. The project only declares a field of this type and
 * never filters through it, so no members are needed.
 */
public class Filter {
}
