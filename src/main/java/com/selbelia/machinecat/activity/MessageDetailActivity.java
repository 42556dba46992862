/*
 * Shows one message, with its title, content and time taken from intent string extras, under a
 * title bar whose back button closes the screen.
 */
package com.selbelia.machinecat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selbelia.machinecat.R;
import com.selbelia.machinecat.base.BaseActivity;

public class MessageDetailActivity extends BaseActivity {
    @BindView(R.id.backBtn)
    Button backBtn;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.right_btn)
    Button rightBtn;
    @BindView(R.id.search_btn)
    Button searchBtn;
    @BindView(R.id.titleBar)
    RelativeLayout titleBar;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.timeTv)
    TextView timeTv;

    @Override
    protected int getLayoutId() {
        return R.layout.message_detail_layout;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleName.setText(R.string.msg_detail);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initParams() {
        // A missing extra gives null, which TextView shows as empty text. The keys title, content
        // and time must match what the starting code puts in the intent.
        titleTv.setText(getIntent().getStringExtra("title"));
        contentTv.setText(getIntent().getStringExtra("content"));
        timeTv.setText(getIntent().getStringExtra("time"));
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListeners() {

    }
}
