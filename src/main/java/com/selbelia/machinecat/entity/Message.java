/*
 * Holds one page of message records: the outer class carries the status strings msg and ret, a
 * total count, paging settings and a list of DataBean entries, each describing one message tied to
 * an equipment number and name. Every member is a plain field with a getter and setter that store
 * and return values unchanged. Nothing is computed, validated or copied, so keeping count, pageNo,
 * pageSize and the list size consistent rests on whoever fills the object.
 */
package com.selbelia.machinecat.entity;

import java.util.ArrayList;

public class Message {


    /**
     * count is stored apart from data, and nothing ties it to data.size(); a count of 25 with a
     * list of 10 entries is an accepted state, as when one page of a larger result is held.
     */
    private int count;
    private String msg;
    private String orderBy;
    private int pageNo;
    private int pageSize;
    private String ret;
    /**
     * Typed as ArrayList rather than List, so setData accepts only that implementation, and a list
     * built another way must first be copied into an ArrayList. It stays null until setData is
     * called.
     */
    private ArrayList<DataBean> data;

    public int getCount() {
        return count;
    }

    /**
     * Returns the held list itself, so entries added or removed through it change this object's
     * contents.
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
     * Static nested, so it can be created without an enclosing Message instance.
     */
    public static class DataBean {

        private String byTime;
        private String eqName;
        private String eqNo;
        /**
         * gcpRecno, msgLevel and nickName are typed Object, so any value can be stored, and
         * callers must check the type or cast what they read back.
         */
        private Object gcpRecno;
        /**
         * hasRead is a String rather than a boolean, so readers compare its text instead of
         * testing a flag; an unset value is null.
         */
        private String hasRead;
        private String id;
        private String msgContent;
        private Object msgLevel;
        private String msgType;
        private Object nickName;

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

        public String getHasRead() {
            return hasRead;
        }

        public String getId() {
            return id;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public Object getMsgLevel() {
            return msgLevel;
        }

        public String getMsgType() {
            return msgType;
        }

        public Object getNickName() {
            return nickName;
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

        public void setMsgContent(String msgContent) {
            this.msgContent = msgContent;
        }

        public void setMsgLevel(Object msgLevel) {
            this.msgLevel = msgLevel;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public void setNickName(Object nickName) {
            this.nickName = nickName;
        }

    }
}
