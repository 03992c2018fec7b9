/*
 * Dialog that shows a title, an HTML message and a call button for a phone number, with a continue
 * button and a back button that posts BackToHostEvent. newInstance stores the non-empty strings in
 * the fragment arguments, onCreate reads them back, and onCreateView binds them to the inflated
 * layout.
 */
package me.calrolix.mobile.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.calrolix.mobile.R;

public class SDKImportantNoteDialog extends CalrolixDialog
{
    public static final String TAG = SDKImportantNoteDialog.class.getSimpleName();
    private static final String ARG_TITLE = TAG.concat(".TITLE");
    private static final String ARG_MESSAGE = TAG.concat(".MESSAGE");
    private static final String ARG_PHONE = TAG.concat(".PHONE");
    private String mTitle;
    private String mMessage;
    private Uri mPhoneUri;

    public static SDKImportantNoteDialog newInstance(String aTitle, String aMessage, String aPhone)
    {
        final SDKImportantNoteDialog note = new SDKImportantNoteDialog();

        note.setContentView(R.layout.ss_dialog_sdk_note)
                .setPositiveShowArrow(true)
                .setPositiveText(R.string.ss_sdk_important_note_continue)
                .setNegativeShowArrow(true)
                .setNegativeText(R.string.ss_back_to_host)
                .setNegativeAction(mBackRunnable)
                .setTag(TAG);

        // Null or empty values are left out of the arguments, so onCreate reads null for them.
        if (aTitle != null && !TextUtils.isEmpty(aTitle))
        {
            note.getArguments().putString(ARG_TITLE, aTitle);
        }

        if (aMessage != null && !TextUtils.isEmpty(aMessage))
        {
            note.getArguments().putString(ARG_MESSAGE, aMessage);
        }

        if (aPhone != null && !TextUtils.isEmpty(aPhone))
        {
            note.getArguments().putString(ARG_PHONE, aPhone);
        }
        return note;
    }

    /**
     * Read the title, message and phone number from the arguments
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mTitle = getArguments().getString(ARG_TITLE);
        mMessage = getArguments().getString(ARG_MESSAGE);
        final String phone = getArguments().getString(ARG_PHONE);
        // A missing phone number gives the bare URI "tel:".
        mPhoneUri = Uri.parse("tel:" + (phone == null ? "" : phone));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((TextView) view.findViewById(R.id.info_title)).setText(mTitle);
        ((TextView) view.findViewById(R.id.info_message)).setText(Html.fromHtml(mMessage == null ? "" : mMessage));
        view.findViewById(R.id.note_call_us).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                startActivity(new Intent(Intent.ACTION_DIAL, mPhoneUri));
                CalrolixManager.getInstance().trackEvent("call_help_clicked", mPhoneUri.toString());
            }
        });

        return view;
    }

    /**
     * Being static, this runnable holds no reference to any dialog instance; it only posts the
     * event.
     */
    private static Runnable mBackRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            CalrolixManager.getInstance().postEvent(new BackToHostEvent());
        }
    };
}
