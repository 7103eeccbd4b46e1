package com.pririza.model;

/**
 * A spinner choice: the text shown and the code sent for it.
 */
public class SpinnerSelectBean {
    private String name;
    private String value;

    public SpinnerSelectBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
