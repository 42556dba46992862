/*
 * Carries a status string ret, a message msg and a list of DataBean entries, each describing one
 * app package by number, file path, force flag and platform fields. The class only stores and
 * returns values: nothing is checked or converted, and every field stays null until its setter
 * runs.
 */
package com.selbelia.machinecat.entity;

import java.util.List;

public class CheckUpdateResult
{
    /**
     * getData() returns this same list object, so changes made through it show up here; it may be
     * null if never set.
     */
    private List<DataBean> data;
    private String         msg;
    private String         ret;

    public List<DataBean> getData()
    {
        return data;
    }

    public String getMsg()
    {
        return msg;
    }

    public String getRet()
    {
        return ret;
    }

    public void setData( List<DataBean> data )
    {
        this.data = data;
    }

    public void setMsg( String msg )
    {
        this.msg = msg;
    }

    public void setRet( String ret )
    {
        this.ret = ret;
    }

    /**
     * Every field is a String, isForce included, so callers must compare or parse it themselves;
     * no default or validation applies.
     */
    public static class DataBean
    {
        private String appDescribe;
        private String appNo;
        private String filePath;
        private String isForce;
        private String platformNo;
        private String platformType;

        public String getAppDescribe()
        {
            return appDescribe;
        }

        public String getAppNo()
        {
            return appNo;
        }

        public String getFilePath()
        {
            return filePath;
        }

        public String getIsForce()
        {
            return isForce;
        }

        public String getPlatformNo()
        {
            return platformNo;
        }

        public String getPlatformType()
        {
            return platformType;
        }

        public void setAppDescribe( String appDescribe )
        {
            this.appDescribe = appDescribe;
        }

        public void setAppNo( String appNo )
        {
            this.appNo = appNo;
        }

        public void setFilePath( String filePath )
        {
            this.filePath = filePath;
        }

        public void setIsForce( String isForce )
        {
            this.isForce = isForce;
        }

        public void setPlatformNo( String platformNo )
        {
            this.platformNo = platformNo;
        }

        public void setPlatformType( String platformType )
        {
            this.platformType = platformType;
        }
    }
}
