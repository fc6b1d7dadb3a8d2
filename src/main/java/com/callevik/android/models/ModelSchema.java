/*
 * Holds a schema as read from JSON: a map from each property name to its definition, a list of
 * required property names and an order list, with unknown keys ignored.
 */
package com.callevik.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ModelSchema implements Serializable
{
    private Map<String, ModelSchemaProperty> properties;
    private List<String> required;
    private List<String> order;

    public Map<String, ModelSchemaProperty> getProperties()
    {
        return properties;
    }

    public List<String> getRequired()
    {
        return required;
    }

    public List<String> getOrder()
    {
        return order;
    }
}
