/*
 * Shows one inbox message on a detail screen: its subject, title, relative send time, HTML body in
 * a WebView and read indicator, plus next and delete buttons. It reads the message, the list
 * wrapper and the list position from the intent that MessageListActivity.onMessageClick builds,
 * and asks MessagesPresenter for anything missing. The presenter answers through the
 * MessageListView callbacks, which replace mMessage, mCurrentPosition and mMessageCount and then
 * redraw through displayMessage. A delete finishes the screen with DETAIL_ACTIVITY_DELETE. Once
 * the presenter has fetched more messages from the server, leaving the screen reports
 * DETAIL_ACTIVITY_BACK_CODE so the list reloads.
 */
package com.jalrazo.ccmframework.ui.messages;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.api.Message;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.model.MessagesWrapper;
import com.jalrazo.ccmframework.network.api.RestApi;
import com.jalrazo.ccmframework.ui.ToolbarFragment;
import com.jalrazo.ccmframework.ui.common.ToastEx;
import com.jalrazo.ccmframework.ui.messages.presenters.MessagesPresenter;
import com.jalrazo.ccmframework.ui.mvp.MvpBaseActivity;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.adapters.LinkHandler;
import com.jalrazo.ccmframework.ui.presenters.views.MessageListView;
import com.jalrazo.ccmframework.ui.utils.DialogUtils;
import com.jalrazo.ccmframework.utils.NetworkUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import org.joda.time.DateTime;

import timber.log.Timber;

