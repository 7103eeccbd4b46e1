/*
 * Carries eleven String properties describing a user record, such as names, role and outlet
 * details, through plain getters and setters. Fields have no initializers, so every getter returns
 * null until its setter runs, and no setter validates a value or links one field to another.
 */
package com.pririza.model;

public class ParentsBean {
    private String address;
    private String createdby;
    private String firstName;
    private String gstin;
    /**
     * lvl is held as text, not a number; the bean does no conversion on set or get.
     */
    private String lvl;
    private String outletname;
    /**
     * roleDisplayName and roleName are independent; neither setter derives or updates the other.
     */
    private String roleDisplayName;
    private String roleName;
    /**
     * uname and username are separate fields with separate accessors, so setting one leaves the
     * other unchanged.
     */
    private String uname;
    private String userid;
    private String username;

    public String getAddress() {
        return address;
    }

    public String getCreatedby() {
        return createdby;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGstin() {
        return gstin;
    }

    public String getLvl() {
        return lvl;
    }

    public String getOutletname() {
        return outletname;
    }

    public String getRoleDisplayName() {
        return roleDisplayName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getUname() {
        return uname;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGstin(String gstin) {
        this.gstin = gstin;
    }

    public void setLvl(String lvl) {
        this.lvl = lvl;
    }

    public void setOutletname(String outletname) {
        this.outletname = outletname;
    }

    public void setRoleDisplayName(String roleDisplayName) {
        this.roleDisplayName = roleDisplayName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
