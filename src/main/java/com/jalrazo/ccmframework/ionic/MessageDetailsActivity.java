/*
 * Displays one inbox message and lets the user step to the next message or delete this one. It
 * drives a MessagesPresenter and receives the presenter's results through the MessageListView
 * callbacks. onCreate reads the message wrapper, the message and the list position from the
 * intent. A message that already has a body is shown at once, one without a body is fetched with
 * getMessage, and with no message the presenter's load is called. Showing a message marks it read
 * and sends that update to the presenter, and link taps in the HTML body go to a LinkHandler.
 * Results go back to MessageListActivity: DETAIL_ACTIVITY_DELETE with the deleted message, or
 * DETAIL_ACTIVITY_BACK_CODE on back after more messages were fetched from the server.
 */
package com.jalrazo.ccmframework.ionic;

import android.app.Activity;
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
import com.jalrazo.ccmframework.ui.common.ToastEx;
import com.jalrazo.ccmframework.ui.messages.Utils;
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

/**
 * Message details view.
 */
public class MessageDetailsActivity extends MvpBaseActivity<MessageListView, MessagesPresenter> implements MessageListView
{
    private TextView mMessageTitle;
    private TextView mMessageSubject;
    private TextView mMessageTime;
    private TextView mMessageCountTv;
    private ImageView mReadIndicator;
    private WebView mMessageBodyWebView;
    private ProgressDialog mProgressDialog;
    private Message mMessage;
    private Utils mUtils;
    /**
     * Second number in the "Message X of Y" label; it starts as the wrapper total and is replaced
     * by the values from the presenter callbacks.
     */
    private Integer mMessageCount;
    /**
     * First number in the "Message X of Y" label, from "key_list_position" (default 0); it is also
     * the position passed to getNextMessage.
     */
    private Integer mCurrentPosition;
    private MessagesWrapper mMessageWrapper;
    private RestApi mRestApi;
    private View mDeleteFrame;
    /**
     * Set by onNextMessage; both back paths read it to decide whether to return
     * DETAIL_ACTIVITY_BACK_CODE.
     */
    private boolean mRetrievedMoreFromServer;

