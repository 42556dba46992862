/*
 * Request parameters that add the stored loginName and ticket, read through SpUtils, to the map
 * returned by reset().
 */
package com.selbelia.machinecat.api;

import com.selbelia.machinecat.base.RequestParams;
import com.selbelia.machinecat.util.SpUtils;

import java.util.LinkedHashMap;

/**
 * 认证请求参数
 */
public class AuthParams extends RequestParams {
    private static LinkedHashMap<String, String> params;

    public AuthParams() {
        params = reset();
        // Both values must be non-empty; if either is missing, neither is added.
        if (SpUtils.getString("loginName", "").length() > 0 && SpUtils.getString("ticket", "").length() > 0) {
            params.put("loginName", SpUtils.getString("loginName", ""));
            params.put("ticket", SpUtils.getString("ticket", ""));
        }
    }
}
