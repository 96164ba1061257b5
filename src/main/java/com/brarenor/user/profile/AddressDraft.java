package com.brarenor.user.profile;

import com.brarenor.user.bean.AreaBean;

import java.util.ArrayList;

/**
 * One level of the address chooser: the province and city chosen so far (read from the level's
 * title) and the areas to choose from on this level. The chooser fills in the city or district
 * that a tap completes.
 */
public final class AddressDraft {
    private final String province;
    private String city;
    private String district;
    private final ArrayList<AreaBean> areaList;

    public AddressDraft(String province, String city, String district, ArrayList<AreaBean> areaList) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.areaList = areaList;
    }

    public final String getProvince() {
        return province;
    }

    public final String getCity() {
        return city;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final String getDistrict() {
        return district;
    }

    public final void setDistrict(String district) {
        this.district = district;
    }

    public final ArrayList<AreaBean> getAreaList() {
        return areaList;
    }
}
