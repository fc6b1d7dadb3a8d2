/*
 * Data access object for AssigneeList rows keyed by UUID, built on AndroidBaseDaoImpl over an
 * ORMLite connection source. One constructor derives the table from the class, and the other takes
 * an explicit table configuration.
 */
package com.callevik.android;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.callevik.android.chatListCursorAdapter.AndroidBaseDaoImpl;

import java.sql.SQLException;
import java.util.UUID;

public class AssigneeDao extends AndroidBaseDaoImpl<AssigneeList, UUID> {
    public AssigneeDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, AssigneeList.class);
    }

    public AssigneeDao(ConnectionSource connectionSource, DatabaseTableConfig<AssigneeList> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }


}
