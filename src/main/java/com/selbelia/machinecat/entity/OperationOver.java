/*
 * Holds the overview reply: a ret code, a message and a list of entries, each pairing a
 * description with a data string.
 */
package com.selbelia.machinecat.entity;

import java.util.List;

/**
 * The operation overview: one title and value per entry.
 */
public class OperationOver {

    private String msg;
    private String ret;
    /**
     * Nothing in this class assigns this list, so getData returns null until something outside
     * fills it.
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

        private String description;
        private String data;

        public String getDescription() {
            return description;
        }

        public String getData() {
            return data;
        }
    }
}
