/*
 * Holds three String properties, ClickedAt, Location and RewardValue, behind getters and setters;
 * all are null until set.
 */
package com.pririza.model;

public class ReferClick {
    private String ClickedAt;
    private String Location;
    private String RewardValue;

    public String getClickedAt() {
        return ClickedAt;
    }

    public String getLocation() {
        return Location;
    }

    public String getRewardValue() {
        return RewardValue;
    }

    /**
     * The fields start with a capital letter, so the parameter differs in case and the assignment
     * needs no this prefix.
     */
    public void setClickedAt(String clickedAt) {
        ClickedAt = clickedAt;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public void setRewardValue(String rewardValue) {
        RewardValue = rewardValue;
    }
}
