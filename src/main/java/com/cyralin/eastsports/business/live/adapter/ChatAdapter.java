/*
 * Renders live-room chat messages in a RecyclerView as two bubble styles. getItemViewType compares
 * each message's uid with the current chatID: a match picks the right-hand layout, and anything
 * else picks the left-hand one. onCreateViewHolder inflates the matching layout. onBindViewHolder
 * then fills in the avatar, nickname, text and time. Only left-hand rows make the text clickable,
 * and a click passes the sender's nickname to the ShowSoftInputListener set through
 * setInputListener.
 */
package com.cyralin.eastsports.business.live.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyralin.eastsports.R;
import com.cyralin.eastsports.base.BaseApplication;
import com.cyralin.eastsports.business.live.model.bean.ChatMsgBean;
import com.cyralin.eastsports.manager.LoginManager;
import com.cyralin.eastsports.utils.DeviceUtil;
import com.cyralin.eastsports.utils.GlideUtil;
import com.cyralin.eastsports.utils.TimeUtils;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter {
    /**
     * These values are returned by getItemViewType and tested in onCreateViewHolder; they only
     * need to differ from each other.
     */
    private static final int TYPE_CHAT_LEFT = 1;
    private static final int TYPE_CHAT_RIGHT = 0;
    private List<ChatMsgBean.ChatBean> data;
    private String chatID;

    public ChatAdapter(List<ChatMsgBean.ChatBean> data, String chatID) {
        this.data = data;
        this.chatID = chatID;
    }

    /**
     * Replaces the list reference and redraws every row. Passing null empties the view through
     * getItemCount.
     */
    public void setData(List<ChatMsgBean.ChatBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter, so rows already on screen keep their side until they are
     * rebound or setData is called.
     */
    public void setChatID(String chatID) {
        this.chatID = chatID;

    }

    @Override
    public int getItemViewType(int position) {
        int temp;
        // A message counts as the viewer's own when its uid equals chatID with "wxty" or "dfty" in
        // front. For example, chatID "42" matches uid "wxty42" or "dfty42". equals is called on
        // the literal, so a null uid falls to the left side.
        if (("wxty" + chatID).equals(data.get(position).getUid()) || ("dfty"+chatID).equals(data.get(position).getUid())) {
            temp = TYPE_CHAT_RIGHT;
        } else {
            temp = TYPE_CHAT_LEFT;
        }
        return temp;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two constants, and getItemViewType never
        // returns one.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_CHAT_LEFT) {
            holder = new ChatLfetViewHolder(LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.item_chat_left, parent, false));
        } else if (viewType == TYPE_CHAT_RIGHT) {
            holder = new ChatRightViewHolder(LayoutInflater.from(BaseApplication.getContext()).inflate(R.layout.item_chat_right, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A row whose bean or msg is null is left unbound, so a recycled holder keeps the previous
        // message's content.
        if (data.get(position) == null || data.get(position).getMsg() == null){
            return;
        }
        ChatMsgBean.ChatBean chatBean = data.get(position);
        ChatMsgBean.MsgBean msgBean = chatBean.getMsg();
        if (holder instanceof ChatLfetViewHolder) {
            LoginManager.getInstance().getHeadpic();
            // Only a non-empty headpic starting with "http" is loaded through GlideUtil, with the
            // default avatar as placeholder. Otherwise the default avatar is set directly, so a
            // recycled view loses the old picture.
            if (!TextUtils.isEmpty(chatBean.getHeadpic()) && chatBean.getHeadpic().startsWith("http")) {
                GlideUtil.circlImage(BaseApplication.getContext(), ((ChatLfetViewHolder) holder).mIvHead, chatBean.getHeadpic(), R.drawable.bg_user_default);
            } else {
                ((ChatLfetViewHolder) holder).mIvHead.setImageResource(R.drawable.bg_user_default);
            }
            ((ChatLfetViewHolder) holder).mTvContent.setText(msgBean.getText());
            ((ChatLfetViewHolder) holder).mTvName.setText(DeviceUtil.isMobileNO(chatBean.getNickname()) ? DeviceUtil.hidePhone(chatBean.getNickname()) : chatBean.getNickname());
            ((ChatLfetViewHolder) holder).mTvTime.setText(TimeUtils.getCommentShowTime(chatBean.getTs()));
            ((ChatLfetViewHolder) holder).setItemClick(chatBean.getNickname());

        } else if (holder instanceof ChatRightViewHolder) {
            // Same avatar rule as left-hand rows. Right-hand rows get no click listener.
            if (!TextUtils.isEmpty(chatBean.getHeadpic()) && chatBean.getHeadpic().startsWith("http")) {
                GlideUtil.circlImage(BaseApplication.getContext(), ((ChatRightViewHolder) holder).mIvHead, chatBean.getHeadpic(), R.drawable.bg_user_default);
            } else {
                ((ChatRightViewHolder) holder).mIvHead.setImageResource(R.drawable.bg_user_default);
            }
            ((ChatRightViewHolder) holder).mTvName.setText(DeviceUtil.isMobileNO(chatBean.getNickname()) ? DeviceUtil.hidePhone(chatBean.getNickname()) : chatBean.getNickname());
            ((ChatRightViewHolder) holder).mTvContent.setText(msgBean.getText());
            ((ChatRightViewHolder) holder).mTvTime.setText(TimeUtils.getCommentShowTime(chatBean.getTs()));
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ChatLfetViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvHead;
        TextView mTvName;
        TextView mTvTime;
        TextView mTvContent;
        View itemView;

        public ChatLfetViewHolder(View itemView) {
            super(itemView);
            mIvHead = itemView.findViewById(R.id.iv_head);
            mTvName = itemView.findViewById(R.id.tv_nickname);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvContent = itemView.findViewById(R.id.tv_content);
            this.itemView = itemView;
        }

        /**
         * Sets a new click listener on the message text on every bind, replacing the previous
         * row's listener. The listener reads inputListener when clicked, not when set, so a
         * listener registered later still receives clicks.
         */
        public void setItemClick(String name) {
            mTvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (inputListener != null) {
                        inputListener.showInput(name);
                    }
                }
            });
        }
    }

    public class ChatRightViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvHead;
        TextView mTvName;
        TextView mTvTime;
        TextView mTvContent;

        public ChatRightViewHolder(View itemView) {
            super(itemView);
            mIvHead = itemView.findViewById(R.id.iv_head);
            mTvName = itemView.findViewById(R.id.tv_nickname);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvContent = itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Optional. While it is null, taps on left-hand messages do nothing.
     */
    private ShowSoftInputListener inputListener;

    public void setInputListener(ShowSoftInputListener inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * Callback for a tap on another user's message. It receives that message's raw nickname, not
     * the masked one shown on screen.
     */
    public interface ShowSoftInputListener {
        void showInput(String nickname);
    }
}
