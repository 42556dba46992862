/*
 * Shows image folders in a popup list and reports a tapped folder to a listener. The constructor
 * hands the folder list to BasePopupWindow, and the inherited items and context fields are read by
 * initViews, which binds each row, and by initEvents, which forwards clicks. initEvents uses
 * dirList, so it relies on initViews having set it first.
 */
package com.selbelia.machinecat.picture;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selbelia.machinecat.R;
import com.selbelia.machinecat.util.common.BasePopupWindow;
import com.selbelia.machinecat.util.common.CommonAdapter;
import com.selbelia.machinecat.util.common.ViewHolder;

import java.util.List;

/**
 * 自定义文件夹列表选择器
 *
 */
public class DirectoryPicker extends BasePopupWindow<ImageDirectory> {

    // 列表
    private ListView dirList;
    // 选中回调
    private OnDirectorySelectedListener listener = null;

    public DirectoryPicker(int width, int height, List<ImageDirectory> dirs, View anchor) {
        super(anchor, width, height, true, dirs);
    }

    @Override
    protected void initParams(Object... objects) {

    }

    @Override
    public void initViews() {
        dirList = (ListView) findViewById(R.id.id_list_dir);
        // Each row shows the folder name, its cover image and its count with the 张 suffix, so a
        // count of 12 shows as "12张".
        dirList.setAdapter(new CommonAdapter<ImageDirectory>(context, items, R.layout.list_dir_item) {
            @Override
            public void convert(ViewHolder helper, ImageDirectory item) {
                // 设置文件夹名
                helper.setText(R.id.id_dir_item_name,item.getName());
                // 设置文件夹首图
                helper.setImagePath(R.id.id_dir_item_image,item.getCover());
                // 设置图片数量
                helper.setText(R.id.id_dir_item_count,item.getCount() + "张");
            }
        });

    }

    @Override
    public void initEvents() {
        dirList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click before setListener is called, or after the listener is set back to null,
                // is ignored.
                if (listener != null){
                    // position indexes items directly, so the rows and items must stay in the same
                    // order.
                    listener.onDirectorySelected(items.get(position));
                }
            }
        });

    }

    @Override
    public void init() {

    }

    public void setListener(OnDirectorySelectedListener listener) {
        this.listener = listener;
    }

    public interface OnDirectorySelectedListener{

        void onDirectorySelected(ImageDirectory directory);
    }
}
