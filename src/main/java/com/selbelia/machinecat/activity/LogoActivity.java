/*
 * Shows a screen with login, register and try-out controls whose clicks all arrive in onClick
 * through LogoActivity_ViewBinding; the lifecycle hooks have no work to do.
 */
package com.selbelia.machinecat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selbelia.machinecat.MainActivity;
import com.selbelia.machinecat.R;
import com.selbelia.machinecat.base.BaseActivity;

public class LogoActivity extends BaseActivity {

    @BindView(R.id.loginBtn)
    Button loginBtn;

    @BindView(R.id.rigistBtn)
    Button rigistBtn;
    @BindView(R.id.tryoutTv)
    TextView tryoutTv;

    @Override
    protected int getLayoutId() {
        return R.layout.logo_layout;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initListeners() {
    }

     /**
      * The login button opens MainActivity without finishing this activity, so back returns here.
      */
     @OnClick({R.id.loginBtn, R.id.rigistBtn, R.id.tryoutTv})
     public void onClick(View view) {
         switch (view.getId()) {
             case R.id.tryoutTv:
                 break;
             case R.id.rigistBtn:
                 break;
             case R.id.loginBtn:
                 startActivity(new Intent(LogoActivity.this,MainActivity.class));
                 break;
         }
     }

}
