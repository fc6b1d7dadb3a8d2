/*
 * Supplies DataManager objects through one shared factory instance; each get call builds a new
 * DataManager with its no-argument constructor.
 */
package com.callevik.android;

import dagger.internal.Factory;

public final class DataManager_Factory implements Factory<DataManager> {
    private static final DataManager_Factory INSTANCE = new DataManager_Factory();

    @Override
    public DataManager get() {
        return new DataManager();
    }

    public static DataManager_Factory create() {
        return INSTANCE;
    }
}
