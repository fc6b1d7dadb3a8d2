/*
 * Base for models stored through ORMLite: each instance finds its Dao by its simple class name and
 * uses it to save or delete itself, and it prints itself as JSON. Neither save nor delete throws;
 * a missing Dao or a SQLException is logged and the call returns.
 */
package com.callevik.android.models;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.j256.ormlite.dao.Dao;
import com.callevik.android.ApplicationFile;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.utils.LoggerUtils;

import java.sql.SQLException;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseModel {

    public BaseModel() {
    }

    /**
     * Lookup is by simple name, so two model classes with the same simple name in different
     * packages get the same Dao; JsonIgnore keeps Jackson from writing this as a dao property.
     */
    @JsonIgnore
    public Dao getDao() {
        return SPOrmliteHelper.getBaseDaoByModelClass(getClass().getSimpleName());
    }

    /**
     * save current item to database
     */
    @JsonIgnore
    @Deprecated
    public void save(){
        Dao dao = SPOrmliteHelper.getBaseDaoByModelClass(getClass().getSimpleName());
        if (dao == null) {
            LoggerUtils.logException(new Exception("unable to get Dao for " + getClass().getCanonicalName()));
            return;
        }
        try {
            // createOrUpdate inserts the row or updates it by its id, so calling save again does
            // not add a second row.
            dao.createOrUpdate(this);
        } catch (SQLException e) {
            LoggerUtils.logException(e);
            // toString serializes the whole object to JSON for this message.
            LoggerUtils.log(Log.ERROR, getClass().getCanonicalName(), "unable to save instance of " + getClass().getCanonicalName() + " having value " + toString());
        }
    }

    @JsonIgnore
    public void delete(){
        Dao dao = SPOrmliteHelper.getBaseDaoByModelClass(getClass().getSimpleName());
        if(dao == null) {
            LoggerUtils.logException(new Exception("unable to get Dao for " + getClass().getCanonicalName()));
            return;
        }
        try {
            dao.delete(this);
        } catch (SQLException e) {
            // The message is built from toString, which gives an empty string if serialization
            // fails.
            LoggerUtils.logException(new Exception("unable to delete instance of " + getClass().getCanonicalName()+ " having value " + toString()));
        }
    }

    // To String method
    @Override
    @JsonIgnore
    public String toString() {
        String jsonString = "";
        try {
            // Uses the application's shared ObjectMapper; on a JsonProcessingException the stack
            // trace is printed and an empty string is returned.
            jsonString = ApplicationFile.getInstance().getObjectMapper().writeValueAsString(this);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return jsonString;
    }
}
