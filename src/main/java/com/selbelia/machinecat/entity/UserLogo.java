/*
 * Holds the status strings msg and ret, a url string and a wildcard data list; each accessor
 * stores or returns its value unchanged.
 */
package com.selbelia.machinecat.entity;

import java.util.List;

public class UserLogo {


    private String msg;
    private String ret;
    private String url;
    /**
     * As a List<?>, data yields its elements only as Object and accepts no additions except null.
     */
    private List<?> data;

    public List<?> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getRet() {
        return ret;
    }

    public String getUrl() {
        return url;
    }

    public void setData(List<?> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
