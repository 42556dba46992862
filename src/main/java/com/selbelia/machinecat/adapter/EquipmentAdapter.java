/*
 * Binds each equipment record to a list row: an image from the "1012/" asset folder named by
 * product type code, the nickname, and three badges from "1" flags. The status flag picks working
 * or offline, and the others mark fault and maintenance. A total work time line comes last.
 */
package com.selbelia.machinecat.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.selbelia.machinecat.R;
import com.selbelia.machinecat.entity.Equipment;
import com.selbelia.machinecat.image.ImageLoader;

import java.util.List;

public class EquipmentAdapter extends com.zhy.adapter.recyclerview.CommonAdapter<Equipment.DataBean> {
    public int viewMode = 1;
    public EquipmentAdapter(Context c,int layoutId, List datas) {
        super(c, layoutId, datas);
    }

    @Override
    protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder vh, Equipment.DataBean device, int position) {
        ImageLoader.loadFromAssets(mContext, "1012/" + device.getEqProductTypeCode()+".png", (ImageView) vh.getView(R.id.deviceImg));
        vh.setText(R.id.titleTv, (device.getNickName().toString()));

        // Status "1" shows the working icon and hides the offline label; any other status,
        // including null, does the reverse.
        if("1".equals(device.getEqSDStatus())){
            vh.setVisible(R.id.lossTv, false);
            vh.setVisible(R.id.workIv, true);
        }else{
            vh.setVisible(R.id.lossTv, true);
            vh.setVisible(R.id.workIv, false);
        }


        if("1".equals(device.getHasFault())){
            vh.setVisible(R.id.breakTv, true);
        }else{
            vh.setVisible(R.id.breakTv, false);
        }

        // Badges are set both ways because recycled rows keep whatever visibility was set last.
        if("1".equals(device.getHasKeep())){
            vh.setVisible(R.id.maintainTv, true);
        }else{
            vh.setVisible(R.id.maintainTv, false);
        }

        // An empty work time falls back to a zero-hours literal placed in the same format string.
        if(device.getHeapWorkTime().length()>0) {
            vh.setText(R.id.totalTimeTv, String.format(mContext.getString(R.string.work_total_time, device.getHeapWorkTime())));
        }else{
            vh.setText(R.id.totalTimeTv, String.format(mContext.getString(R.string.work_total_time, "0小时")));
        }
    }

}
