/*
 * Fills a mostly static about screen: the app name in bold, a version line made of a label string
 * plus the package's version name, and a title bar whose back button closes the screen. Of
 * BaseActivity's hooks, only initViews does work here, and it sets up the title bar itself by
 * calling initTitleBar.
 */
package com.selbelia.machinecat.activity;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbelia.machinecat.R;
import com.selbelia.machinecat.base.BaseActivity;
import com.selbelia.machinecat.util.PackageUtils;

public class AboutUsActivity extends BaseActivity {
    private RelativeLayout titleBar;

    private Button rightButton;

    private Button backButton;

    private Button searchButton;

    private TextView titleName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initViews() {
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText(getResources().getString(R.string.app_name));

        // Bold comes from the paint's fake-bold flag rather than a bold typeface, so it works on
        // whatever font the view already uses.
        TextPaint tp = tv_name.getPaint();
        tp.setFakeBoldText(true);

        ((TextView) findViewById(R.id.tv_version)).setText(getResources()
                .getString(R.string.current_version) + PackageUtils.getVersionName(this, "com.selbelia.machinecat"));
        initTitleBar();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initTitleBar() {
        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        rightButton = (Button) findViewById(R.id.right_btn);
        backButton = (Button) findViewById(R.id.backBtn);
        searchButton = (Button) findViewById(R.id.searchBtn);
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(R.string.about_us);

        // findViewById returns null when the layout has no view with that id, so the close
        // listener is attached only when a back button was found.
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
