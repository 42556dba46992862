/*
 * Holds a trail reply: a ret code, a message and a list of points, each with latitude and
 * longitude kept as strings.
 */
package com.selbelia.machinecat.entity;

import java.util.List;

/**
 * A machine's trail: its positions in time order, as numeric strings.
 */
public class DeviceTrail {

    private String msg;
    private String ret;
    /**
     * Nothing in this class assigns data, msg or ret, so getData returns null until something
     * outside fills the field.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getRet() {
        return ret;
    }

    public static class DataBean {

        private String latitude;
        private String longitude;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
