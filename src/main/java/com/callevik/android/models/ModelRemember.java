/*
 * Records one remembered value in the remember table as a pair of strings: a tag and the key of
 * the form field it belongs to. Only the field-key column has a named constant; rememberTag uses
 * ORMLite's default column name.
 */
package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "remember")
public class ModelRemember implements Serializable
{
    @DatabaseField
    String rememberTag;

    /**
     * The column name comes from COLUMN_NAME_FIELD_SHA_1_KEY, so queries that filter by field key
     * should use that constant.
     */
    @DatabaseField(columnName = COLUMN_NAME_FIELD_SHA_1_KEY)
    String fieldSHA1Key;

    public static final String COLUMN_NAME_FORM_ID = "formId";
    public static final String COLUMN_NAME_FIELD_SHA_1_KEY = "fieldSHA1Key";

    public ModelRemember()
    {
    }

    public ModelRemember(String rememberTag, String fieldSHA1Key)
    {
        this.rememberTag = rememberTag;
        this.fieldSHA1Key = fieldSHA1Key;
    }

    public String getRememberTag()
    {
        return rememberTag;
    }

    public void setRememberTag(String rememberTag)
    {
        this.rememberTag = rememberTag;
    }

    public String getFieldSHA1Key()
    {
        return fieldSHA1Key;
    }

    public void setFieldSHA1Key(String fieldSHA1Key)
    {
        this.fieldSHA1Key = fieldSHA1Key;
    }
}
