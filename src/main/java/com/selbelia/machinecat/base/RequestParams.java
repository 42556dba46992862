/*
 * Collects request parameters in one static, insertion-ordered map shared by every instance. reset
 * clears it before a new request, the add methods fill it, and it is read back as a map, as JSON
 * or as a query string. Because the map is static, parameters added through any instance appear in
 * all of them until the next reset.
 */
package com.selbelia.machinecat.base;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class RequestParams {
    private static LinkedHashMap<String,String> params = new LinkedHashMap<>();

    public static LinkedHashMap reset(){
        if(params==null) {
            params = new LinkedHashMap<>();
        }
        params.clear();
        return params;
    }

    public void removeParam(String key){
        if(params.containsKey(key))
            params.remove(key);
    }

    /**
     * A null or empty key is ignored, and a repeated key overwrites its earlier value.
     */
    public void addIntParam(String key, int value) {
        if(!TextUtils.isEmpty(key))
            params.put(key, String.valueOf(value));
    }

    public void addParam(String key, String value) {
        if(!TextUtils.isEmpty(key))
            params.put(key, value);
    }

    public HashMap getMap(){
        return params;
    }

    public String toJson() {
        return new JSONObject(params).toString();
    }

    public String  toQueryString(){
        StringBuffer buffer = new StringBuffer();
        for(String key:params.keySet()){
            buffer.append(key+"="+params.get(key)+"&");
        }
        // For a=1 and b=x the buffer holds "a=1&b=x&", and cutting the last '&' gives "a=1&b=x";
        // an empty map gives "".
        return buffer.toString().length()>0?buffer.toString().substring(0,buffer.length()-1):"";
    }
}
