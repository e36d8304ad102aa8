package com.valvatro.travel.model.entity;

import java.io.Serializable;

/**
 * A report reason. Serializable: handed to the report screen as "reportTypeEntity".
 */
public class ReportTypeEntity implements Serializable {
    private int childType;
    private String type;

    public ReportTypeEntity(int childType, String type) {
        this.childType = childType;
        this.type = type;
    }

    public int getChildType() {
        return childType;
    }

    public String getType() {
        return type;
    }
}
