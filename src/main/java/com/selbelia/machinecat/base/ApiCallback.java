/*
 * Base callback for okhttp-utils requests that returns the body together with values cut out of
 * the request URL. Subclasses register a query key and a value length with putIndex.
 * parseNetworkResponse then cuts each value from the URL and appends them as JSON after the body,
 * and onError cuts the same values for onFailure. On a reply whose "ret" is "600", onResponse
 * shows its message, opens AccountActivity and removes the stored login name and ticket, then
 * still passes the reply to onSuccess.
 */
package com.selbelia.machinecat.base;

import android.content.Intent;

import com.selbelia.machinecat.ProApplication;
import com.selbelia.machinecat.R;
import com.selbelia.machinecat.activity.AccountActivity;
import com.selbelia.machinecat.util.AppManager;
import com.selbelia.machinecat.util.SpUtils;
import com.selbelia.machinecat.util.ToastUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiCallback extends Callback {
    /**
     * Maps a query key to how many characters of its value to cut, starting one character after
     * the end of the key, which skips the '='.
     */
    private HashMap<String,Integer> indexes = new HashMap<>();
    /**
     * Filled by parseNetworkResponse or onError and cleared before each refill; it stays empty
     * when no keys are registered.
     */
    private HashMap<Object,Object> results = new HashMap<>();
    private String errorMessage = "";
    public void setErrorMessage(int id) {
        errorMessage = ProApplication.getInstance().getString(id);
    }
    public void setErrorMessage(String message) {
        errorMessage = message;
    }

    public void putIndex(String key,int length){
        indexes.put(key, length);
    }

    public abstract void onSuccess(String response, int id, HashMap<Object, Object> results);

    public abstract void onFailure(Call call, Exception e, int id, HashMap<Object, Object> results);

    @Override
    public void onError(Call call, Exception e, int id) {
        if(indexes.size()>0){
            results.clear();
            String url = call.request().url().toString();
            for(String key:indexes.keySet()){
                // For key "id" with length 3 and a URL containing "id=123&", indexOf gives the
                // key's start p, so the cut runs from p+3 to p+6 and yields "123".
                results.put(key,url.substring(url.indexOf(key)+key.length()+1,url.indexOf(key)+key.length()+indexes.get(key)+1));
            }
        }
        // A null message shows no toast at all; an empty one shows the default network-failure
        // string instead.
        if(errorMessage!=null)
        if(errorMessage.length()>0)
            ToastUtils.showLong(errorMessage);
        else
            ToastUtils.showResLong(R.string.get_data_fail_check_network);
        onFailure(call, e, id,results);
    }

    @Override
    public void onResponse(Object response, int id) {
        try{
            JSONObject jsonObject = new JSONObject(response.toString());
            if("600".equals(jsonObject.optString("ret"))){
                ToastUtils.showLong(jsonObject.optString("msg"));
                Intent intent = new Intent(AppManager.getInstance().currentActivity(), AccountActivity.class);
                AppManager.getInstance().currentActivity().startActivity(intent);
                SpUtils.remove("loginName");
                SpUtils.remove("ticket");

            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Reached also after the "600" branch or a body that is not JSON, so subclasses receive
        // every reply.
        onSuccess(response.toString(), id, results);
    }

    @Override
    public Object parseNetworkResponse(Response response, int id) throws IOException {
        // The body is kept as it is; the space added below is the last one, since the sliced values
        // hold none, and separates the body from them.
        String value = response.body().string();
        if(indexes.size()>0){
            results.clear();
            String url = response.request().url().toString();
            for(String key:indexes.keySet()){
                results.put(key,url.substring(url.indexOf(key)+key.length()+1,url.indexOf(key)+key.length()+indexes.get(key)+1));
            }
            value +=" "+new JSONObject(results);

        }
        return value;
    }

    /**
     * Splits a reply at the space parseNetworkResponse put before the sliced values: the body,
     * then the values.
     */
    protected static String[] splitValues(String result) {
        // The lookahead matches only a space with no later space, so "{"a":1} {"id":"123"}" yields
        // two parts; with no keys registered nothing was appended, and a body containing spaces
        // would be split at its own last space.
        return result.split(" (?=[^ ]*$)");
    }
}
