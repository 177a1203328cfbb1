/*
 * Holds one city record made of an ID, a display name and a parent code. Extending LitePal's
 * DataSupport lets it be saved and queried as a table row, and the picker interface makes a picker
 * list show its name.
 */
package com.welvotec.law.db;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class CityBean extends DataSupport implements IPickerViewData,Serializable{
    private String cityID;
    private String name;
    private String parentCode;


    public CityBean() {
    }

    public CityBean(String cityID, String name, String parentCode) {
        this.cityID = cityID;
        this.name = name;
        this.parentCode = parentCode;
    }

    public String getCityID() {
        return cityID;
    }

    public String getName() {
        return name;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    @Override
    public String getPickerViewText() {
        return this.name;
    }
}
