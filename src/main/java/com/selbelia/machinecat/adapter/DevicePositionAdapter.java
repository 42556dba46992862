/*
 * Binds each device position to a list row: an asset image picked by product type code, the
 * nickname, the address or a no-address text, and a third text. In mode 2 that text is the
 * distance, and otherwise it is the last update time. Fault, working and divider icons follow two
 * "1" flags.
 */
package com.selbelia.machinecat.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.selbelia.machinecat.R;
import com.selbelia.machinecat.entity.DevicePosition;
import com.selbelia.machinecat.image.ImageLoader;
import com.selbelia.machinecat.util.DateUtils;

import java.util.Date;
import java.util.List;

public class DevicePositionAdapter extends com.zhy.adapter.recyclerview.CommonAdapter<DevicePosition.DataBean> {
    public int viewMode = 1;
    /**
     * Formatted once, when the adapter is built, and shown for every device without an update
     * time.
     */
    public String defaultTime ;
    public DevicePositionAdapter(Context c,int layoutId, List datas,int vm) {
        super(c, layoutId, datas);
        viewMode = vm;
        defaultTime = DateUtils.formatDateTime(new Date());
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder vh, DevicePosition.DataBean device, int position) {
        // The image path is the "1014/" asset folder plus the product type code and ".png".
        ImageLoader.loadFromAssets(mContext, "1014/"  + device.getEqProductTypeCode()+".png", (ImageView) vh.getView(R.id.deviceImg));
        vh.setText(R.id.titleTv, (device.getNickName().toString()));
        // The location icon is turned on first so that recycled rows in mode 2 show it; the other
        // mode hides it again below.
        vh.setVisible(R.id.localIv,true);
        if(device.getAddress()!=null && device.getAddress().length()>0){
            vh.setText(R.id.addressTv, device.getAddress());
        }else{
            vh.setText(R.id.addressTv, mContext.getString(R.string.have_no_address));
        }
        // Mode 2 shows the distance, or a no-distance text when it is null. Any other mode shows
        // the time icon and the normalized update time.
        if(viewMode==2){
            if(device.getDistance()!=null){
                vh.setText(R.id.distanceTv, device.getDistance());
            }else{
                vh.setText(R.id.distanceTv, mContext.getString(R.string.have_no_distance));
            }
        }else{
            vh.setVisible(R.id.timeIv,true );
            vh.setVisible(R.id.localIv, false);
            if(device.getGkUpdateTime()!=null && device.getGkUpdateTime().length()>0){
                vh.setText(R.id.distanceTv,DateUtils.normalizeDateTime(device.getGkUpdateTime()));
            } else {
                vh.setText(R.id.distanceTv, defaultTime);
            }
        }

        // Flags are compared with the string "1", so null or any other value counts as off.
        if("1".equals(device.getHasFault())){
            vh.setVisible(R.id.faultIv, true);
        }else{
            vh.setVisible(R.id.faultIv, false);
        }

        if("1".equals(device.getEqSDStatus())){
            vh.setVisible(R.id.workIv, true);
        }else{
            vh.setVisible(R.id.workIv, false);
        }

        // The divider shows when at least one of the fault and working icons is visible.
        if("1".equals(device.getEqSDStatus()) || "1".equals(device.getHasFault())){
            vh.setVisible(R.id.textLineIv, true);
        }else{
            vh.setVisible(R.id.textLineIv, false);
        }

    }

}
