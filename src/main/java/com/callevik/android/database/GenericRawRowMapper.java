/*
 * Maps raw query rows onto a given entity class by column name. The constructor walks the class
 * and its superclasses once and keys each DatabaseField-annotated field by its column name. mapRow
 * then builds one instance per row and writes each matching value straight into its field.
 * stringToJavaObject separately converts one result string to a requested type.
 */
package com.callevik.android.database;

import com.j256.ormlite.dao.RawRowObjectMapper;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.types.DateLongType;
import com.j256.ormlite.field.types.DateStringType;
import com.callevik.android.utils.code.It;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * This a generic Row mapper where user can get result in custom class
 */
public class GenericRawRowMapper<T> implements RawRowObjectMapper<T> {

    private Class<T> entityClass;
    private Set<Field> fields = new HashSet<>();
    /**
     * Later puts replace earlier ones, and superclasses are scanned after the subclass. So if a
     * subclass and its parent both map column "id", the parent's field wins.
     */
    private Map<String,Field> colNameFieldMap = new HashMap<>();

    public GenericRawRowMapper(Class<T> entityClass) {
        this.entityClass = entityClass;
        do {
            for (Field f:entityClass.getDeclaredFields()){
                if (f.isAnnotationPresent(DatabaseField.class)){
                    DatabaseField dbField = f.getAnnotation(DatabaseField.class);
                    fields.add(f);
                    // The key is the annotation's columnName when It.isNotEmpty accepts it,
                    // otherwise the Java field name. mapRow compares this key exactly with each
                    // result column name.
                    colNameFieldMap.put((It.isNotEmpty(dbField.columnName())?dbField.columnName():f.getName()), f);
                }
            }
            // Moves up to the parent so inherited annotated fields are mapped too; the loop ends
            // once the parent is Object.
            entityClass = (Class<T>) entityClass.getSuperclass();
        }while (entityClass != Object.class);
    }

    public Object stringToJavaObject(Class type, String value) throws SQLException {
        // A null string maps to null whatever the requested type.
        if (value==null)
            return null;

        if (type==Integer.class || int.class==type){
            return Integer.parseInt(value);
        } else if (type==UUID.class || int.class==type){
            return UUID.fromString(value);
        } else if (type==Float.class || float.class==type){
            return Float.parseFloat(value);
        } else if (type==Double.class || double.class==type){
            return Double.parseDouble(value);
        } else if (type==Boolean.class || type == boolean.class){
            try {
                // Numeric text counts as true only when above zero, so "1" gives true and "0" or
                // "-2" give false. Text such as "true" is not an integer and falls through to
                // Boolean.parseBoolean.
                return Integer.valueOf(value) > 0;
            }catch (NumberFormatException ex){
                return Boolean.parseBoolean(value);
            }
        } else if (type==java.sql.Date.class) {

            DateLongType dateLongType = DateLongType.getSingleton();
            DateStringType dateStringType = DateStringType.getSingleton();
            try {
                // The numeric date parser is tried first. A NumberFormatException from it sends
                // the value to the string date parser, and that parser's SQLException is rethrown
                // unchecked.
                return dateLongType.resultStringToJava(null, value, -1);
            }catch (NumberFormatException ex){
                try {
                    return dateStringType.resultStringToJava(null, value, -1);
                }catch (SQLException exe){
                    throw new RuntimeException(exe);
                }
            }
        }
        // Any type not matched above, String included, gets the input string back unchanged.
        return  value;
    }

    @Override
    public T mapRow(String[] columnNames, DataType[] columnTypes, Object[] resultValues) throws SQLException {
        try {
            // Needs an accessible no-argument constructor; instantiation and access failures are
            // rethrown as RuntimeException.
            T entityObj = entityClass.newInstance();
                for (int i=0;i<columnNames.length;i++){
                    Field field = colNameFieldMap.get(columnNames[i]);
                    if (It.isNotNull(field)) {
                        boolean accessible = field.isAccessible();
                        field.setAccessible(true);
                        // The raw result value is stored as-is, with no conversion, so its runtime
                        // type must fit the field or Field.set throws. Columns with no mapped
                        // field are skipped.
                        field.set(entityObj, resultValues[i]);
                        field.setAccessible(accessible);
                    }
                }
            return entityObj;
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
