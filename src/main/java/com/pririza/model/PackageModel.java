package com.pririza.model;

/**
 * A DTH connection package with its sub product, text, key, parent and amount.
 */
public class PackageModel {
    private String name;
    private String sub_product;
    private String description;
    private String package_key;
    private String parent_name;
    private String amount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSub_product() {
        return sub_product;
    }

    public void setSub_product(String sub_product) {
        this.sub_product = sub_product;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPackage_key() {
        return package_key;
    }

    public void setPackage_key(String package_key) {
        this.package_key = package_key;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
