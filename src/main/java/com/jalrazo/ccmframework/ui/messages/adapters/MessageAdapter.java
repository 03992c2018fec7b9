/*
 * Feeds a list of messages into a swipeable RecyclerView: one message row per list entry, plus one
 * trailing load-more row whenever the adapter listener reports more messages. Selection is kept
 * here as a list of message IDs. Each message row's checkbox callback adds or removes its ID, and
 * onBindViewHolder reads the list back so a recycled row shows the right checked state. The
 * multi-select flag is pushed into every row on bind, while the swipe and load-more listeners
 * reach rows only when they are created.
 */
package com.jalrazo.ccmframework.ui.messages.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.api.Message;
import com.jalrazo.ccmframework.ui.messages.adapters.viewHolders.LoadMoreViewHolder;
import com.jalrazo.ccmframework.ui.messages.adapters.viewHolders.MessageViewHolder;
import com.jalrazo.ccmframework.ui.utils.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerSwipeAdapter {
    private static final int MESSAGE_VIEW = 0, LOAD_MORE_VIEW = 1;

    private Context mContext;
    private List<Message> mList;
    private MessageAdapterListener mListener;

    private boolean mMultiSelectEnabled;
    /**
     * IDs of checked messages, held with no duplicates; update() leaves it as is, so marks stay
     * tied to IDs across list refreshes until clearSelections() runs.
     */
    private ArrayList<Long> mMarkedForAction;
    /**
     * Both this listener and the load-more one are read only in onCreateViewHolder, so a listener
     * set after rows exist reaches only rows created later.
     */
    private MessageViewHolder.MessageViewSwipeListener swipeListener;
    private LoadMoreViewHolder.LoadMoreActionListener loadMoreActionListener;

    public MessageAdapter(Context context, List<Message> list, MessageAdapterListener listener) {
        super();
        mContext = context;
        mList = list;
        mListener = listener;
        mMarkedForAction = new ArrayList<>();
    }

    public void setMessageSwipeListener(MessageViewHolder.MessageViewSwipeListener listener){
        this.swipeListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder viewHolder;
        if (viewType == LOAD_MORE_VIEW) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.message_list_load_more, parent, false);
            viewHolder = new LoadMoreViewHolder(itemView, loadMoreActionListener);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.message_list_row_content, parent, false);
            viewHolder = new MessageViewHolder(itemView, mContext, mListener, new MessageViewHolder.MessageViewHolderListener() {
                @Override
                public void onMessageSelected(boolean selected, Long id) {
                    if (selected) {
                        // The contains check keeps each ID at most once, so a single remove below
                        // fully unmarks it.
                        if (!mMarkedForAction.contains(id)) {
                            mMarkedForAction.add(id);
                        }
                    } else {
                        // id is a Long, so this calls remove(Object) and drops the matching ID
                        // rather than the entry at an index.
                        mMarkedForAction.remove(id);
                    }
                }
            });
            ((MessageViewHolder) viewHolder).setMessageViewSwipeListener(swipeListener);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MessageViewHolder) {
            // Only positions inside the list are bound as messages (see getItemViewType).
            if (mList.size() > 0 && position < mList.size()) {
                final Message message = mList.get(position);
                // The checked state comes from the ID list, and the holder gets a 1-based
                // position, so tapping the first row reports position 1 to onMessageClick.
                boolean selected = mMarkedForAction.contains(message.getId());
                ((MessageViewHolder) holder).bind(message, position + 1, mMultiSelectEnabled, selected);
                mItemManger.bind(holder.itemView, position);
            }
        }
    }

    public void update(List<Message> messages) {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
        }
        mList.addAll(messages);

        notifyDataSetChanged();
    }

    public boolean isMultiDeleteEnabled() {
        return mMultiSelectEnabled;
    }

    public void setMultiSelectEnabled(boolean multiDeleteEnabled) {
        this.mMultiSelectEnabled = multiDeleteEnabled;
        notifyDataSetChanged();
    }

    /**
     * Returns null, not an empty list, when nothing is marked; otherwise builds new Message
     * objects carrying only the ID with read set to true, not the adapter's own items.
     */
    public List<Message> getMarkedMessages() {
        List<Message> markedList = null;
        if (mMarkedForAction.size() > 0) {
            markedList = new ArrayList<>();
            for (long id : mMarkedForAction) {
                Message message = new Message();
                message.setId(id);
                message.setRead(true);
                markedList.add(message);
            }
        }
        return markedList;
    }

    /**
     * List index equals adapter position because message rows start at 0, so each matching entry
     * refreshes only its own row.
     */
    public void markMessageAsRead(long messageId) {
        for (int x = 0; x < mList.size(); x++) {
            Message msg = mList.get(x);
            if (msg.getId() == messageId) {
                msg.setRead(true);
                notifyItemChanged(x);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions inside the list are message rows; the slot after them is the load-more row.
        if (mList != null && position < mList.size())
            return MESSAGE_VIEW;

        return LOAD_MORE_VIEW;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (mList != null) {
            // Example: 20 messages with more on the server gives 21 items, the last being the
            // load-more row; with no listener there is never a load-more row.
            if (mListener != null && mListener.hasMoreMessages()) {
                count = mList.size() + 1;
            } else {
                count = mList.size();
            }
        }
        return count;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipeRow;
    }

    public interface MessageAdapterListener {
        boolean hasMoreMessages();
        void onMessageClick(Message message, int position);
        void onMessageLongClick(Message message);
    }

    /**
     * Only empties the ID list; checkboxes already on screen change when their rows are next
     * bound.
     */
    public void clearSelections() {
        if (mMarkedForAction != null) {
            mMarkedForAction.clear();
        }
    }

    /**
     * Returns the live list, so later checks and clears show through to the caller.
     */
    public List<Long> getMarkedIDs() {
        return mMarkedForAction;
    }
    public void setLoadMoreActionListener(LoadMoreViewHolder.LoadMoreActionListener listener){
        this.loadMoreActionListener = listener;
    }
}
