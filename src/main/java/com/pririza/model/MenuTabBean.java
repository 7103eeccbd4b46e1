/*
 * Describes one menu tab with exposed id, enable flag, icon, name, balance text, check value and
 * type, filled through one of three field-setting constructors or the no-argument constructor plus
 * setters. Fields a constructor does not assign keep their declared defaults.
 */
package com.pririza.model;

import java.io.Serializable;

import com.google.gson.annotations.Expose;

public class MenuTabBean implements Serializable {
    @Expose
    private int id=1000;
    @Expose
    private String enable="1000";
    @Expose
    private int icon;
    @Expose
    private String name;
    @Expose
    private String bal="";
    @Expose
    private int check=5000000;
    @Expose
    private String type="0";

    public String getBal() {
        return bal;
    }

    public void setBal(String bal) {
        this.bal = bal;
    }

    /**
     * Named with the is prefix but returns int, so JavaBeans introspection, which accepts that
     * prefix only for boolean, does not treat it as the getter for check.
     */
    public int isCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public MenuTabBean(int id, int icon, String name,String enable,int check) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.enable=enable;
        this.check=check;
    }

    public MenuTabBean(int id, int icon, String name,String enable,String type) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.enable=enable;
        this.type=type;
    }

    /**
     * Leaves check at 5000000 and type at "0"; the int-check constructor keeps type "0", the
     * String-type one keeps check 5000000, and bal stays "" in all three.
     */
    public MenuTabBean(int id, int icon, String name,String enable) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.enable=enable;
    }

    /**
     * Keeps every declared default, leaving name null and icon 0 until setters run.
     */
    public MenuTabBean() {

    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }
}
