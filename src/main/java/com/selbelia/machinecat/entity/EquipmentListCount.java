/*
 * Holds ret, msg and a list of DataBean entries, each with two counts stored as text; getters and
 * setters pass values through unchanged.
 */
package com.selbelia.machinecat.entity;

import java.util.List;

public class EquipmentListCount
{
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

    public static class DataBean
    {
        /**
         * Both counts are Strings, so a caller needs Integer.parseInt, e.g. "12" gives 12, and
         * null or non-numeric text makes that call throw.
         */
        private String totalCount;
        private String workingCount;

        public String getTotalCount()
        {
            return totalCount;
        }

        public String getWorkingCount()
        {
            return workingCount;
        }

        public void setTotalCount( String totalCount )
        {
            this.totalCount = totalCount;
        }

        public void setWorkingCount( String workingCount )
        {
            this.workingCount = workingCount;
        }
    }
}
