package com.pririza.model;

/**
 * One option of a biller's first extra field: the operator id it belongs to, the text shown and
 * the value sent. The other nine field lists use the same shape.
 */
public class FieldOneContent {
    private String id;
    private String name;
    private String value;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
