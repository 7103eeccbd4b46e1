/*
 * Holds one provider's commission entry: a commission string, two boolean flags and a list of Slab
 * rows with a separate count.
 */
package com.pririza.model;

import java.util.ArrayList;
import java.util.List;

public class DataOuter {
    private String commission;
    private boolean ispercent;
    private boolean isslab;
    private String providercode;
    private String providername;
    private int slabcount;
    /**
     * Starts empty, so getSlab is not null on a fresh object; slabcount is set on its own, and
     * nothing here checks it against slab.size() or against isslab.
     */
    private List<Slab> slab = new ArrayList<>();

    public String getCommission() {
        return this.commission;
    }

    public String getProvidercode() {
        return this.providercode;
    }

    public String getProvidername() {
        return this.providername;
    }

    public List<Slab> getSlab() {
        return this.slab;
    }

    public int getSlabcount() {
        return this.slabcount;
    }

    /**
     * Returns the stored primitive flag, which is false by default, so a missing key leaves it
     * false rather than null.
     */
    public boolean ispercent() {
        return this.ispercent;
    }

    public boolean isslab() {
        return this.isslab;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setIspercent(boolean ispercent) {
        this.ispercent = ispercent;
    }

    public void setIsslab(boolean isslab) {
        this.isslab = isslab;
    }

    public void setProvidercode(String providercode) {
        this.providercode = providercode;
    }

    public void setProvidername(String providername) {
        this.providername = providername;
    }

    public void setSlab(List<Slab> slab) {
        this.slab = slab;
    }

    public void setSlabcount(int slabcount) {
        this.slabcount = slabcount;
    }
}
