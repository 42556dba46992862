/*
 * Holds status strings and a list of DataBean records describing messages per equipment, with the
 * same fields as the nested record in Message except that msgLevel is typed as String and two
 * Object fields, listType and prodTypeName, are added. The two record classes are unrelated types,
 * so a record of one cannot be passed where the other is expected without copying it field by
 * field. Getters and setters only store and return values.
 */
package com.selbelia.machinecat.entity;

import java.util.List;

public class RollingTips {

    private String msg;
    private String ret;
    /**
     * The list reference is kept as given and returned as is, so changes made through getData show
     * up here; it is null until setData runs.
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

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public static class DataBean {

        private String byTime;
        private String eqName;
        private String eqNo;
        private Object gcpRecno;
        private String hasRead;
        private String id;
        /**
         * listType, gcpRecno, nickName and prodTypeName are typed Object, so any value fits, and
         * reading them needs an instanceof check or a cast.
         */
        private Object listType;
        private String msgContent;
        /**
         * msgLevel is a String here but an Object in the Message record, so code copying between
         * the two records must convert it.
         */
        private String msgLevel;
        private String msgType;
        private Object nickName;
        private Object prodTypeName;

        public String getByTime() {
            return byTime;
        }

        public String getEqName() {
            return eqName;
        }

        public String getEqNo() {
            return eqNo;
        }

        public Object getGcpRecno() {
            return gcpRecno;
        }

        /**
         * hasRead is text rather than a boolean, and it stays null until it is set.
         */
        public String getHasRead() {
            return hasRead;
        }

        public String getId() {
            return id;
        }

        public Object getListType() {
            return listType;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public String getMsgLevel() {
            return msgLevel;
        }

        public String getMsgType() {
            return msgType;
        }

        public Object getNickName() {
            return nickName;
        }

        public Object getProdTypeName() {
            return prodTypeName;
        }

        public void setByTime(String byTime) {
            this.byTime = byTime;
        }

        public void setEqName(String eqName) {
            this.eqName = eqName;
        }

        public void setEqNo(String eqNo) {
            this.eqNo = eqNo;
        }

        public void setGcpRecno(Object gcpRecno) {
            this.gcpRecno = gcpRecno;
        }

        public void setHasRead(String hasRead) {
            this.hasRead = hasRead;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setListType(Object listType) {
            this.listType = listType;
        }

        public void setMsgContent(String msgContent) {
            this.msgContent = msgContent;
        }

        public void setMsgLevel(String msgLevel) {
            this.msgLevel = msgLevel;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public void setNickName(Object nickName) {
            this.nickName = nickName;
        }

        public void setProdTypeName(Object prodTypeName) {
            this.prodTypeName = prodTypeName;
        }
    }
}
