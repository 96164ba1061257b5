/*
 * Mutable settings record of fifteen public boxed fields, all null until assigned; resetDefaults
 * sets only label, count, retries, hidden and note, and leaves the other ten untouched.
 */
package com.brarenor.database.entity;

public class SettingEntity {
    public Long version;

    public Long userId;

    public String name;

    public String valueText;

    public Integer sortOrder;

    public Integer priority;

    public Integer type;

    public Boolean enabled;

    public String group;

    public String icon;

    public String label;

    public Integer count;

    public Integer retries;

    public Boolean hidden;

    public String note;

    /**
     * After this call the five fields are non-null: two empty strings, two zeros and false.
     */
    public void resetDefaults()
    {
        label="";
        count=0;
        retries=0;
        hidden=false;
        note="";
    }

}
