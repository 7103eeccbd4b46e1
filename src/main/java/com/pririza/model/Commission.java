/*
 * Groups the commission entries for one provider type, together with an icon and a count, and
 * holds the per-provider rows as a list of DataOuter.
 */
package com.pririza.model;

import java.util.ArrayList;
import java.util.List;

public class Commission {
    private String icon;
    private int providerscount;
    private String providertype;
    /**
     * Starts as an empty list, so getData is not null on a fresh object; providerscount is stored
     * separately and nothing here keeps it equal to the list size.
     */
    private List<DataOuter> data = new ArrayList<>();

    public List<DataOuter> getData() {
        return this.data;
    }

    public String getIcon() {
        return this.icon;
    }

    public int getProviderscount() {
        return this.providerscount;
    }

    public String getProvidertype() {
        return this.providertype;
    }

    public void setData(List<DataOuter> data) {
        this.data = data;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setProviderscount(int providerscount) {
        this.providerscount = providerscount;
    }

    public void setProvidertype(String providertype) {
        this.providertype = providertype;
    }
}
