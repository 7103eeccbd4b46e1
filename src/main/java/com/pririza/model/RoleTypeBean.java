package com.pririza.model;

/**
 * A member role that may be created: its code and the name shown for it.
 */
public class RoleTypeBean {
    private String role;
    private String rolename;

    public RoleTypeBean(String role, String rolename) {
        this.role = role;
        this.rolename = rolename;
    }

    public String getRole() {
        return role;
    }

    public String getRolename() {
        return rolename;
    }
}