public class MessageDetailActivity extends MvpBaseActivity<MessageListView, MessagesPresenter> implements MessageListView,
        ToolbarFragment.ToolbarFragmentListener {

    /**
     * Handed to the presenter in createPresenter, and set in setupData before super.onCreate.
     */
    private RestApi mRestApi;
    /**
     * Parcelled list wrapper from the list screen; only its total is read here, as the starting
     * message count.
     */
    private MessagesWrapper mMessageWrapper;

    /**
     * The position is shown in the "Message X of Y" counter and sent to the presenter to find the
     * next message; the count starts as the wrapper total and is later replaced by the presenter
     * callbacks.
     */
    private Integer mCurrentPosition, mMessageCount;

    /**
     * Message on screen; while it is null, the next and delete buttons do nothing and
     * displayMessage only refreshes the counter.
     */
    private Message mMessage;

    private TextView mMessageCountTv, mMessageTime, mMessageTitle, mMessageSubject;
    private WebView mMessageBodyWebView;
    private ImageView mReadIndicator;
    private View mDeleteFrame;

    private Utils mUtils;

    // Used to spin and wait
    private ProgressDialog mProgressDialog;

    /**
     * Set by onNextMessage when the presenter had to pull more messages from the server; it
     * decides whether leaving the screen sets DETAIL_ACTIVITY_BACK_CODE.
     */
    private boolean mRetrievedMoreFromServer;

    ToastEx mToast;

    //some fancy js to force the delete message button to keep up with the message body
    @JavascriptInterface
    public void resize(final float height) {
        // JavaScript interface methods are called on a background thread, so the view measurements
        // and layout changes are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int docViewHeight = findViewById(R.id.root).getHeight();
                int frameMinimumHeight = mDeleteFrame.getMinimumHeight();
                int webViewStart = mMessageBodyWebView.getTop();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mDeleteFrame.getLayoutParams();
                // 32dp converted to pixels, e.g. 64 px at density 2.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32,
                        getResources().getDisplayMetrics());
                // Gives the delete frame the space left below the page, but never less than its
                // minimum height. With a root of 1000 px, page height 400, web view top 200,
                // minimum 150 and padding 32: 400+200+150+32 = 782 fits, so the frame gets 1000 -
                // (400+200+32) = 368; with a root of 700 it does not fit and the frame keeps 150.
                // The float height is truncated by the int cast.
                if (docViewHeight < (int) height + webViewStart + frameMinimumHeight + padding) {
                    params.height = frameMinimumHeight;
                } else {
                    params.height = docViewHeight - ((int) height + webViewStart + padding);
                }
                mDeleteFrame.setLayoutParams(params);
                // Marks the frame so it is measured and laid out again on the next layout pass.
                mDeleteFrame.forceLayout();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // createPresenter passes mRestApi to the presenter, so the field is assigned before
        // super.onCreate.
        setupData();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        mToast = new ToastEx(this);
        // These extras come from MessageListActivity.onMessageClick. setupViews calls getTotal on
        // the wrapper, so the wrapper extra is expected to be present; the position defaults to 0.
        mMessageWrapper = getIntent().getParcelableExtra(MessageListActivity.KEY_MESSAGE_WRAPPER);
        mMessage = getIntent().getParcelableExtra(MessageListActivity.KEY_MESSAGE);
        mCurrentPosition = getIntent().getIntExtra(MessageListActivity.KEY_CURRENT_POSITION, 0);
        mUtils = new Utils(this);

        setupViews();
        if (mMessage != null) {
            // A message without a body is fetched by the presenter and drawn later in
            // onMessageLoaded; with no message at all, the presenter's load runs instead.
            if (mMessage.getBody() == null) {
                mPresenter.getMessage(mMessage);
            } else
                displayMessage();
        } else {
            mPresenter.load();
        }
    }

    private void setupData() {
        mRestApi = RestApi.getInstance();
    }

    private void setupViews() {
        mMessageCountTv = (TextView) findViewById(R.id.message_count);
        mMessageTime = (TextView) findViewById(R.id.message_time);
        mMessageTitle = (TextView) findViewById(R.id.title);
        mMessageSubject = (TextView) findViewById(R.id.subject);
        mMessageBodyWebView = (WebView) findViewById(R.id.message_text);
        mReadIndicator = (ImageView) findViewById(R.id.readIndicator);
        mDeleteFrame = findViewById(R.id.delete_frame);

        mMessageCount = mMessageWrapper.getTotal();

        mMessageCountTv.setText("Message " + mCurrentPosition + " of " + mMessageCount);

        View nextMessageView = findViewById(R.id.next_message);
        nextMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //nextMessage
                nextMessage();
            }
        });

        View deleteMessageView = findViewById(R.id.delete_message);
        deleteMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteMessage();
            }
        });
    }

    /**
     * Acts only on a message being shown. Offline, an ApiError wrapping an IOException is built
     * and passed straight to onMessageDeleteError, so the offline case takes the same error path
     * as a failed request; success arrives in onMessageDeleted.
     */
    private void deleteMessage() {
        if (mMessage != null) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                mPresenter.deleteMessage(mMessage);
            } else {
                ApiError error = new ApiError();
                error.setException(new IOException("No Network Connection"));
                onMessageDeleteError(error, mMessage);
            }
        }
    }

    private void displayMessage() {
        if (mMessage != null) {

            mMessageTime.setText(mUtils.getFormatted(mMessage, DateTime.now()));
            mMessageTitle.setText(mMessage.getTitle());
            mMessageSubject.setText(mMessage.getSubject());
            // Null base URL; the body string is loaded as HTML in UTF-8.
            mMessageBodyWebView.loadDataWithBaseURL(null, mMessage.getBody(), "text/html", "UTF-8", null);
            // The icon shows the read state as received, before the message is marked read below,
            // so an unread message shows the unread icon on its first view.
            if (mMessage.getRead()) {
                mReadIndicator.setImageResource(R.drawable.message_read_indicator);
            } else {
                mReadIndicator.setImageResource(R.drawable.message_unread_indicator);
            }
            //mark as read
            mMessage.setRead(true);
            // Saves the read flag through the presenter; its answer in onMessageUpdated replaces
            // mMessage and the count.
            mPresenter.updateMessage(mMessage);

            // Returning true stops the WebView from navigating by itself; each link tapped in the
            // body goes to LinkHandler, which holds the activity only through a weak reference.
            mMessageBodyWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    (new LinkHandler(new WeakReference<>(MessageDetailActivity.this))).handleLink(url, null, false);
                    return true;
                }
            });
        }
        // Runs even when mMessage is null, so the counter always reflects the latest position and
        // count.
        mMessageCountTv.setText("Message " + mCurrentPosition + " of " + mMessageCount);
    }

    private void nextMessage() {
        if (mMessage != null) {
            // The presenter answers in onNextMessage with the new message, position and count.
            mPresenter.getNextMessage(mCurrentPosition, mMessage);
        }
    }

    @NonNull
    @Override
    public MessagesPresenter createPresenter() {
        // Built with mRestApi, so setupData must already have run.
        return new MessagesPresenter(mRestApi, this);
    }

    // ---------------------------------------------------
    // region MessageListView Interface

    @Override
    public void onMessageDeleted(long result, Object passThrough) {
        // The pass-through is expected to be a List of Messages whose first entry is the deleted
        // message. It goes back to the list screen under KEY_DELETED_MESSAGE with
        // DETAIL_ACTIVITY_DELETE, which makes the list reload from the start.
        List<Message> messageList = (List<Message>) passThrough;
        Message deletedMessage = messageList.get(0);
        Intent returnIntent = new Intent();
        returnIntent.putExtra(MessageListActivity.KEY_DELETED_MESSAGE, deletedMessage);
        setResult(MessageListActivity.DETAIL_ACTIVITY_DELETE, returnIntent);
        showProgressDialog(false, null);
        finish();
    }

    @Override
    public void onMessageDeleteError(ApiError error, Object passThroughObject) {
        Timber.e("Error in deleting messages");
        // Only network errors open the retry dialog; any other error is just logged. "Try again"
        // calls deleteMessage, which checks the network again.
        if (error != null && error.isNetworkError()) {
            String title = String.format(getString(R.string.acg_message_delete_error_title), "Message");
            String message = getString(R.string.acg_message_delete_error_content);
            String positiveMessage = getString(R.string.acg_try_again);
            String negativeMessage = getString(R.string.acg_dismiss);

            DialogUtils.showDialog(MessageDetailActivity.this, title, message, positiveMessage,
                    negativeMessage,
                    new DialogUtils.DialogListener(null) {
                        @Override
                        public void onPositiveButtonClicked(DialogInterface dialog, Object passThroughObject) {
                            deleteMessage();
                        }
                    });
        }
    }

    @Override
    public void onMessageDeleteCancelled() {

    }


    @Override
    public void onMessagesLoaded(List<Message> messages) {

    }

    @Override
    public void onMessageLoaded(Message message, long countFromDisk, Object passThrough) {
        mMessage = message;
        // Narrowed from long to int for the counter.
        mMessageCount = (int) countFromDisk;
        displayMessage();
    }

    @Override
    public void onNextMessage(Message message,
                              int newCurrentMsgPosition,
                              int newCountOfMessages,
                              Object passThrough,
                              boolean retrievedMoreFromServer) {
        // Replaces the shown message, position and count, and records whether more messages came
        // from the server so that leaving the screen asks the list to reload.
        mMessage = message;
        mCurrentPosition = newCurrentMsgPosition;
        mMessageCount = newCountOfMessages;
        mRetrievedMoreFromServer = retrievedMoreFromServer;
        displayMessage();
    }

    @Override
    public void onMessageUpdated(Message message, long messageCount, Object passThrogh) {
        // Keeps the presenter's copy and count but does not redraw; the next displayMessage call
        // shows the new count.
        mMessage = message;
        mMessageCount = (int) messageCount;
    }

    @Override
    public void onMessageLoadError(ApiError error) {
        Timber.e(error.getException(), error.getErrorMessage());
    }


    @Override
    public void onMessageLoadCancelled() {

    }


    @Override
    public boolean isDetailView() {
        // True marks this view as the detail screen to callers of MessageListView.
        return true;
    }

    @Override
    public void onMessageListUpdated() {

    }

    @Override
    public void showProgressDialog(boolean show, String message) {

    }

    @Override
    public void showEmptyInboxMessage(String message) {

    }

    @Override
    public void onBackPressed() {
        // After a server fetch, the result is DETAIL_ACTIVITY_BACK_CODE so MessageListActivity
        // reloads from zero. Otherwise the default back finishes with RESULT_CANCELED, which makes
        // the list refresh only its read flags.
        if (mRetrievedMoreFromServer) {
            setResult(MessageListActivity.DETAIL_ACTIVITY_BACK_CODE);
            finish();
        } else {
            super.onBackPressed();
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
            toolbarFragment.updateToolbarTitle(getString(R.string.ccm_messages_title));
            toolbarFragment.disableTitleClickListener();
        }
    }

    @Override
    public void onToolbarBackPressed() {
        // Follows the same result rule as onBackPressed but calls finish directly, so without a
        // server fetch no result is set and the list receives RESULT_CANCELED.
        if (mRetrievedMoreFromServer) {
            setResult(MessageListActivity.DETAIL_ACTIVITY_BACK_CODE);
        }
        finish();
    }

    // endregion

}
