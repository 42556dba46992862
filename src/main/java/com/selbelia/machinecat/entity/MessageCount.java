/*
 * Holds the status strings msg and ret and a list of DataBean tallies, each with three int message
 * counts; accessors store and return values as given.
 */
package com.selbelia.machinecat.entity;

import java.util.List;

public class MessageCount {


    private String msg;
    private String ret;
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

        /**
         * The three counts are independent ints with no check that allMsgCount covers the other
         * two. Any unset count reads as 0, so 0 cannot tell a true zero from a missing value.
         */
        private int allMsgCount;
        private int faultMsgCount;
        private int keepMsgCount;

        public int getAllMsgCount() {
            return allMsgCount;
        }

        public int getFaultMsgCount() {
            return faultMsgCount;
        }

        public int getKeepMsgCount() {
            return keepMsgCount;
        }

        public void setAllMsgCount(int allMsgCount) {
            this.allMsgCount = allMsgCount;
        }

        public void setFaultMsgCount(int faultMsgCount) {
            this.faultMsgCount = faultMsgCount;
        }

        public void setKeepMsgCount(int keepMsgCount) {
            this.keepMsgCount = keepMsgCount;
        }
    }
}
