/*
 * Shows one message in a swipe row and turns taps into actions. In normal mode a tap closes the
 * swipe and reports the click, a long press toggles the checkbox and reports a long click, and the
 * delete view hands the message to the swipe listener. The checkbox change listener is the one
 * path that reports selection to the adapter and shades the row, and both taps and bind() reach it
 * by calling setChecked. Every listener reads mMessage or mPosition, so bind() must run before the
 * row is used.
 */
package com.jalrazo.ccmframework.ui.messages.adapters.viewHolders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.api.Message;
import com.jalrazo.ccmframework.ui.common.TextViewTF;
import com.jalrazo.ccmframework.ui.messages.Utils;
import com.jalrazo.ccmframework.ui.messages.adapters.MessageAdapter;
import com.jalrazo.ccmframework.ui.utils.Views;
import com.jalrazo.ccmframework.ui.utils.swipe.SwipeLayout;

import org.joda.time.DateTime;

public class MessageViewHolder extends RecyclerView.ViewHolder {
    private MessageViewHolderListener mViewHolderListener;
    private MessageAdapter.MessageAdapterListener mListener;

    private SwipeLayout swipeRow;
    private Utils mUtils;
    private View frameSelect;
    private CheckBox checkBoxSelect;

    private View viewReadIndicator;
    private TextViewTF textTitle;
    private TextViewTF textDateSent;
    private TextViewTF textSubject;
    private View viewDateContent;

    /**
     * Set only by bind(); the adapter passes its own position plus one.
     */
    private int mPosition;
    private Message mMessage;
    private boolean mIsMultiSelectEnabled;

    private MessageViewSwipeListener messageViewSwipeListener;

    public MessageViewHolder(View itemView, Context context, MessageAdapter.MessageAdapterListener listener, MessageViewHolderListener messageViewHolderListener) {
        super(itemView);
        mListener = listener;
        mViewHolderListener = messageViewHolderListener;
        mUtils = new Utils(context);

        swipeRow = (SwipeLayout) Views.findById(itemView, R.id.swipeRow);
        viewReadIndicator = Views.findById(itemView, R.id.viewReadIndicator);
        textDateSent = (TextViewTF) Views.findById(itemView, R.id.textDateSent);
        textTitle = (TextViewTF) Views.findById(itemView, R.id.textTitle);
        textSubject = (TextViewTF) Views.findById(itemView, R.id.textSubject);
        viewDateContent = Views.findById(itemView, R.id.viewDateContent);
        frameSelect = Views.findById(itemView, R.id.frameSelect);
        checkBoxSelect = (CheckBox) Views.findById(itemView, R.id.checkBoxSelect);

        swipeRow.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Check for multi delete mode
                if (!mIsMultiSelectEnabled) {
                    swipeRow.close();
                    mListener.onMessageClick(mMessage, mPosition);
                } else {
                    // In multi-select a tap only flips the box; the change listener below then
                    // reports the selection.
                    checkBoxSelect.setChecked(!checkBoxSelect.isChecked());

                }
            }
        });

        swipeRow.getSurfaceView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Toggles in either mode; returning true consumes the press, so the tap handler
                // above does not also run.
                checkBoxSelect.setChecked(!checkBoxSelect.isChecked());
                mListener.onMessageLongClick(mMessage);
                return true;
            }
        });

        View delete = Views.findById(itemView, R.id.viewDelete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is closed before the listener is told, whether or not a listener is set.
                swipeRow.close();
                if (messageViewSwipeListener != null){
                    messageViewSwipeListener.deleteOnSwipe(mMessage);
                }
            }
        });

        // CompoundButton calls this only when the checked state really changes, including changes
        // made by bind(). Example: a recycled row that was checked and is then bound in normal
        // mode reports onMessageSelected(false, id) for the newly bound message, because mMessage
        // is set first.
        checkBoxSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mViewHolderListener.onMessageSelected(isChecked, mMessage.getId());
                if (isChecked) {
                    swipeRow.setBackgroundResource(R.color.ccm_silver);
                } else {
                    swipeRow.setBackgroundResource(R.color.white);
                }
            }
        });
    }

    public void setMessageViewSwipeListener(MessageViewSwipeListener messageViewSwipeListener){
        this.messageViewSwipeListener = messageViewSwipeListener;
    }

    public void bind(Message message, int position, boolean multiSelect, boolean isSelected) {
        // Fields are set before any setChecked below, so a triggered change listener reports the
        // new message's ID.
        mMessage = message;
        mPosition = position;
        mIsMultiSelectEnabled = multiSelect;

        if (mMessage.getRead()) {
            viewReadIndicator.setBackgroundResource(R.drawable.message_read_indicator);
        } else {
            viewReadIndicator.setBackgroundResource(R.drawable.message_unread_indicator);
        }

        textTitle.setText(mMessage.getTitle());
        textDateSent.setText(mUtils.getFormatted(mMessage, DateTime.now()));
        textSubject.setText(mMessage.getSubject());

        if (mIsMultiSelectEnabled) {
            // Swipe-to-delete is off while the checkbox frame shows.
            swipeRow.setSwipeEnabled(false);
            checkBoxSelect.setChecked(isSelected);
            frameSelect.setVisibility(View.VISIBLE);
        } else {
            swipeRow.setSwipeEnabled(true);
            // If the box was checked, this removes the message's ID from the adapter's marked list
            // through the change listener.
            checkBoxSelect.setChecked(false);
            frameSelect.setVisibility(View.GONE);
        }
    }

    public interface MessageViewHolderListener {
        void onMessageSelected(boolean selected, Long messageId);
    }

    public interface MessageViewSwipeListener{
        void deleteOnSwipe(Message message);
    }
}
