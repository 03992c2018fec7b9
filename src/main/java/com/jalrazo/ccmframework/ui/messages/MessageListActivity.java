/*
 * Shows the inbox as a RecyclerView backed by MessageAdapter and filled page by page by
 * MessagesPresenter, whose answers come back through the MessageListView callbacks. A long press
 * toggles a multi-select mode with a toolbar to cancel, mark the selected messages read, or delete
 * them in one batch, and a swipe deletes a single message. Tapping a row opens
 * MessageDetailActivity for a result, and the result code decides between reloading the list from
 * the start and only refreshing read flags. A delete made offline, or one that fails with a
 * network error, ends in a retry dialog that resends either the batch or the single message.
 */
package com.jalrazo.ccmframework.ui.messages;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.api.Message;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.network.api.RestApi;
import com.jalrazo.ccmframework.ui.ToolbarFragment;
import com.jalrazo.ccmframework.ui.common.ToastEx;
import com.jalrazo.ccmframework.ui.messages.adapters.MessageAdapter;
import com.jalrazo.ccmframework.ui.messages.adapters.viewHolders.LoadMoreViewHolder;
import com.jalrazo.ccmframework.ui.messages.adapters.viewHolders.MessageViewHolder;
import com.jalrazo.ccmframework.ui.messages.presenters.MessagesPresenter;
import com.jalrazo.ccmframework.ui.messages.views.DividerItemDecoration;
import com.jalrazo.ccmframework.ui.mvp.MvpBaseActivity;
import com.jalrazo.ccmframework.ui.presenters.views.MessageListView;
import com.jalrazo.ccmframework.ui.utils.DialogUtils;
import com.jalrazo.ccmframework.ui.utils.Views;
import com.jalrazo.ccmframework.utils.NetworkUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MessageListActivity extends MvpBaseActivity<MessageListView, MessagesPresenter> implements MessageListView,
        ToolbarFragment.ToolbarFragmentListener, MessageAdapter.MessageAdapterListener {

    /**
     * Message list; hidden while the empty-inbox view is shown.
     */
    private RecyclerView recyclerView;

    // Used to spin and wait
    private ProgressDialog mProgressDialog;

    // passed to mPresenter
    private RestApi mRestApi;

    // attached to recyclerview
    private MessageAdapter mAdapter;

    /**
     * Request code for the detail screen; onActivityResult ignores results that carry any other
     * code.
     */
    public static final int DETAIL_ACTIVITY_REQUEST_CODE = 40;

    /**
     * Result codes set by MessageDetailActivity: 60 after it pulled more messages from the server,
     * 70 after it deleted the shown message. Both cause a reload from zero.
     */
    public static final int DETAIL_ACTIVITY_BACK_CODE = 60;
    public static final int DETAIL_ACTIVITY_DELETE = 70;

    /**
     * Intent keys shared with MessageDetailActivity for the position, the wrapper, the message and
     * the deleted message.
     */
    public static final String KEY_CURRENT_POSITION = "key_list_position";
    public static final String KEY_MESSAGE_WRAPPER = "key_messagewrapper";
    public static final String KEY_MESSAGE = "key_message";
    public static final String KEY_DELETED_MESSAGE = "deletedMessage";

    ToastEx mToast;

    /**
     * Multi-select toolbar; it is shown only while multi-select mode is on.
     */
    private View viewDeleteToolbar;

    /**
     * Sends the marked messages to the presenter as one list update, passing the same list as both
     * arguments. Nothing happens until the adapter and presenter exist.
     */
    private void updateMarkedMessages() {
        if (mAdapter != null) {
            List<Message> messages = mAdapter.getMarkedMessages();
            if (mPresenter != null)
                mPresenter.updateMessageList(messages, messages);
        }
    }

    /**
     * Deletes every marked ID in one call. Offline, the marked IDs become the pass-through to
     * onMessageDeleteError, so a list of more than one gives the plural dialog title and a retry
     * repeats the batch.
     */
    private void onBatchDelete() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            mPresenter.batchDelete(mAdapter.getMarkedIDs());
        } else {
            ApiError error = new ApiError();
            error.setException(new IOException("No Network Connection"));
            onMessageDeleteError(error, mAdapter.getMarkedIDs());
        }
    }

    /**
     * Deletes a single message, for a swipe or a retry. Offline, the message itself is the
     * pass-through, so retryDeleteMessages resends it.
     */
    private void deleteMessage(Message message) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            mPresenter.deleteMessage(message);
        } else {
            ApiError error = new ApiError();
            error.setException(new IOException("No Network Connection"));
            onMessageDeleteError(error, message);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // createPresenter passes mRestApi to the presenter, so it is assigned before
        // super.onCreate.
        setupData();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);

        recyclerView = Views.findById(this, R.id.item_list);
        viewDeleteToolbar = Views.findById(this, R.id.viewDeleteToolbar);
        ImageButton buttonCancelDelete = Views.findById(this, R.id.buttonCancel);
        // Each toolbar button first leaves multi-select mode and hides the toolbar, then acts on
        // the marked messages.
        buttonCancelDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAdapter.setMultiSelectEnabled(false);
                viewDeleteToolbar.setVisibility(View.GONE);
            }
        });
        ImageButton buttonMarkAsReadMessages = Views.findById(this, R.id.buttonMarkAsReadMessages);
        buttonMarkAsReadMessages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAdapter.setMultiSelectEnabled(false);
                viewDeleteToolbar.setVisibility(View.GONE);
                // Called after multi-select is switched off, and reads whatever getMarkedMessages
                // still returns.
                updateMarkedMessages();
            }
        });
        ImageButton buttonDeleteMessages = Views.findById(this, R.id.buttonDeleteMessages);
        buttonDeleteMessages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAdapter.setMultiSelectEnabled(false);
                viewDeleteToolbar.setVisibility(View.GONE);
                onBatchDelete();
            }
        });

        setupRecyclerView();
        mToast = new ToastEx(this);

        //first time load
        mPresenter.reloadFromZero();
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the activity is destroyed so it does not leak the
        // activity window.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    private void setupData() {
        // Passed to the presenter in createPresenter.
        mRestApi = FrameworkApi.getInstance().getRestApi();
    }

    private void setupRecyclerView() {
        // Item changes do not resize the RecyclerView itself, so it can skip re-measuring when
        // they happen.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.list_divider_messages));

        // Starts empty and is filled by onMessagesLoaded; the activity is also the adapter's
        // listener for clicks and for the more-messages query.
        mAdapter = new MessageAdapter(this, new ArrayList<Message>(), this);

        // A swipe deletes only that message through deleteMessage, with the same offline handling
        // as other deletes.
        mAdapter.setMessageSwipeListener(new MessageViewHolder.MessageViewSwipeListener() {
            @Override
            public void deleteOnSwipe(Message message) {
                deleteMessage(message);
            }
        });

        // The load-more row asks the presenter to load again.
        mAdapter.setLoadMoreActionListener(new LoadMoreViewHolder.LoadMoreActionListener() {
            @Override
            public void onLoadMore() {
                //keep loading for infinite effect
                if (mPresenter != null)
                    mPresenter.load();
            }
        });

        recyclerView.setAdapter(mAdapter);
    }

    @NonNull
    @Override
    public MessagesPresenter createPresenter() {
        return new MessagesPresenter(mRestApi, this);
    }

    // ---------------------------------------------------
    // region MessageListView Interface

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only results from the detail screen. Codes 60, 70 and RESULT_OK reload the list
        // from the start. Any other code, such as RESULT_CANCELED from a plain back without a
        // server fetch, only replaces the adapter data with the presenter's updateReadValues, so
        // messages read on the detail screen show as read. The adapter is redrawn in every case.
        if (requestCode == DETAIL_ACTIVITY_REQUEST_CODE) {
            if (resultCode == DETAIL_ACTIVITY_BACK_CODE || resultCode == DETAIL_ACTIVITY_DELETE) {
                //re-populate read values
                mPresenter.reloadFromZero();
            } else if(resultCode == Activity.RESULT_OK) {
                mPresenter.reloadFromZero();
            } else {
                mAdapter.update(mPresenter.updateReadValues());
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMessageDeleted(long result, Object passThrough) {
        // Closes any open rows in the adapter after a successful delete; the list data is not
        // changed here.
        mAdapter.closeAllItems();
    }

    @Override
    public void onMessageDeleteError(ApiError error, Object passThroughObject) {
        Timber.e("Error in deleting messages");
        // Only network errors show the retry dialog. The pass-through picks the title: a list of
        // more than one entry makes it plural, while a single Message or a one-entry list keeps it
        // singular.
        if (error != null && error.isNetworkError()) {
            String title = String.format(getString(R.string.acg_message_delete_error_title), "Message");
            if (passThroughObject instanceof List) {
                if (((List) passThroughObject).size() > 1) {
                    title = String.format(getString(R.string.acg_message_delete_error_title), "Messages");
                }
            }
            String message = getString(R.string.acg_message_delete_error_content);
            String positiveMessage = getString(R.string.acg_try_again);
            String negativeMessage = getString(R.string.acg_dismiss);

            DialogUtils.showDialog(MessageListActivity.this, title, message, positiveMessage,
                    negativeMessage,
                    new DialogUtils.DialogListener(passThroughObject) {
                        @Override
                        public void onPositiveButtonClicked(DialogInterface dialog, Object passThroughObject) {
                            retryDeleteMessages(passThroughObject);
                        }

                        @Override
                        public void onCancelButtonClicked(DialogInterface dialog, Object passThroughObject) {
                            if (mAdapter != null)
                                mAdapter.clearSelections();
                        }
                    });
        }
    }

    /**
     * Chooses how to resend. A list pass-through means a batch: if the adapter still has marked
     * IDs, the whole batch is sent again; otherwise the list is read as Messages and only its
     * first entry is deleted. A Message pass-through is deleted again on its own, and null does
     * nothing.
     */
    private void retryDeleteMessages(Object passThroughObject) {
        if (passThroughObject != null) {
            if (passThroughObject instanceof List) {
                List<Long> markedIDs = mAdapter.getMarkedIDs();
                if (markedIDs != null && !markedIDs.isEmpty()) {
                    //send it in batch
                    onBatchDelete();
                } else {
                    // Any exception while reading the list is logged and the retry is dropped.
                    try {
                        List<Message> messages = (List<Message>) passThroughObject;
                        if (messages != null && !messages.isEmpty()) {
                            deleteMessage(messages.get(0));
                        }
                    } catch (Exception e) {
                        Timber.e("Error- Message deletion failed!");
                    }
                }
            } else if (passThroughObject instanceof Message) {
                Message message = (Message) passThroughObject;
                deleteMessage(message);
            }
        }
    }

    @Override
    public void onMessageDeleteCancelled() {

    }


    @Override
    public void onMessagesLoaded(List<Message> messages) {
        // Replaces the adapter data and switches from the empty-inbox view back to the list.
        mAdapter.update(messages);
        findViewById(R.id.empty_inbox_view).setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMessageLoaded(Message message, long countFromDisk, Object passThrough) {
        // Only changes visibility; the loaded message is not added to the adapter.
        findViewById(R.id.empty_inbox_view).setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNextMessage(Message nextMessage,
                              int newCurrentMsgPosition,
                              int newCountOfMessages,
                              Object passThrough,
                              boolean retrievedMoreFromServer) {

    }

    @Override
    public void onMessageListUpdated() {
        // Called from the network thread once a multi-message update is stored.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onMessageUpdated(Message message, long messageCount, Object passThrogh) {
        // Marks the matching row read, found by message ID.
        mAdapter.markMessageAsRead(message.getId());
    }

    @Override
    public void onMessageLoadError(ApiError error) {
        Timber.e(error.getException(), error.getErrorMessage());
    }


    @Override
    public void onMessageLoadCancelled() {

    }


    @Override
    public void showProgressDialog(boolean show, String message) {
        // Created on first use and not cancelable, so the user cannot dismiss it while waiting. An
        // empty message keeps the previous text, and show is skipped if the dialog is already
        // visible.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(MessageListActivity.this);
            mProgressDialog.setCancelable(false);
        }
        if (!TextUtils.isEmpty(message))
            mProgressDialog.setMessage(message);

        if (show) {
            if (!mProgressDialog.isShowing())
                mProgressDialog.show();
        } else {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public boolean isDetailView() {
        // False marks this view as the list screen, not the detail screen.
        return false;
    }

    @Override
    public void showEmptyInboxMessage(String message) {
        // Swaps the list for the empty-inbox view; with an empty message, the layout's own text
        // stays.
        findViewById(R.id.empty_inbox_view).setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = (TextView) findViewById(R.id.emptyMessageText);
            messageView.setText(message);
        }
    }

    // endregion

    // ---------------------------------------------------
    // region ToolbarFragmentListener Interface

    @Override
    public void onToolbarSetup() {
        ToolbarFragment toolbarFragment = (ToolbarFragment) getSupportFragmentManager().findFragmentById(R.id.appToolbar);
        // The toolbar fragment may be absent from the layout, in which case setup is skipped.
        if (toolbarFragment != null) {
            toolbarFragment.toggleBackButtonOn();
            toolbarFragment.updateToolbarTitle(getString(R.string.ccm_messages_list_title));
            toolbarFragment.disableTitleClickListener();
        }
    }

    @Override
    public void onToolbarBackPressed() {
        // Finishes without setting a result.
        finish();
    }

    // endregion

    // ---------------------------------------------------
    // region MessageAdapter.MessageAdapterListener Interface

    @Override
    public void onMessageClick(Message message, int position) {
        // Passes the tapped message, the presenter's wrapper and the adapter position.
        // MessageDetailActivity reads these three keys, and its result comes back in
        // onActivityResult.
        Intent intent = new Intent(this, MessageDetailActivity.class);
        intent.putExtra(KEY_MESSAGE, message);
        intent.putExtra(KEY_MESSAGE_WRAPPER, mPresenter.getMessagesWrapper());
        intent.putExtra(KEY_CURRENT_POSITION, position);
        startActivityForResult(intent, DETAIL_ACTIVITY_REQUEST_CODE);
    }

    @Override
    public void onMessageLongClick(Message message) {
        // Each long press toggles multi-select no matter which message was pressed, and the
        // toolbar follows the new state.
        mAdapter.setMultiSelectEnabled(!mAdapter.isMultiDeleteEnabled());
        if (mAdapter.isMultiDeleteEnabled()) {
            viewDeleteToolbar.setVisibility(View.VISIBLE);
        } else {
            viewDeleteToolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean hasMoreMessages() {
        // False until a presenter exists.
        return mPresenter != null ? mPresenter.hasMoreMessages() : false;
    }

    // endregion

}
