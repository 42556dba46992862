/*
 * Lets the user page through pictures passed in the intent and deselect some before returning.
 * onCreate binds views, reads the extras and sets up the pager, then attaches listeners. Paging
 * updates the position hint and selection icon from selectedFlags, and the select button toggles
 * the flag for the current page. The back button, back key and commit button all return the paths
 * whose flags are still 0, with codes 40 or 45, while tapping a picture finishes without setting a
 * result.
 */
package com.selbelia.machinecat.picture;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbelia.machinecat.R;

import java.util.ArrayList;

/**
 * 大图浏览页面
 */
public class PictureBrowseActivity extends FragmentActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private ImageView backButton = null;// 返回按钮

    private ImageView selectButton = null;// 选择照片按钮

    private TextView commitButton = null;// 选择结束按钮

    private TextView positionHint = null;// 当前位置提示

    private NoScrollViewPager pager = null;

    private ArrayList<String> paths = null; // 图片路径数组

    // 用来记录每张图片的选择状态
    // 0表示选中，1表示取消选择，取消选择的图片在返回结果时从图片路径数组中剔除。
    private int[] selectedFlags;
    private int currentPosition = 0; // 当前的ViewPager位置
    private PictureAdapter adapter = null;

    /**
     * 绑定所有控件
     */
    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.back_image_picker);
        selectButton = (ImageView) findViewById(R.id.select_image_state_picker);
        commitButton = (TextView) findViewById(R.id.select_image_commit_picker);
        positionHint = (TextView) findViewById(R.id.current_position_hint);
        pager = (NoScrollViewPager) findViewById(R.id.viewpager_picture);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The same list object goes to the adapter and is trimmed later by buildResult.
        paths = this.getIntent().getStringArrayListExtra("all_paths");
        currentPosition = this.getIntent().getIntExtra("position", 0);
        // Any flag other than 0, including a missing extra, keeps the selection controls visible.
        int flag = this.getIntent().getIntExtra("flag", 1);
        if (0 == flag) { //表示是浏览，将所有和选择相关的按钮隐藏
            selectButton.setVisibility(View.GONE);
            positionHint.setVisibility(View.GONE);
            commitButton.setVisibility(View.GONE);
        }
        // New int arrays are all 0, so every picture starts selected.
        selectedFlags = new int[paths.size()];

        adapter = new PictureAdapter(this, paths);
        adapter.setListener(new FinishOnClickListener());
        pager.setAdapter(adapter);
        // The page-change listener is attached only after this in onCreate, so onPageSelected does
        // not run for the first page and the hint is set by hand below.
        pager.setCurrentItem(currentPosition);
        // Shown 1-based: position 0 of 5 reads "1 / 5".
        positionHint.setText(currentPosition + 1 + " / " + paths.size());
    }


    /**
     * 绑定所有监听器
     */
    private void bindListeners() {
        pager.setOnPageChangeListener(this);
        backButton.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    private Intent buildResult() {
        Intent resultIntent = new Intent();
        Bundle dataBundle = new Bundle();
        // 将取消选择的图片，即对应标记值为1的从图片数组中剔除
        for (int i = selectedFlags.length - 1; i >= 0; --i) {
            if (1 == selectedFlags[i]) {
                paths.remove(i);
                // Cleared, so a second call (a repeated back key) leaves the trimmed list as it is.
                selectedFlags[i] = 0;
            }
        }

        dataBundle.putStringArrayList("picList", paths);
        resultIntent.putExtras(dataBundle);
        return resultIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_big_pic_layout);
        // bindViews must run before initData, which sets the adapter and hint on the bound views.
        bindViews();
        initData();
        bindListeners();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The hint and the selection icon follow the newly shown page. Page 2 of 10 reads "3 / 10".
     */
    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        positionHint.setText(currentPosition + 1 + " / " + paths.size());
        // Flag 1 means deselected, so it shows the unselected icon; 0 shows the selected icon.
        if (selectedFlags[currentPosition] == 1) {
            selectButton.setImageResource(R.mipmap.picture_unselected);
        } else {
            selectButton.setImageResource(R.mipmap.pictures_selected);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back_image_picker:
                // Back returns code 40 and commit returns 45, both carrying the trimmed list, so
                // the caller can tell them apart by result code alone.
                setResult(40,buildResult());
                finish();
                break;
            case R.id.select_image_commit_picker:
                setResult(45, buildResult());
                finish();
                break;
            case R.id.select_image_state_picker:
                if (selectedFlags[currentPosition] == 1) {
                    // 如果图片已被取消选择，则重新选中
                    selectedFlags[currentPosition] = 0;
                    selectButton.setImageResource(R.mipmap.pictures_selected);
                } else {
                    selectedFlags[currentPosition] = 1;
                    selectButton.setImageResource(R.mipmap.picture_unselected);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    // 自定义的finish()点击项
    private class FinishOnClickListener implements
            PictureAdapter.OnPictureClickListener {
        @Override
        public void onPictureClick() {
            // Finishes without setResult, so this exit does not deliver the trimmed list.
            PictureBrowseActivity.this.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key takes the same path as the back button, and super.onKeyDown is skipped
            // for it, so the activity's own back handling does not also run.
            setResult(40,buildResult());
            this.finish();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }
}
