/*
 * Event pairing a composite key string with a value of any type; the constructor sets both, and
 * setters can change them.
 */
package com.callevik.android.Events;

/**
 * Used to update JSEngine
 */
public class EventUpdateJSEngine {

    private String compositeKey;
    /**
     * Typed as Object, so a receiver must check its runtime type before using it.
     */
    private Object value;

    public EventUpdateJSEngine(String compositeKey, Object value) {
        this.compositeKey = compositeKey;
        this.value = value;
    }

    public String getCompositeKey() {
        return compositeKey;
    }

    public void setCompositeKey(String compositeKey) {
        this.compositeKey = compositeKey;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
