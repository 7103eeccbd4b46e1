package com.pririza.model;

/**
 * A down-line user as listed for the user picker.
 */
public class DownLineUserBean {
    private String username;
    private String name;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
