/*
 * Holds one field entry as a key, a display name, an untyped value and a description, and can be
 * serialized. Identity rests on the key alone. Equality defers to It.isSame on the two keys, and
 * the hash comes from the lower-cased key, so the name, value and description never affect either.
 */
package com.callevik.android;

import com.callevik.android.utils.code.It;

import java.io.Serializable;
import java.util.Locale;

public class FirstFieldObject implements Serializable {
  /**
   * A fixed serial id keeps earlier serialized instances readable as long as the field layout
   * stays compatible.
   */
  private static final long serialVersionUID = 7635973836451059240L;

  /**
   * Key used for firstFieldObject
   */
  public String firstFieldKey;
  /**
   * Name of firstFieldObject
   */
  String firstFieldName;
  /**
   * Value of the field
   */
  public Object firstFieldValue;
  /**
   * Description of the firstFieldObject
   */
  public String firstFieldDescription;

  public FirstFieldObject() {
  }

  public String getFirstFieldKey() {
    return firstFieldKey;
  }

  public void setFirstFieldKey(String firstFieldKey) {
    this.firstFieldKey = firstFieldKey;
  }

  public String getFirstFieldName() {
    return firstFieldName;
  }

  public void setFirstFieldName(String firstFieldName) {
    this.firstFieldName = firstFieldName;
  }

  public Object getFirstFieldValue() {
    return firstFieldValue;
  }

  public void setFirstFieldValue(Object firstFieldValue) {
    this.firstFieldValue = firstFieldValue;
  }

  public String getFirstFieldDescription() {
    return firstFieldDescription;
  }

  public void setFirstFieldDescription(String firstFieldDescription) {
    this.firstFieldDescription = firstFieldDescription;
  }
  @Override public String toString() {
    // Anything that renders the object through toString shows its name, or null when no name is
    // set.
    return getFirstFieldName();
  }

  @Override public boolean equals(Object o) {
    return It.isNotNull(o) && o instanceof FirstFieldObject &&
        It.isSame(getFirstFieldKey(),((FirstFieldObject) o).getFirstFieldKey());
  }

  @Override public int hashCode() {
    // Lower-casing with Locale.ROOT gives the same hash whatever the device locale, and a null key
    // hashes to 0.
    String key = getFirstFieldKey();
    return key == null ? 0 : key.toLowerCase(Locale.ROOT).hashCode();
  }
}
