/*
 * Shows the user's inbox messages as a paged list and lets the user open, swipe-delete, mark read
 * or batch-delete them. The MessagesPresenter does the network work and reports back through the
 * MessageListView callbacks, which refresh the MessageAdapter or show dialogs. A long press
 * switches the adapter into multi-select and shows a toolbar whose buttons act on the marked
 * messages. Delete failures from the network open a retry dialog that carries the failed message
 * or ID list back into the delete path. Tapping a message opens the detail screen for a result,
 * and most results trigger a reload from the first page.
 */
package com.jalrazo.ccmframework.ionic;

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

public class MessageListActivity extends MvpBaseActivity<MessageListView, MessagesPresenter>
        implements MessageListView, MessageAdapter.MessageAdapterListener {

    /**
     * Extra keys used by onMessageClick when starting MessageDetailsActivity.
     */
    public static final String KEY_MESSAGE = "key_message";
    public static final String KEY_MESSAGE_WRAPPER = "key_messagewrapper";
    public static final String KEY_DELETED_MESSAGE = "deletedMessage";
    public static final String KEY_CURRENT_POSITION = "key_list_position";
    /**
     * Request code for the detail screen; the two result codes below, like RESULT_OK, make
     * onActivityResult reload the whole list.
     */
    public static final int DETAIL_ACTIVITY_REQUEST_CODE = 40;
    public static final int DETAIL_ACTIVITY_BACK_CODE = 60;
    public static final int DETAIL_ACTIVITY_DELETE = 70;

    /**
     * Created lazily by showProgressDialog and reused; onDestroy dismisses it if it is still
     * showing.
     */
    private ProgressDialog mProgressDialog;

    private RecyclerView recyclerView;
    private MessageAdapter mAdapter;
    private RestApi mRestApi;
    ToastEx mToast;
    /**
     * Visible only while the adapter is in multi-select mode; every toolbar button turns
     * multi-select off and hides it before acting.
     */
    private View viewDeleteToolbar;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // setup the application state to be passed into Presenter
        setupData();
        // setupData runs first so that mRestApi is already set whenever createPresenter is called.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ionic_activity_message_list);
        // setup the RecyclerView
        recyclerView = (RecyclerView) Views.findById(this, R.id.item_list);
        viewDeleteToolbar = Views.findById(this, R.id.viewDeleteToolbar);

        ImageButton cancelRemove = (ImageButton) Views.findById(this, R.id.buttonCancel);

        cancelRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAdapter.setMultiSelectEnabled(false);
                viewDeleteToolbar.setVisibility(View.GONE);
            }
        });

        ImageButton buttonMarkAsReadMessages = (ImageButton) Views.findById(this, R.id.buttonMarkAsReadMessages);

        buttonMarkAsReadMessages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAdapter.setMultiSelectEnabled(false);
                viewDeleteToolbar.setVisibility(View.GONE);
                updateMarkedMessages();
            }
        });

        ImageButton deleteRemove = (ImageButton) Views.findById(this, R.id.buttonDeleteMessages);

        deleteRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAdapter.setMultiSelectEnabled(false);
                viewDeleteToolbar.setVisibility(View.GONE);
                onBatchDelete();
            }
        });

        // The adapter must exist before the first load, because presenter callbacks such as
        // onMessagesLoaded write straight into mAdapter.
        setupRecyclerView();
        mToast = new ToastEx(this);

        // kick off the network operation for fetching messages
        mPresenter.reloadFromZero();
    }

    /**
     * Passes the same marked list as both arguments; onMessageListUpdated later clears the
     * adapter's selections.
     */
    private void updateMarkedMessages() {
        if (mAdapter != null) {
            List<Message> collection = mAdapter.getMarkedMessages();
            if (mPresenter != null) {
                mPresenter.updateMessageList(collection, collection);
            }
        }
    }

    /**
     * With no network, a local ApiError wrapping an IOException goes straight to
     * onMessageDeleteError, with the marked ID list as the pass-through object, so it takes the
     * same path as a failed request.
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
     * Single-message version of onBatchDelete; here the pass-through object is the Message itself,
     * which retryDeleteMessages recognises by type.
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
    public void onDestroy() {
        // Dismissing a still-showing dialog before the activity is destroyed keeps its window from
        // leaking.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    private void setupData() {
        mRestApi = FrameworkApi.getInstance().getRestApi();
    }

    /**
     * The adapter starts with an empty list and is filled later by onMessagesLoaded.
     */
    private void setupRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, R.drawable.list_divider_messages));

        mAdapter = new MessageAdapter(this, new ArrayList<Message>(), this);
        mAdapter.setMessageSwipeListener(new MessageViewHolder.MessageViewSwipeListener() {
            @Override
            public void deleteOnSwipe(Message message) {
                deleteMessage(message);
            }
        });

        // The load-more row asks the presenter for the next page; the null check covers a callback
        // arriving when there is no presenter.
        mAdapter.setLoadMoreActionListener(new LoadMoreViewHolder.LoadMoreActionListener() {
            @Override
            public void onLoadMore() {
                if (mPresenter != null) {
                    mPresenter.load();
                }
            }
        });

        recyclerView.setAdapter(mAdapter);
    }

    @NonNull
    @Override
    public MessagesPresenter createPresenter() {
        // Depends on mRestApi, which is null unless setupData has already run.
        return new MessagesPresenter(mRestApi, MessageListActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //handle back press from detail - watch for DETAIL_ACTIVITY_BACK_CODE here

        if (requestCode == DETAIL_ACTIVITY_REQUEST_CODE) {
            // Back and delete results both reload from the first page, and so does RESULT_OK. Any
            // other result code, such as RESULT_CANCELED, only refreshes the adapter with the
            // presenter's updated read flags. In every case for this request code,
            // notifyDataSetChanged follows.
            if ((resultCode == DETAIL_ACTIVITY_BACK_CODE) || (resultCode == DETAIL_ACTIVITY_DELETE)) {
                mPresenter.reloadFromZero(); //reload everything because something changed
            } else if (resultCode == Activity.RESULT_OK) {
                mPresenter.reloadFromZero(); //reload everything because something changed
            } else {
                mAdapter.update(mPresenter.updateReadValues());
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    //region MessageListView Overrides

    @Override
    public void onMessageDeleted(long messageId, Object passThroughObject) {
        // the message has been removed from the server
        // when the user swipes to delete a message, the swipe layout should be closed once the service call has been made
        mAdapter.closeAllItems();
    }

    @Override
    public void onMessagesLoaded(List<Message> messages) {
        // Also hides the empty-inbox view in case showEmptyInboxMessage had shown it earlier.
        mAdapter.update(messages);

        findViewById(R.id.empty_inbox_view).setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMessageLoadCancelled() {

    }

    @Override
    public void onMessageLoadError(ApiError error) {
        // Load errors are only logged, with no visible feedback.
        Timber.e(error.getException(), error.getErrorMessage());
    }


    @Override
    public void onMessageDeleteError(ApiError error, final Object passThroughObject) {
        Timber.e("Error in deleting messages");
        // The retry dialog appears only for network errors; other errors are only logged. The
        // title says "Message" unless the pass-through is a List with more than one element. For
        // example, a batch of 3 IDs gives "Messages", while a one-element list or a single Message
        // gives "Message".
        if (null != error && error.isNetworkError()) {
            String title = String.format(getString(R.string.acg_message_delete_error_title), "Message");

            if (passThroughObject instanceof List && ((List) passThroughObject).size() > 1) {
                title = String.format(getString(R.string.acg_message_delete_error_title), "Messages");
            }

            String msg = getString(R.string.acg_message_delete_error_content);
            String positiveButton = getString(R.string.acg_try_again);
            String negativeButton = getString(R.string.acg_dismiss);

            // The listener is built with the pass-through object and hands it back to both
            // buttons: retry re-runs the delete, and dismiss clears the selections.
            DialogUtils.showDialog(this, title, msg, positiveButton, negativeButton, new DialogUtils.DialogListener(passThroughObject) {
                @Override
                public void onPositiveButtonClicked(DialogInterface dialog, Object passThrough) {
                    retryDeleteMessages(passThrough);
                }

                @Override
                public void onCancelButtonClicked(DialogInterface dialog, Object passThrough) {
                    if (null != mAdapter) {
                        mAdapter.clearSelections();
                    }
                }
            });
        }
    }

    /**
     * For a List, if the adapter still has marked IDs, the batch delete is retried with the
     * current marks rather than the list itself. Otherwise the list is cast to messages and only
     * its first element is deleted, and any exception from that is caught and logged. A single
     * Message is simply deleted again.
     */
    private void retryDeleteMessages(Object passThrough) {
        if (null != passThrough) {
            if (passThrough instanceof List) {
                List<Long> ids = mAdapter.getMarkedIDs();

                if (null != ids && !ids.isEmpty()) {
                    onBatchDelete();
                } else {
                    try {
                        List<Message> messages = (List) passThrough;

                        if (null != messages && !messages.isEmpty()) {
                            deleteMessage(messages.get(0));
                        }
                    } catch (Exception e) {
                        Timber.e("Error- Message deletion failed!");
                    }
                }
            } else if (passThrough instanceof Message) {
                deleteMessage((Message) passThrough);
            }
        }
    }

    @Override
    public void onMessageDeleteCancelled() {

    }

    @Override
    public void onMessageUpdated(Message message, long messageId, Object passThrougObject) {
        // Marks the row read using the returned message's own ID, not the messageId argument.
        mAdapter.markMessageAsRead(message.getId());
    }

    @Override
    public void onMessageLoaded(Message message, long messageId, Object passThroughObject) {
        findViewById(R.id.empty_inbox_view).setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNextMessage(Message message, int position, int count, Object passThroughObject, boolean nextMessageExists) {
        // only implemented on detail view
    }

    @Override
    public void showProgressDialog(boolean show, String message) {
        // Created once and made non-cancelable, so the back key cannot dismiss it while work is
        // running.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(MessageListActivity.this);
            mProgressDialog.setCancelable(false);
        }

        // An empty or null message keeps the text from the previous call.
        if (!TextUtils.isEmpty(message)) {
            mProgressDialog.setMessage(message);
        }

        if (show) {
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        } else {
            // Dismiss is called even if the dialog is not currently showing.
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showEmptyInboxMessage(String message) {
        // Empty state and list are mutually exclusive; onMessagesLoaded and onMessageLoaded switch
        // them back.
        findViewById(R.id.empty_inbox_view).setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(message)) {
            TextView tv = (TextView) findViewById(R.id.emptyMessageText);
            tv.setText(message);
        }
    }

    @Override
    public boolean isDetailView() {
        return false;
    }

    /**
     * The toolbar fragment may be missing from the layout, so the title and style are applied only
     * when it is found.
     */
    public void onToolbarSetup() {
        ToolbarFragment toolbar = (ToolbarFragment) getSupportFragmentManager().
                findFragmentById(R.id.appToolbar);

        if (null != toolbar) {
            toolbar.updateToolbarTitle(getString(R.string.ccm_messages_list_title));
            toolbar.setIonicToolbar();
        }
    }

    @Override
    public void onMessageListUpdated() {
        // Runs after the presenter finishes updating the marked messages, so marks do not linger
        // once the action completes.
        mAdapter.clearSelections();
    }

    @Override
    public void onMessageClick(Message message, int position) {
        // Sends the clicked message, the presenter's whole message wrapper and the row position;
        // the result comes back to onActivityResult under request code 40.
        Intent intent = new Intent(this, MessageDetailsActivity.class);
        intent.putExtra(KEY_MESSAGE, message);
        intent.putExtra(KEY_MESSAGE_WRAPPER, mPresenter.getMessagesWrapper());
        intent.putExtra(KEY_CURRENT_POSITION, position);
        startActivityForResult(intent, DETAIL_ACTIVITY_REQUEST_CODE);
    }

    @Override
    public void onMessageLongClick(Message message) {
        // Each long press flips multi-select, and the toolbar follows the adapter's new state: on
        // shows it, off hides it.
        mAdapter.setMultiSelectEnabled(!mAdapter.isMultiDeleteEnabled());

        if (mAdapter.isMultiDeleteEnabled()) {
            viewDeleteToolbar.setVisibility(View.VISIBLE);
        } else {
            viewDeleteToolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean hasMoreMessages() {
        // Reports no more messages when there is no presenter.
        return null != mPresenter ? mPresenter.hasMoreMessages() : false;
    }

    //endregion
}
