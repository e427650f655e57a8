package com.alvilor.model;

/**
 * The parcel type and weight picked in ChooseTypeWeightActivity, returned as the
 * Serializable extra "type_weight". weight is the typed text.
 */
public class TypeWeightInfo extends BaseInfo {
    private String typeName;
    private String weight;
    private String remark;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
