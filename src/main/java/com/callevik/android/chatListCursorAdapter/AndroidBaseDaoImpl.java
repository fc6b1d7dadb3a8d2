package com.callevik.android.chatListCursorAdapter;

import android.database.DataSetObservable;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;

/**
 * ORMLite DAO whose observers (lists and loaders showing its rows) can be told that the table
 * changed.
 */
public abstract class AndroidBaseDaoImpl<T, ID> extends BaseDaoImpl<T, ID> {

    protected final DataSetObservable observers = new DataSetObservable();

    protected AndroidBaseDaoImpl(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    protected AndroidBaseDaoImpl(ConnectionSource connectionSource, DatabaseTableConfig<T> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    /**
     * Tells every registered observer that the table's content changed.
     */
    public void notifyContentChange() {
        observers.notifyChanged();
    }
}
