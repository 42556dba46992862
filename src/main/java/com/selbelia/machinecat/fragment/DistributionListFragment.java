/*
 * Shows the device list of DistributionActivity in a pull-to-refresh RecyclerView and turns each
 * tap into a device detail web page. The activity does the fetching: pulling down calls its
 * loadPage(0), reaching the end calls loadNextPage(), and results come back through showData.
 * showData fills the devices list, which the adapter shares. The loading flag allows one load-more
 * request at a time until showData clears it. updateNickName and refreshDistances edit rows in
 * place once the list is filled, the latter using the activity's myLocation.
 */
package com.selbelia.machinecat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.selbelia.machinecat.R;
import com.selbelia.machinecat.activity.DistributionActivity;
import com.selbelia.machinecat.activity.WebAcitivity;
import com.selbelia.machinecat.adapter.DevicePositionAdapter;
import com.selbelia.machinecat.api.AuthParams;
import com.selbelia.machinecat.base.BaseFragment;
import com.selbelia.machinecat.entity.DevicePosition;
import com.selbelia.machinecat.util.DecimalUtils;
import com.selbelia.machinecat.util.NetworkUtils;
import com.selbelia.machinecat.view.DistributionRefreshHeader;
import com.selbelia.machinecat.view.PageStateManager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener;

import java.net.URLEncoder;
import java.util.ArrayList;

public class DistributionListFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.pageManager)
    PageStateManager pageManager;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;

    private LinearLayoutManager layoutManager;
    private DevicePositionAdapter adapter;
    /**
     * The same list instance is handed to the adapter in initData, so showData mutates it in place
     * rather than replacing it.
     */
    public ArrayList<DevicePosition.DataBean> devices;

    /**
     * True from a load-more request until showData answers; while it is set, further load-more
     * gestures are dropped.
     */
    private Boolean loading=false;

    @Override
    protected int getLayoutId() {
        return R.layout.base_recycle_fragment_layout;
    }

    /**
     * position indexes devices and is the same value sent as the position extra when the detail
     * page was opened; an index outside the list throws IndexOutOfBoundsException. Only that row
     * is redrawn.
     */
    public void updateNickName(int position,String nickName){
        devices.get(position).setNickName(nickName);
        adapter.notifyItemChanged(position);
    }

    /**
     * Page 1 replaces the list and any other page appends to it. A null newDevices leaves the list
     * and page state as they are, but loading is still cleared once refresh is bound. An empty
     * page 1 shows the empty state, while an empty later page keeps the content shown.
     */
    public void showData(int page, ArrayList<DevicePosition.DataBean> newDevices){
        // refresh is null after the view binding's unbind(), so a late answer skips the spinner
        // reset and leaves loading set.
        if(refresh!=null){
            refresh.finishRefreshing();
            refresh.finishLoadmore();
            loading=false;
        }

        if(newDevices != null){
            if(newDevices.size()==0&&page==1){
                pageManager.showEmpty();
            }else{
                pageManager.showContent();
            }
            if(devices==null){
                devices=new ArrayList<>();
            }
            if (page==1){
               devices.clear();
            }
            devices.addAll(newDevices);
            // getAdapter() returns the adapter built in initData, which reads this same list.
            recyclerview.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        layoutManager=new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(layoutManager);
        // Reads distributionActivity and devices, so initParams must have run before this.
        adapter = new DevicePositionAdapter(getContext(), R.layout.distribution_list_item_layout2,
                devices,distributionActivity.actionType);
        recyclerview.setAdapter(adapter);

        DistributionRefreshHeader header=new DistributionRefreshHeader(getContext());
        refresh.setHeaderView(header);
        // Header drag range of 140, no bottom overscroll bounce, and load-more starting
        // automatically at the end of the list.
        refresh.setWaveHeight(140);
        refresh.setOverScrollBottomShow(false);
        refresh.setAutoLoadMore(true);
    }

    private DistributionActivity distributionActivity;
    @Override
    protected void initParams() {
        // The cast fails unless the host activity is a DistributionActivity; both fields set here
        // are read by initData.
        distributionActivity= (DistributionActivity) getActivity();
        devices=new ArrayList<>();
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {  //刷新
                distributionActivity.loadPage(0);
            }
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {  //加载更多
                if(loading){ //防止网络没返回的时候再次加载
                    return;
                }
                loading=true;
                distributionActivity.loadNextPage();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent=new Intent(distributionActivity,WebAcitivity.class);
                AuthParams authParams=new AuthParams();
                try {
                    // Any exception while encoding, such as from a null eqNo, leaves eqNo out of
                    // the query; prodType is added unencoded.
                    authParams.addParam("eqNo", URLEncoder.encode(devices.get(position).getEqNo(),"utf-8"));
                }catch (Exception e){

                }
                authParams.addParam("prodType",devices.get(position).getEqProductTypeCode());
                // actionType picks the title and pageType: 1 gives ssgk, 2 sbxq, 3 fxbb, and any
                // other value sbxq with the activity's own title.
                if(distributionActivity.actionType==1){     //工况运行页面
                    intent.putExtra("title",getString(R.string.working_condition_detail));
                    authParams.addParam("pageType","ssgk");
                }else if(distributionActivity.actionType == 2){     //设备详情页面
                    intent.putExtra("title", getString(R.string.equipment_detail));
                    authParams.addParam("pageType", "sbxq");
                }else if(distributionActivity.actionType==3) {
                    intent.putExtra("title",getString(R.string.report_detail));
                    authParams.addParam("pageType", "fxbb");
                }else{
                    intent.putExtra("title", distributionActivity.title);
                    authParams.addParam("pageType", "sbxq");
                }
                intent.putExtra("url", "https://portal.example/webECC/machineCat/skip.html?" + authParams.toQueryString());

                // eqNo goes here unencoded, unlike in the URL query.
                intent.putExtra("eqNo",devices.get(position).getEqNo());
                intent.putExtra("type",0);
                intent.putExtra("position",position);

                startActivityForResult(intent,22);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void loadData() {
        // Only the offline case is handled here: the page shows a network error whose retry asks
        // the activity for page 1, which showData treats as a full replacement. When the network
        // is available this method loads nothing.
        if (!NetworkUtils.isNetworkAvailable(distributionActivity)) {
            pageManager.showNetworkError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    distributionActivity.loadPage(1);
                }
            });
        }
    }

    /**
     * Needs distributionActivity.myLocation to be set. AMapUtils gives metres, so a bean 2500 m
     * away yields the string "2.5" before truncateToTwoDecimals and the km format string. Beans
     * with a null or empty latitude or longitude keep their old distance. A non-numeric coordinate
     * makes parseDouble throw out of the loop.
     */
    public void refreshDistances(){
        for (int i=0;i<devices.size();i++){
            DevicePosition.DataBean bean = devices.get(i);
            if(bean.getLatitude() != null && bean.getLongitude()!=null && bean.getLatitude().length()>0 && bean.getLongitude().length()>0){
                float distance = AMapUtils.calculateLineDistance(distributionActivity.myLocation,new LatLng(Double.parseDouble(bean.getLatitude()),
                        Double.parseDouble(bean.getLongitude())));
                bean.setDistance(String.format(distributionActivity.getString(R.string.km), DecimalUtils.truncateToTwoDecimals(distance/1000+"")));
            }
        }
        recyclerview.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
