/*
 * Stores one page of device records: the paging values count, pageNo, pageSize and orderBy sit
 * beside the ret and msg strings and a list of DataBean rows. Each accessor reads or writes a
 * single field with no checks, so the object holds exactly what its setters were given. Unlike
 * Equipment.DataBean, each row here also carries a distance, and hasKeep and listType are typed
 * Object rather than String.
 */
package com.selbelia.machinecat.entity;

import java.util.ArrayList;

public class DevicePosition {

    /**
     * The int fields count, pageNo and pageSize default to 0, so a 0 cannot be told apart from a
     * value that was never set.
     */
    private int count;
    private ArrayList<DataBean> data;
    private String msg;
    private String orderBy;
    private int pageNo;
    private int pageSize;
    private String ret;

    public int getCount() {
        return count;
    }

    /**
     * Returns the stored ArrayList itself, not a copy, so adding or removing rows through it
     * changes this object; null until setData runs.
     */
    public ArrayList<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getRet() {
        return ret;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    /**
     * One device row with every value kept as text; numbers such as latitude, longitude and
     * distance must be parsed by the caller, e.g. Double.parseDouble("31.5") gives 31.5, and a
     * null or non-numeric string makes that call throw.
     */
    public static class DataBean {

        private String address;
        private String distance;
        private String eqNo;
        private String eqProductTypeCode;
        private String eqSDStatus;
        private String gkUpdateTime;
        private String hasFault;
        /**
         * Declared as Object, so whatever value was set comes back unchanged and callers must
         * check its runtime type before casting.
         */
        private Object hasKeep;
        private String heapWorkTime;
        private String latitude;
        /**
         * Also typed Object; the same runtime-type check is needed before use.
         */
        private Object listType;
        private String longitude;
        private String nickName;

        public String getAddress() {
            return address;
        }

        public String getDistance() {
            return distance;
        }

        public String getEqNo() {
            return eqNo;
        }

        public String getEqProductTypeCode() {
            return eqProductTypeCode;
        }

        public String getEqSDStatus() {
            return eqSDStatus;
        }

        public String getGkUpdateTime() {
            return gkUpdateTime;
        }

        public String getHasFault() {
            return hasFault;
        }

        public Object getHasKeep() {
            return hasKeep;
        }

        public String getHeapWorkTime() {
            return heapWorkTime;
        }

        public String getLatitude() {
            return latitude;
        }

        public Object getListType() {
            return listType;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getNickName() {
            return nickName;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setEqNo(String eqNo) {
            this.eqNo = eqNo;
        }

        public void setEqProductTypeCode(String eqProductTypeCode) {
            this.eqProductTypeCode = eqProductTypeCode;
        }

        public void setEqSDStatus(String eqSDStatus) {
            this.eqSDStatus = eqSDStatus;
        }

        public void setGkUpdateTime(String gkUpdateTime) {
            this.gkUpdateTime = gkUpdateTime;
        }

        public void setHasFault(String hasFault) {
            this.hasFault = hasFault;
        }

        public void setHasKeep(Object hasKeep) {
            this.hasKeep = hasKeep;
        }

        public void setHeapWorkTime(String heapWorkTime) {
            this.heapWorkTime = heapWorkTime;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setListType(Object listType) {
            this.listType = listType;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
}
