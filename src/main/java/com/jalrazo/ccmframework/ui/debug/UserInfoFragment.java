/*
 * Debug screen that shows the current user's proxy UI value, membership number and device token,
 * each read from AppConfig and written into its own TextView as "label : value". A long press on
 * any of the three views copies that view's whole text, label included, to the clipboard and shows
 * a toast.
 */
package com.jalrazo.ccmframework.ui.debug;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.ui.common.BaseFragment;

public class UserInfoFragment extends BaseFragment {
    /**
     * Creates a fragment with no arguments; all shown data is read later, when the view is
     * created.
     */
    public static UserInfoFragment getInstance() {
        return new UserInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activty_user_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView texEProxy = view.findViewById(R.id.proxyUI);
        TextView textMemNumber = view.findViewById(R.id.membershipNumber);
        TextView textDToken = view.findViewById(R.id.deviceToken);


        // A failure while reading the configuration is only printed, so the views keep their
        // layout text; the copy listeners below are still attached either way.
        try {
            AppConfig mAppConfig = AppConfig.createInstance(getActivity());
            setMessage(texEProxy, "Proxy UI", mAppConfig.getCurrentUser().getProxyUI());
            setMessage(textMemNumber, "Membership Number", mAppConfig.getCurrentUser().getMemberNumber());
            setMessage(textDToken, "Device Token", mAppConfig.getGcmToken());
        } catch (Exception e) {
            e.printStackTrace();
        }

        texEProxy.setOnLongClickListener(copyListener);
        textMemNumber.setOnLongClickListener(copyListener);
        textDToken.setOnLongClickListener(copyListener);
    }

    private View.OnLongClickListener copyListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, ((TextView) view).getText());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(view.getContext(), "Copied to clipboard", Toast.LENGTH_SHORT).show();

            // Returning false leaves the long click unconsumed, so other long-click handling on
            // the view can still run.
            return false;
        }
    };

    /**
     * Null or empty values become "Not available"; for example, label "Device Token" with a null
     * token gives "Device Token : Not available".
     */
    private void setMessage(TextView textView, String labelString, String value) {
        boolean isEmpty = TextUtils.isEmpty(value);
        value = isEmpty ? "Not available" : value;
        textView.setText(labelString + " : " + value);
    }
}
