/*
 * Shows one filtered list of messages inside MessageActivity, with pull-to-refresh and automatic
 * load-more. The fragment never fetches data itself. Refresh, load-more and the offline retry all
 * ask the activity to loadPage with this fragment's filterId. The activity answers by calling
 * showMessages, which merges the page into the messages list the adapter draws. Item clicks and
 * deletes arrive through MessageAdapter.MessageClickListener; they are reported to the activity
 * and applied to the local list. currentPage and loading carry the paging state between these
 * calls.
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
import com.selbelia.machinecat.activity.MessageActivity;
import com.selbelia.machinecat.activity.MessageDetailActivity;
import com.selbelia.machinecat.adapter.MessageAdapter;
import com.selbelia.machinecat.base.BaseFragment;
import com.selbelia.machinecat.entity.Message;
import com.selbelia.machinecat.util.DateUtils;
import com.selbelia.machinecat.util.NetworkUtils;
import com.selbelia.machinecat.view.CatRefreshHeader;
import com.selbelia.machinecat.view.PageStateManager;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class MessageChildFragment extends BaseFragment implements MessageAdapter.MessageClickListener {

    /**
     * Used when creating the fragment for a given filter; filterId is stored both in the field and
     * in the arguments.
     */
    public MessageChildFragment(String filterId) {
        super();
        this.filterId = filterId;
        // Kept in the arguments too, which the system hands back when it recreates the fragment
        // through the empty constructor.
        Bundle arguments = new Bundle();
        arguments.putString("filterId", filterId);
        setArguments(arguments);
    }

    public MessageChildFragment() {

    }

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.pageManager)
    PageStateManager pageManager;

    @BindView(R.id.refresh)
    TwinklingRefreshLayout refresh;

    private MessageAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * This same list instance is handed to MessageAdapter in initData. showMessages and the item
     * handlers edit it in place and then notify the adapter.
     */
    public ArrayList<Message.DataBean> messages;

    /**
     * Last page number delivered to showMessages; load-more asks for currentPage + 1.
     */
    private int currentPage = 1;

    private MessageActivity messageActivity;

    /**
     * Set when a load-more request goes out and cleared in showMessages, so further load-more
     * events are dropped until an answer arrives.
     */
    private Boolean loading = false;

    /**
     * Stays "0" when no filter reaches the fragment through the constructor or the arguments.
     */
    private String filterId = "0";

    @Override
    protected void initViews() {
        refresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-to-refresh requests page 0 and leaves the loading flag untouched.
                messageActivity.loadPage(filterId, 0);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                if (!loading) {
                    loading = true;
                    messageActivity.loadPage(filterId, currentPage + 1);
                }
            }
        });
    }

    /**
     * Called by the activity with a fetched page. Example: currentPage is 2, so load-more requests
     * 3. An answer of page 3 with 10 items appends them and sets currentPage to 3, and the next
     * load-more asks for 4. A null list only stops the spinners; currentPage and the shown items
     * stay as they were.
     */
    public void showMessages(int page, ArrayList<Message.DataBean> messages) {
        if (refresh != null) {
            refresh.finishRefreshing();
            refresh.finishLoadmore();
            loading = false;
        }
        if (messages != null) {
            // An empty answer shows the empty state only for page 0 or 1; an empty later page
            // keeps the items already on screen.
            if (messages.size() == 0 && page <= 1)
                pageManager.showEmpty();
            else
                pageManager.showContent();

            currentPage = page;
            if (this.messages == null)
                this.messages = new ArrayList<>();
            // Only page 1 replaces the list; every other page number, 0 included, is appended.
            if (page == 1)
                this.messages.clear();
            this.messages.addAll(messages);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(int position) {
        // gcpRecno may be null, in which case an empty string is sent in its place.
        if (messages.get(position).getGcpRecno() != null) {
            messageActivity.insertMessageStatus(messages.get(position).getGcpRecno().toString(), messages.get(position).getMsgContent(), messages.get(position).getMsgType());
        } else {
            messageActivity.insertMessageStatus("", messages.get(position).getMsgContent(), messages.get(position).getMsgType());
        }

        Intent intent = new Intent(messageActivity, MessageDetailActivity.class);
        intent.putExtra("title", messages.get(position).getEqNo());
        intent.putExtra("content", messages.get(position).getMsgContent());
        intent.putExtra("time", DateUtils.formatTimestamp(messages.get(position).getByTime()));
        startActivity(intent);
        // The item is marked read in the local list, and only its row is redrawn.
        messages.get(position).setHasRead("1");
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onItemDelete(int position) {
        // The delete request goes to the activity by id and message type, and the row is removed
        // from the adapter and the list right away.
        messageActivity.deleteMessage(messages.get(position).getId(), messages.get(position).getMsgType());

        adapter.notifyItemRemoved(position);
        messages.remove(position);
    }

    @Override
    protected void initParams() {
        messageActivity = (MessageActivity) getActivity();
        messages = new ArrayList<>();
        // A recreated fragment gets filterId back from the arguments; when no value is stored, the
        // current field value is kept.
        if (getArguments() != null)
            filterId = getArguments().getString("filterId", filterId);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Needs messages to exist already, which initParams ensures by creating it.
        adapter = new MessageAdapter(getContext(), messages, this);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);
        CatRefreshHeader header = new CatRefreshHeader(getContext());
        refresh.setHeaderView(header);
        refresh.setWaveHeight(100);
        refresh.setOverScrollBottomShow(false);
        // With auto load-more on, onLoadMore can fire without a pull gesture, which is why the
        // loading flag guards it.
        refresh.setAutoLoadMore(true);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
    }

    @Override
    protected void loadData() {
        // Only the offline case is handled here: an error page whose retry requests page 1.
        if (!NetworkUtils.isNetworkAvailable(messageActivity)) {
            pageManager.showNetworkError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageActivity.loadPage(filterId, 1);
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_fragment_layout;
    }
}
