/*
 * A debug screen for picking a partner deal, editing its ID and description, and starting one of
 * two push requests. Picking a spinner entry copies that partner's deal ID and description into
 * the two text fields. Either push button disables both buttons, waits ten seconds on a Handler,
 * then runs an ETConsoleTask with type 2 for savings or type 1 for the other path. The task's
 * listener turns the buttons back on when it completes or fails. When the external-tokens box is
 * checked, the savings path first needs storage permission and resumes in
 * onRequestPermissionsResult once it is granted.
 */
package com.jalrazo.ccmframework.ui.debug;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.ui.common.BaseFragment;
import com.jalrazo.ccmframework.utils.PermissionUtils;

import java.util.List;

public class ETConsoleTester extends BaseFragment {
    /**
     * Request code passed with the storage permission request; onRequestPermissionsResult does not
     * compare it, so any permission result leads to the permission re-check.
     */
    public static final int PERMISSION_STORAGE = 8006;
    EditText dealIDView;
    EditText dealDescriptionView;
    private CheckBox externalDeviceTokens;
    private CheckBox etEnv;
    TextView tokenNoteView;
    /**
     * The same list backs the spinner adapter, so a spinner position is also an index into this
     * list.
     */
    private List<PartnerInfo> partnerInfoList;
    private View savingsPushButton;
    private View rsoPushButton;

    public static ETConsoleTester getInstance() {
        return new ETConsoleTester();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.et_console_tester, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dealIDView = (EditText) view.findViewById(R.id.dealID);

        dealDescriptionView = (EditText) view.findViewById(R.id.dealDescription);

        externalDeviceTokens = (CheckBox) view.findViewById(R.id.externalDeviceTokens);

        etEnv = (CheckBox) view.findViewById(R.id.ET_ENV);

        tokenNoteView = (TextView) view.findViewById(R.id.tokenNote);
        tokenNoteView.setText("Device Tokens from sdcard/CCMLog/00DeviceTokens/tokens.txt will be included.");

        savingsPushButton = view.findViewById(R.id.btnSavingsPush);
        savingsPushButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSavingsPushRequest();
            }
        });

        rsoPushButton = view.findViewById(R.id.btnRSOPush);
        rsoPushButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRSOPushRequest();
            }
        });

        // getPartnerList builds a new six-entry list on each call, so this fragment owns its own
        // copy.
        partnerInfoList = PartnerInfo.getPartnerList();
        Spinner spinner = (Spinner) view.findViewById(R.id.debug_deal_spinner);

        // Create an ArrayAdapter using the partner list and a default spinner
        // layout
        ArrayAdapter<PartnerInfo> adapter = new ArrayAdapter<PartnerInfo>(
                getActivity(), android.R.layout.simple_spinner_item,
                partnerInfoList);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i is valid here because the adapter wraps partnerInfoList itself; a
                // selection overwrites any text the user typed into both fields.
                dealIDView.setText(partnerInfoList.get(i).dealId);
                dealDescriptionView.setText(partnerInfoList.get(i).dealDescription);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Only changes fire this listener, so the note's visibility before the first toggle comes
        // from the layout.
        externalDeviceTokens.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) { // CHECKED
                    tokenNoteView.setVisibility(View.VISIBLE);
                }
                else { // NOT CHECKED
                    tokenNoteView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void onRSOPushRequest() {
        // Unlike the savings path, this one sends even when the external-tokens box is checked and
        // storage permission is missing.
        sendRSOPushDelayed();
    }

    private void onSavingsPushRequest() {
        // Storage permission is needed only when the box is checked, since that option includes
        // tokens from a file on storage; otherwise the request goes straight out.
        if (externalDeviceTokens.isChecked()) {
            // Check permission
            if (checkPermission()) {
                sendSavingsPushDelayed();
            } else {
                // Nothing is sent here; sending resumes in onRequestPermissionsResult, and the
                // buttons stay enabled until then.
                PermissionUtils.requestPermissions(getActivity(), PermissionUtils.getStoragePermission(), PERMISSION_STORAGE);
            }
        } else {
            sendSavingsPushDelayed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The live permission state is checked rather than grantResults; if the user denies,
        // nothing is sent.
        if (checkPermission()) {
            sendSavingsPushDelayed();
        }
    }

    private boolean checkPermission() {
        boolean bHasPermission = PermissionUtils.hasAllPermissions(getActivity(), PermissionUtils.getStoragePermission());
        return bHasPermission;
    }

    private void sendSavingsPushDelayed() {
        // The buttons are disabled before the wait, so a second request can't be queued during the
        // ten seconds or while the task runs.
        enableButton(false);
        // The delay is 10000 ms, that is 10 seconds; the Handler is created on the thread that
        // handled the click.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendEtRequest(2);
            }
        }, 10000);
    }

    private void sendRSOPushDelayed() {
        enableButton(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendEtRequest(1);
            }
        }, 10000);
    }

    private void enableButton(boolean enable) {
        rsoPushButton.setEnabled(enable);
        savingsPushButton.setEnabled(enable);
    }

    /**
     * The deal fields and the checkbox are read when the delay ends, not at the click, so edits
     * made during the ten seconds are sent.
     */
    private void sendEtRequest(final int type) {
        String dealID = dealIDView.getText().toString();
        String dealDescription = dealDescriptionView.getText().toString();

        ETConsoleTask task = new ETConsoleTask(getActivity(), externalDeviceTokens.isChecked(), new ETConsoleTask.ETConsoleTaskListener() {
            @Override
            public void onComplete() {
                // Completion and failure both give control back to the user; the failure message
                // is not shown.
                enableButton(true);
            }

            @Override
            public void onFailed(String message) {
                enableButton(true);
            }
        });
        task.setType(type);
        // Arguments go in the order description, then ID.
        task.execute(dealDescription, dealID);
    }
}
