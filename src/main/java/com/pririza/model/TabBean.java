/*
 * Describes one tab with an id, an int icon, a name, an enable value and a colorcode, all marked
 * @Expose for Gson. Three constructors fill different subsets of fields, and each field also has a
 * plain getter and setter.
 */
package com.pririza.model;

import com.google.gson.annotations.Expose;

public class TabBean {
    @Expose
    private long id;
    @Expose
    private int icon;
    @Expose
    private String name;
    @Expose
    private String enable="1000";
    @Expose
    private String colorcode="#FFFFFF";

    /**
     * Leaves id and icon at 0 and name at null, while enable and colorcode keep their initializer
     * values; Gson calls this constructor when it creates an instance.
     */
    public TabBean() {
    }

    public String getColorcode() {
        return colorcode;
    }

    public String getEnable() {
        return enable;
    }

    public int getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setColorcode(String colorcode) {
        this.colorcode = colorcode;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
    /**
     * Sets four fields; colorcode keeps its initializer value "#FFFFFF" because field initializers
     * run before this body.
     */
    public TabBean(long id, int icon, String name, String enable) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.enable = enable;
    }
    public TabBean(long id, int icon, String name, String enable, String colorcode) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.enable = enable;
        this.colorcode = colorcode;
    }


}
