/*
 * Holds status strings and a list of DataBean rows, each pairing a login name with score figures
 * and equipment tallies. The rows mix types: the equipment counts are ints that read 0 when unset,
 * while score, rank, rankPercent and onlineCount are Strings that read null when unset and must be
 * parsed before any arithmetic. Accessors store and return values without conversion.
 */
package com.selbelia.machinecat.entity;

import java.util.List;

public class Score {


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
         * createTime is an Object, so its runtime type depends on what was set, and callers must
         * check it before use.
         */
        private Object createTime;
        /**
         * Nothing keeps faultEquipCount and workEquipCount within totalEquipCount; for instance
         * total 10, working 8 and faulted 5 is accepted as is.
         */
        private int faultEquipCount;
        private String loginName;
        private String onlineCount;
        private String rank;
        /**
         * rankPercent is kept as text, so a value such as "12.5" needs Double.parseDouble before
         * it can be compared; a null value makes that call throw NullPointerException and
         * unparseable text makes it throw NumberFormatException.
         */
        private String rankPercent;
        private String score;
        private int totalEquipCount;
        private int workEquipCount;

        public Object getCreateTime() {
            return createTime;
        }

        public int getFaultEquipCount() {
            return faultEquipCount;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getOnlineCount() {
            return onlineCount;
        }

        public String getRank() {
            return rank;
        }

        public String getRankPercent() {
            return rankPercent;
        }

        public String getScore() {
            return score;
        }

        public int getTotalEquipCount() {
            return totalEquipCount;
        }

        public int getWorkEquipCount() {
            return workEquipCount;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public void setFaultEquipCount(int faultEquipCount) {
            this.faultEquipCount = faultEquipCount;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setOnlineCount(String onlineCount) {
            this.onlineCount = onlineCount;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public void setRankPercent(String rankPercent) {
            this.rankPercent = rankPercent;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setTotalEquipCount(int totalEquipCount) {
            this.totalEquipCount = totalEquipCount;
        }

        public void setWorkEquipCount(int workEquipCount) {
            this.workEquipCount = workEquipCount;
        }
    }
}
