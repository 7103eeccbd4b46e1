/*
 * Holds one user row as eleven public String fields that callers can read or assign directly or
 * through the matching getters and setters, which add no checks. Every field starts non-null:
 * names and balances as empty strings, islocked as "false", and balanced, dmrbalanced and
 * islockedout as "0".
 */
package com.pririza.model;

public class UserListBean {
    /**
     * Public fields let code assign without the setters, so row.balance = null is possible even
     * though the initializers avoid null.
     */
    public String username="";
    public String name="";
    public String balance="";
    public String dmrbalance="";
    public String userid="";
    public String outletname="";
    /**
     * islocked holds the text "false" and islockedout holds "0"; both are Strings, so tests on
     * them are string comparisons, not boolean checks.
     */
    public String islocked="false";
    public String createdby="";
    public String balanced="0";
    public String dmrbalanced="0";
    public String islockedout="0";

    public String getBalance() {
        return balance;
    }

    public String getBalanced() {
        return balanced;
    }

    public String getCreatedby() {
        return createdby;
    }

    public String getDmrbalance() {
        return dmrbalance;
    }

    public String getDmrbalanced() {
        return dmrbalanced;
    }

    public String getIslocked() {
        return islocked;
    }

    public String getIslockedout() {
        return islockedout;
    }

    public String getName() {
        return name;
    }

    public String getOutletname() {
        return outletname;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBalanced(String balanced) {
        this.balanced = balanced;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public void setDmrbalance(String dmrbalance) {
        this.dmrbalance = dmrbalance;
    }

    public void setDmrbalanced(String dmrbalanced) {
        this.dmrbalanced = dmrbalanced;
    }

    public void setIslocked(String islocked) {
        this.islocked = islocked;
    }

    public void setIslockedout(String islockedout) {
        this.islockedout = islockedout;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOutletname(String outletname) {
        this.outletname = outletname;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
