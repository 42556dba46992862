/*
 * Holds a page of equipment rows with the same paging and status fields as DevicePosition: count,
 * pageNo, pageSize, orderBy, ret and msg, plus an ArrayList of DataBean. The accessors are plain
 * field reads and writes with no validation. Its DataBean lacks distance and types hasKeep and
 * listType as String, so the two classes cannot share a row type.
 */
package com.selbelia.machinecat.entity;

import java.util.ArrayList;

public class Equipment {

    /**
     * count, pageNo and pageSize are ints that default to 0 until set, so 0 also stands for never
     * set.
     */
    private int count;
    private String msg;
    private String orderBy;
    private int pageNo;
    private int pageSize;
    private String ret;
    private ArrayList<DataBean> data;

    public int getCount() {
        return count;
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

    /**
     * Returns the list object itself, so changes made through it are seen by every holder of this
     * Equipment; null until setData runs.
     */
    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setCount(int count) {
        this.count = count;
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

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * Each value is kept as a String, including coordinates and the flags hasFault and hasKeep, so
     * callers parse or compare the text themselves.
     */
    public static class DataBean {

        private String address;
        private String eqNo;
        private String eqProductTypeCode;
        private String eqSDStatus;
        private String gkUpdateTime;
        private String hasFault;
        private String hasKeep;
        private String heapWorkTime;
        /**
         * latitude and longitude stay strings here; a caller turning them into numbers must handle
         * null and malformed text.
         */
        private String latitude;
        private String listType;
        private String longitude;
        private String nickName;

        public String getAddress() {
            return address;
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

        public String getHasKeep() {
            return hasKeep;
        }

        public String getHeapWorkTime() {
            return heapWorkTime;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getListType() {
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

        public void setHasKeep(String hasKeep) {
            this.hasKeep = hasKeep;
        }

        public void setHeapWorkTime(String heapWorkTime) {
            this.heapWorkTime = heapWorkTime;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setListType(String listType) {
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
