/*
 * One tab of the equipment list inside EquipmentFragment, chosen by type. The parent does the
 * fetching: pulling down calls loadEquipment(0, type), reaching the end calls
 * loadEquipment(currentPage + 1, type), and results return through showData. showData fills the
 * equipments list shared with the adapter and records the page. Tapping a row opens the equipment
 * detail web page and passes type and position along, and updateNickName edits one row in place.
 */
package com.selbelia.machinecat.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.selbelia.machinecat.R;
import com.selbelia.machinecat.activity.WebAcitivity;
import com.selbelia.machinecat.adapter.EquipmentAdapter;
import com.selbelia.machinecat.api.AuthParams;
import com.selbelia.machinecat.base.BaseFragment;
import com.selbelia.machinecat.entity.Equipment;
import com.selbelia.machinecat.util.NetworkUtils;
import com.selbelia.machinecat.view.CatRefreshHeader;
import com.selbelia.machinecat.view.PageStateManager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener;

import java.net.URLEncoder;
import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class EquipmentChildFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.pageManager)
    PageStateManager pageManager;
    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;

    public ArrayList<Equipment.DataBean> equipments;
    private EquipmentAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Last page shown by showData, starting at 1; load-more asks for the next one.
     */
    private int currentPage=1;
    private Boolean loading=false;
    private EquipmentFragment parentFragment;
    /**
     * Sent to the parent with every load and put in the detail intent; the no-argument constructor
     * leaves it at 0.
     */
    private int type=0;
    public EquipmentChildFragment() {
    }

    public EquipmentChildFragment(int type){
        this.type=type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_recycle_fragment_layout;
    }

    public void updateNickName(int position,String nickName){
        equipments.get(position).setNickName(nickName);
        adapter.notifyItemChanged(position);
    }

    /**
     * Page 1 replaces the list and any other page appends to it. With refresh bound, the spinners
     * stop and loading clears even for null items. Null items change nothing else, not even
     * currentPage, so the next load-more asks for the same page again. For example, after page 2
     * is shown load-more requests 3; if page 3 arrives empty, the content stays and currentPage
     * becomes 3.
     */
    public void showData(int page, ArrayList<Equipment.DataBean> items){
        if (refresh!=null){
            refresh.finishRefreshing();
            refresh.finishLoadmore();
            loading=false;
        }
        if(items!=null) {
            if (items.size() == 0 && page == 1) {
                pageManager.showEmpty();
            } else {
                pageManager.showContent();
            }
            currentPage=page;
            if(equipments==null) {
                equipments = new ArrayList<>();
            }
            if (page==1){
                equipments.clear();
            }
            equipments.addAll(items);

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Takes the list built in initParams, so showData must keep mutating that instance.
        this.adapter = new EquipmentAdapter(this.getContext(), R.layout.equipment_list_item_layout, this.equipments);
        layoutManager=new LinearLayoutManager(this.getContext());

        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);

        CatRefreshHeader header=new CatRefreshHeader(getContext());
        refresh.setHeaderView(header);
        refresh.setWaveHeight(100);
        refresh.setOverScrollBottomShow(false);
        refresh.setAutoLoadMore(true);
    }

    @Override
    protected void initParams() {
        // The cast requires this fragment to be nested inside an EquipmentFragment.
        parentFragment= (EquipmentFragment) getParentFragment();
        equipments=new ArrayList<>();
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {  //刷新
                parentFragment.loadEquipment(0,type);
            }
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {  //加载更多
                if(loading) {  //防止网络没返回的时候再次加载
                    return;
                }
                loading=true;
                parentFragment.loadEquipment(currentPage+1,type);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent=new Intent(parentFragment.getActivity(),WebAcitivity.class);
                AuthParams authParams=new AuthParams();
                try {
                    // Any exception here, such as from a null eqNo, leaves eqNo out of the query.
                    authParams.addParam("eqNo", URLEncoder.encode(equipments.get(position).getEqNo(), "utf-8"));
                }catch (Exception e){

                }
                authParams.addParam("prodType",equipments.get(position).getEqProductTypeCode());
                // Every tab uses pageType sbxq, whatever its type.
                authParams.addParam("pageType", "sbxq");
                intent.putExtra("url", "https://portal.example/webECC/machineCat/skip.html?" + authParams.toQueryString());

                intent.putExtra("eqNo",equipments.get(position).getEqNo());
                intent.putExtra("type",type);
                intent.putExtra("position",position);
                intent.putExtra("title",getString(R.string.equipment_detail));
                // Request code 22, with type and position as extras alongside the URL.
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
        // Only the offline case is handled: the error page's retry asks the parent for page 1 of
        // this tab.
        if (!NetworkUtils.isNetworkAvailable(parentFragment.mainActivity)) {
            pageManager.showNetworkError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    parentFragment.loadEquipment(1,type);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
