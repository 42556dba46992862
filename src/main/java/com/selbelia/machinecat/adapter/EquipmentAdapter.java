package com.selbelia.machinecat.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.selbelia.machinecat.R;
import com.selbelia.machinecat.entity.Equipment;
import com.selbelia.machinecat.image.ImageLoader;

import java.util.List;

public class EquipmentAdapter extends com.zhy.a.a.a_2<Equipment.DataBean> {
    public int viewMode = 1;
    public EquipmentAdapter(Context c,int layoutId, List datas) {
        super(c, layoutId, datas);
    }

    @Override
    protected void a(com.zhy.a.a.a.c vh, Equipment.DataBean device, int position) {
        // The asset path comes from the product type code. For example, code 7 loads "1012/7.png".
        ImageLoader.loadFromAssets(c, "1012/" + device.getEqProductTypeCode()+".png", (ImageView) vh.a(R.id.deviceImg));
        vh.a(R.id.titleTv, (device.getNickName().toString()));

        // lossTv and workIv are exclusive: each row shows exactly one of them.
        if("1".equals(device.getEqSDStatus())){
            vh.a(R.id.lossTv, false);
            vh.a(R.id.workIv, true);
        }else{
            vh.a(R.id.lossTv, true);
            vh.a(R.id.workIv, false);
        }


        if("1".equals(device.getHasFault())){
            vh.a(R.id.breakTv, true);
        }else{
            vh.a(R.id.breakTv, false);
        }

        if("1".equals(device.getHasKeep())){
            vh.a(R.id.maintainTv, true);
        }else{
            vh.a(R.id.maintainTv, false);
        }

        // getHeapWorkTime must not be null here. An empty value falls back to the "0小时" text.
        if(device.getHeapWorkTime().length()>0) {
            vh.a(R.id.totalTimeTv, String.format(c.getString(R.string.work_total_time, device.getHeapWorkTime())));
        }else{
            vh.a(R.id.totalTimeTv, String.format(c.getString(R.string.work_total_time, "0小时")));
        }
    }

}
