/*
 * Mutable bean holding a package fee, type, phone, name and a CompanyInfo.DataBean, with one plain
 * getter and setter per field. The fee is kept as a string. No setter checks or copies its
 * argument, so the company object stays shared with whoever set it.
 */
package com.alvilor.model;

public class PackageInfo extends BaseInfo {
    private String packageFee;
    private String type;
    private CompanyInfo.DataBean company_info;
    private String phone;
    private String name;

    public String getPackageFee() {
        return packageFee;
    }

    public void setPackageFee(String packageFee) {
        this.packageFee = packageFee;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public CompanyInfo.DataBean getCompany_info() {
        return company_info;
    }

    public void setCompany_info(CompanyInfo.DataBean company_info) {
        this.company_info = company_info;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