    ToastEx mToast;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // mRestApi is set before super.onCreate, so it is already available if the base class
        // calls createPresenter during its onCreate; createPresenter passes mRestApi to the
        // presenter.
        setupData();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ionic_activity_message_details);

        mToast = new ToastEx(this);
        // The wrapper must be present, because setupViews reads its total without a null check.
        mMessageWrapper = getIntent().getParcelableExtra("key_messagewrapper");
        mMessage = getIntent().getParcelableExtra("key_message");
        mCurrentPosition = getIntent().getIntExtra("key_list_position", 0);
        mUtils = new Utils(this);
        setupViews();
        if (mMessage != null)
        {
            // A message without a body is fetched first; the result comes back in onMessageLoaded,
            // which displays it.
            if (mMessage.getBody() == null)
            {
                mPresenter.getMessage(mMessage);
            }
            else
            {
                displayMessage();
            }
        }
        else
        {
            mPresenter.load();
        }
        // Called directly so that the toolbar listener, title and style are installed once the
        // layout exists.
        onToolbarSetup();
    }

    private void setupData()
    {
        mRestApi = RestApi.getInstance();
    }

    private void setupViews()
    {
        mMessageCountTv = (TextView) findViewById(R.id.message_count);
        mMessageTime = (TextView) findViewById(R.id.message_time);
        mMessageTitle = (TextView) findViewById(R.id.title);
        mMessageSubject = (TextView) findViewById(R.id.subject);
        mMessageBodyWebView = (WebView) findViewById(R.id.message_text);
        mReadIndicator = (ImageView) findViewById(R.id.readIndicator);

        mDeleteFrame = findViewById(R.id.delete_frame);

        mMessageCount = mMessageWrapper.getTotal();
        // For example, position 2 with a total of 5 shows "Message 2 of 5".
        mMessageCountTv.setText("Message " + mCurrentPosition + " of " + mMessageCount);

        final View nextMessage = findViewById(R.id.next_message);
        nextMessage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                nextMessage();
            }
        });

        final View deleteMessage = findViewById(R.id.delete_message);
        deleteMessage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                deleteMessage();
            }
        });
    }

    private void deleteMessage()
    {
        if (mMessage != null)
        {
            // When offline, an ApiError carrying an IOException is built and passed to the same
            // error callback that handles a failed presenter delete, so both cases go through one
            // path.
            if (NetworkUtils.isNetworkAvailable(this))
            {
                mPresenter.deleteMessage(mMessage);
            }
            else
            {
                ApiError error = new ApiError();
                error.setException(new IOException("No Network Connection"));
                onMessageDeleteError(error, mMessage);
            }
        }
    }

    private void displayMessage()
    {
        if (mMessage != null)
        {
            // The time text is formatted relative to the current moment.
            mMessageTime.setText(mUtils.getFormatted(mMessage, DateTime.now()));
            mMessageTitle.setText(mMessage.getTitle());
            mMessageSubject.setText(mMessage.getSubject());

            // The body is loaded as UTF-8 HTML with no base URL.
            mMessageBodyWebView.loadDataWithBaseURL(null, mMessage.getBody(), "text/html", "UTF-8", null);

            // The indicator shows the read state as it was before this view; the message is then
            // marked read and sent to the presenter, so a first viewing still shows the unread
            // icon.
            if (mMessage.getRead())
            {
                mReadIndicator.setImageResource(R.drawable.message_read_indicator);
            }
            else
            {
                mReadIndicator.setImageResource(R.drawable.message_unread_indicator);
            }

            mMessage.setRead(true);
            mPresenter.updateMessage(mMessage);

            // Every navigation inside the body goes to a new LinkHandler with the tab bar
            // disabled; returning true stops the WebView from loading the URL itself.
            mMessageBodyWebView.setWebViewClient(new WebViewClient()
            {
                @Override
                public boolean shouldOverrideUrlLoading(final WebView view, final String url)
                {
                    LinkHandler linkHandler = new LinkHandler(new WeakReference<>(MessageDetailsActivity.this));
                    linkHandler.setTabBarEnabled(false);
                    linkHandler.handleLink(url, null, false);
                    return true;
                }
            });
        }
        // The label is refreshed even when there is no message, using the current position and
        // count.
        mMessageCountTv.setText("Message " + mCurrentPosition + " of " + mMessageCount);

    }

    private void nextMessage()
    {
        if (mMessage != null)
        {
            // The presenter answers through onNextMessage, which stores the new message, position
            // and count and then redraws.
            mPresenter.getNextMessage(mCurrentPosition, mMessage);
        }
    }

    @NonNull
    @Override
    public MessagesPresenter createPresenter()
    {
        return new MessagesPresenter(mRestApi, this);
    }

    @Override
    public void onMessageDeleted(final long position, final Object passThroughObject)
    {
        // The pass-through object must be a List of Message; its first element is treated as the
        // deleted message and returned to the list screen.
        @SuppressWarnings("unchecked")
        List<Message> messageList = (List<Message>) passThroughObject;
        Message message = messageList.get(0);
        Intent intent = new Intent();
        intent.putExtra("deletedMessage", message);

        // The list screen gets the delete result code with the deleted message under
        // "deletedMessage" before this activity finishes.
        setResult(MessageListActivity.DETAIL_ACTIVITY_DELETE, intent);
        showProgressDialog(false, null);
        finish();
    }

    @Override
    public void onMessagesLoaded(final List<Message> messages)
    {
    }

    @Override
    public void onMessageLoadCancelled()
    {
    }

    @Override
    public void onMessageLoadError(final ApiError apiError)
    {
        // Load errors are only logged; the screen is left as it is.
        Timber.e(apiError.getException(), apiError.getErrorMessage());
    }

    @Override
    public void onMessageDeleteError(ApiError apiError, Object passThroughObject)
    {
        Timber.e("Error in deleting messages");
        // A dialog is shown only for network errors, and other failures are only logged. Its
        // positive button calls deleteMessage again, which checks connectivity once more.
        if (apiError != null && apiError.isNetworkError())
        {
            // The title resource is used as a format string with "Message" filled in.
            String title = String.format(getString(R.string.acg_message_delete_error_title), "Message");
            String message = getString(R.string.acg_message_delete_error_content);
            String positiveText = getString(R.string.acg_try_again);
            String negativeText = getString(R.string.acg_dismiss);

            DialogUtils.DialogListener dialogListener = new DialogUtils.DialogListener(null)
            {
                @Override
                public void onPositiveButtonClicked(DialogInterface dialog, Object passThroughObject)
                {
                    deleteMessage();
                }
            };

            DialogUtils.showDialog(this, title, message, positiveText, negativeText, dialogListener);
        }
    }

    @Override
    public void onMessageDeleteCancelled()
    {
    }

    @Override
    public void onMessageUpdated(final Message message, final long position, final Object passThroughObject)
    {
        mMessage = message;
        // The long position is cast to int and stored as the count shown in the label.
        mMessageCount = (int) position;
    }

    @Override
    public void onMessageLoaded(final Message message, final long position, final Object passThroughObject)
    {
        mMessage = message;
        mMessageCount = (int) position;
        // displayMessage marks this message read and sends another update to the presenter.
        displayMessage();
    }

    @Override
    public void onMessageListUpdated()
    {
    }

    @Override
    public void onNextMessage(final Message message, final int currentPosition, final int messageCount, final Object passThroughObject, final boolean retrievedMoreFromServer)
    {
        mMessage = message;
        mCurrentPosition = currentPosition;
        mMessageCount = messageCount;
        mRetrievedMoreFromServer = retrievedMoreFromServer;

        // The label and body are redrawn with the new position and count.
        displayMessage();
    }

    @Override
    public void showProgressDialog(final boolean show, final String messageText)
    {
        // Nothin' to do
    }

    @Override
    public void showEmptyInboxMessage(final String message)
    {
    }

    @Override
    public boolean isDetailView()
    {
        return true;
    }

    @Override
    public void onBackPressed()
    {
        // After more messages were fetched from the server, the list screen is told with
        // DETAIL_ACTIVITY_BACK_CODE; otherwise the default back handling runs.
        if (mRetrievedMoreFromServer)
        {
            setResult(MessageListActivity.DETAIL_ACTIVITY_BACK_CODE);
            finish();
        }
        else
        {
            super.onBackPressed();
        }
    }

    /**
     * Exposed to page script as a JavaScript interface. Script calls on that interface arrive off
     * the UI thread, so the layout work is posted with runOnUiThread. It sizes the delete frame to
     * fill the space below the content, but never below the frame's minimum height.
     */
    @JavascriptInterface
    public void resize(final float height)
    {
        final Activity activity = this;
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                int displayHeight = findViewById(R.id.root).getHeight();
                int minHeight = mDeleteFrame.getMinimumHeight();
                int webViewTopMargin = mMessageBodyWebView.getTop();

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mDeleteFrame.getLayoutParams();
                // 32dp is converted to pixels, so the margin grows with screen density; at density
                // 1 it is 32 px.
                int margin = (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, activity.getResources().getDisplayMetrics());

                // With a display height of 1000, a content height of 600, a WebView top of 100, a
                // minimum of 200 and a margin of 32, the total needed is 932, which fits, so the
                // frame height is 1000 - 732 = 268. With a display height of 900 it does not fit
                // and the frame gets the minimum of 200.
                if ((displayHeight < (int) height + webViewTopMargin + minHeight + margin))
                {
                    layoutParams.height = minHeight;
                }
                else
                {
                    layoutParams.height = displayHeight - ((int) height + webViewTopMargin + margin);
                }
                mDeleteFrame.setLayoutParams(layoutParams);
                mDeleteFrame.forceLayout();
            }
        });
    }

    /**
     * Installs a listener that sends toolbar back presses to this class's onToolbarBackPressed;
     * the listener's own onToolbarSetup does nothing.
     */
    public void onToolbarSetup()
    {
        ToolbarFragment toolbarFragment = (ToolbarFragment) getSupportFragmentManager().findFragmentById(R.id.appToolbar);
        if (toolbarFragment != null)
        {
            toolbarFragment.setToolbarFragmentListener(new ToolbarFragment.ToolbarFragmentListener()
            {
                @Override
                public void onToolbarSetup()
                {
                }

                @Override
                public void onToolbarBackPressed()
                {
                    MessageDetailsActivity.this.onToolbarBackPressed();
                }
            });
            toolbarFragment.updateToolbarTitle(getString(R.string.ccm_messages_title));
            toolbarFragment.setIonicToolbar();
        }
    }

    /**
     * Toolbar back always finishes the activity and sets DETAIL_ACTIVITY_BACK_CODE only when more
     * messages were fetched from the server.
     */
    public void onToolbarBackPressed()
    {
        if (mRetrievedMoreFromServer)
        {
            setResult(MessageListActivity.DETAIL_ACTIVITY_BACK_CODE);
        }

        finish();
    }
}
