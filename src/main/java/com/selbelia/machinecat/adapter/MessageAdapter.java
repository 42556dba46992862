/*
 * Shows messages in swipeable rows with a level icon, the equipment number as title, a formatted
 * time, the content, and a title color for read or unread. Taps on the row, title or content
 * report an item click, and the delete button reports a delete, both through MessageClickListener.
 */
package com.selbelia.machinecat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selbelia.machinecat.R;
import com.selbelia.machinecat.entity.Message;
import com.selbelia.machinecat.util.DateUtils;
import com.selbelia.machinecat.view.ItemRemoveRecycleView;

import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter {
    private ArrayList<Message.DataBean> messages;
    private Context context;
    private LayoutInflater inflater;
    private MessageClickListener clickListener;

    public interface MessageClickListener {
        void onItemClick(int position);

        void onItemDelete(int position);
    }

    /**
     * The fragment is cast to MessageClickListener, so a fragment that does not implement it
     * throws ClassCastException here.
     */
    public MessageAdapter(Context c, ArrayList<Message.DataBean> ms,  Fragment fragment) {
        context = c;
        inflater = LayoutInflater.from(context);
        messages = ms;
        clickListener = (MessageClickListener) fragment;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return messages!=null? messages.size():0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final ItemRemoveRecycleView.ItemViewHolder vh = (ItemRemoveRecycleView.ItemViewHolder) viewHolder;
        final Message.DataBean message = messages.get(position);

        // Level 2 gets the ordinary icon and 1 the grave one. A missing, empty or other level
        // clears the background with resource 0, and so does a non-numeric one, whose
        // NumberFormatException is caught. Example: "1" shows grave and "x" clears it.
        try {
            if (message.getMsgLevel()!=null && message.getMsgLevel().toString().length()>0){
                if(Integer.valueOf(message.getMsgLevel().toString())==2){
                    vh.levelView.setBackgroundResource(R.mipmap.ordinary_msg);
                }else if(Integer.valueOf(message.getMsgLevel().toString())==1){
                    vh.levelView.setBackgroundResource(R.mipmap.grave_msg);
                }else{
                    vh.levelView.setBackgroundResource(0);
                }
            }else{
                vh.levelView.setBackgroundResource(0);
            }
        } catch (Exception e) {
            vh.levelView.setBackgroundResource(0);
        }

        vh.titleTv.setText(message.getEqNo());
        vh.timeTv.setText(DateUtils.formatTimestamp(message.getByTime()));
        vh.contentTv.setText(message.getMsgContent());

        // Read messages ("1") get a grey title and all others a dark one; both cases are set
        // because rows are recycled.
        if("1".equals(message.getHasRead())){
            vh.titleTv.setTextColor(Color.parseColor("#999999"));
        }else{
            vh.titleTv.setTextColor(Color.parseColor("#222222"));
        }

        // Each listener reads the holder's position at click time, not the captured position, so
        // it reports the right row after rows above are removed.
        vh.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(viewHolder.getLayoutPosition());
            }
        });

        vh.titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(viewHolder.getLayoutPosition());
            }
        });

        vh.contentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(viewHolder.getLayoutPosition());
            }
        });

        vh.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemDelete(viewHolder.getLayoutPosition());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = inflater.inflate(R.layout.message_item_layout, viewGroup, false);
        // onBindViewHolder casts every holder to ItemRemoveRecycleView.ItemViewHolder, which is
        // why only that type is created.
        return new ItemRemoveRecycleView.ItemViewHolder(v);
    }

}
