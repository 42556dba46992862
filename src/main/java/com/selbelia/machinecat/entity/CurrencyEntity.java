/*
 * Holds a ret status, a msg text and an untyped data list; the wildcard means callers can read
 * entries only as Object.
 */
package com.selbelia.machinecat.entity;

import java.util.List;

public class CurrencyEntity
{
    /**
     * Never set by this class itself; null until setData runs.
     */
    private List<?> data;
    private String  msg;
    private String  ret;

    public List<?> getData()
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

    public void setData( List<?> data )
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
}
