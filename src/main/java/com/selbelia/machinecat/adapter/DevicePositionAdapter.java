package com.selbelia.machinecat.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.selbelia.machinecat.R;
import com.selbelia.machinecat.entity.DevicePosition;
import com.selbelia.machinecat.image.ImageLoader;
import com.selbelia.machinecat.util.DateUtils;

import java.util.Date;
import java.util.List;

/**
 * Binds one device row. With viewMode 2, distanceTv shows the distance. Any other value shows the
 * last update time there.
 */
public class DevicePositionAdapter extends com.zhy.a.a.a_2<DevicePosition.DataBean> {
    public int viewMode = 1;
    public String defaultTime ;
    public DevicePositionAdapter(Context c,int layoutId, List datas,int vm) {
        super(c, layoutId, datas);
        viewMode = vm;
        // Set once when the adapter is built. Rows with no update time show this construction
        // time, not the time they are bound.
        defaultTime = DateUtils.formatDateTime(new Date());
    }

    @Override
    protected void a(com.zhy.a.a.a.c vh, DevicePosition.DataBean device, int position) {
        // The asset path comes from the product type code. For example, code 12 loads
        // "1014/12.png".
        ImageLoader.loadFromAssets(c, "1014/"  + device.getEqProductTypeCode()+".png", (ImageView) vh.a(R.id.deviceImg));
        vh.a(R.id.titleTv, (device.getNickName().toString()));
        vh.a(R.id.localIv,true);
        if(device.getAddress()!=null && device.getAddress().length()>0){
            vh.a(R.id.addressTv, device.getAddress());
        }else{
            vh.a(R.id.addressTv, c.getString(R.string.have_no_address));
        }
        if(viewMode==2){
            if(device.getDistance()!=null){
                vh.a(R.id.distanceTv, device.getDistance());
            }else{
                vh.a(R.id.distanceTv, c.getString(R.string.have_no_distance));
            }
        }else{
            vh.a(R.id.timeIv,true );
            vh.a(R.id.localIv, false);
            if(device.getGkUpdateTime()!=null && device.getGkUpdateTime().length()>0){
                vh.a(R.id.distanceTv,DateUtils.normalizeDateTime(device.getGkUpdateTime()));
            } else {
                vh.a(R.id.distanceTv, defaultTime);
            }
        }

        if("1".equals(device.getHasFault())){
            vh.a(R.id.faultIv, true);
        }else{
            vh.a(R.id.faultIv, false);
        }

        if("1".equals(device.getEqSDStatus())){
            vh.a(R.id.workIv, true);
        }else{
            vh.a(R.id.workIv, false);
        }

        // The text line shows whenever either the work icon or the fault icon shows.
        if("1".equals(device.getEqSDStatus()) || "1".equals(device.getHasFault())){
            vh.a(R.id.textLineIv, true);
        }else{
            vh.a(R.id.textLineIv, false);
        }

    }

}
