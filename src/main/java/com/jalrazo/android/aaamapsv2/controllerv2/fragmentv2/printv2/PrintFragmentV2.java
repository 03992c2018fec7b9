/*
 * Runs a full-screen, non-cancelable dialog that shows the progress of a route PDF and lets the
 * user respond to warnings. onCreate builds a PrintControllerImplV2 from the download and
 * connectivity services, and onViewCreated binds the views and then starts the first print(false)
 * request. The controller reports back through the PrintFragmentViewV2 methods. These switch
 * between a loading section (indeterminate while generating, determinate while downloading) and an
 * error section (offline, or the cellular warning), close the dialog, or hand off an intent to
 * view the result. Lifecycle callbacks are forwarded to the controller, which must exist before
 * the view is bound.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.printv2;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrazo.android.aaamaps.controller.fragment.FullScreenDialogFragment;
import com.jalrazo.android.aaamaps.repository.preferences.PreferenceRepo;
import com.jalrazo.android.aaamapsv2.R;

import java.lang.reflect.Method;

public class PrintFragmentV2 extends FullScreenDialogFragment implements PrintFragmentViewV2 {
    public static final String PRINT_FRAGMENT_TAG = "maplayer_frag";
    /**
     * Bundle key under which newInstance stores the dialog-mode flag and from which onCreate reads
     * it back.
     */
    private static final String IS_DIALOG_MODE = "IS_DIALOG_MODE";
    private ProgressBar loadingProgress;
    private LinearLayout loadingSectionLayout;
    private LinearLayout errorSectionLayout;
    private Button buttonPositive;
    private Button buttonNeutral;
    private Button buttonNegative;
    private CheckBox stopAsking;
    private TextView errorMessageTextView;
    private TextView loadingTextView;
    private TextView buttonCancelDownload;
    private PrintControllerV2 printController;
    private boolean isDialogMode;
    private PreferenceRepo preferenceRepo;

    /**
     * The flag travels in the arguments bundle so it survives fragment recreation; onCreate reads
     * getArguments() without a null check, so instances are expected to come from this factory.
     */
    public static PrintFragmentV2 newInstance(boolean isDialogMode) {
        PrintFragmentV2 fragment = new PrintFragmentV2();

        Bundle args = new Bundle();
        args.putBoolean(IS_DIALOG_MODE, isDialogMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getInjectedLayoutResId() {
        return R.layout.fragment_print;
    }

    @Nullable
    @Override
    protected View getInjectedLayoutView(LayoutInflater inflater, @Nullable View parent) {
        return null;
    }

    /**
     * Does nothing if the view does not exist yet. It reads preferenceRepo, and its listeners call
     * printController, so it relies on onCreate having run first.
     */
    private void bindUIControls() {
        View view = this.getView();
        if (view != null) {
            loadingProgress = (ProgressBar) view.findViewById(R.id.loadingProgress);
            // The bar starts as an indeterminate spinner until the controller reports either
            // generation or download progress.
            loadingProgress.setIndeterminate(true);
            loadingProgress.setVisibility(View.VISIBLE);
            loadingSectionLayout = (LinearLayout) view.findViewById(R.id.loading_indicator_section_layout);
            errorSectionLayout = (LinearLayout) view.findViewById(R.id.error_section_layout);
            buttonPositive = (Button) view.findViewById(R.id.btnPositive);
            buttonNeutral = (Button) view.findViewById(R.id.btnNeutral);
            buttonNegative = (Button) view.findViewById(R.id.btnNegative);
            buttonPositive.setText(R.string.continue_str);
            buttonNeutral.setText(R.string.settings);
            buttonNegative.setText(R.string.cancel);
            boolean shouldIgnoreSettings = preferenceRepo.isIgnoreSettings();
            stopAsking = (CheckBox) view.findViewById(R.id.stopAsking);
            // Once the user has chosen to ignore the warning, the opt-out checkbox is hidden from
            // the start.
            stopAsking.setVisibility(shouldIgnoreSettings ? View.GONE : View.VISIBLE);
            errorMessageTextView = (TextView) view.findViewById(R.id.errorMessageTextview);
            loadingTextView = (TextView) view.findViewById(R.id.loadingTextView);

            // This close-only handler is the initial one; showNotOnWifiWarningMessage later
            // replaces it with a cancel-request handler.
            buttonNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCloseDialog();
                }
            });
            // The neutral button starts as a delayed print(false) retry;
            // showNotOnWifiWarningMessage rebinds it to open Wi-Fi settings.
            buttonNeutral.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // retry the print request after a short delay
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            printController.print(false);
                        }
                    }, 500);
                }
            });
            // setCancelable(false) stops the dialog from dismissing itself, so back is caught here
            // instead. Only ACTION_UP is acted on, so one press (which delivers both down and up)
            // sends a single cancel request, and true consumes the key.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    boolean handled = false;

                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_UP) {
                        printController.cancelPrintRequest();
                        handled = true;
                    }
                    return handled;
                }
            });

            buttonCancelDownload = (TextView) view.findViewById(R.id.btnCancelDownload);
            buttonCancelDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    printController.cancelPrintRequest();
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before print(false), because the controller may call the show*
        // methods that touch these fields right away.
        bindUIControls();
        printController.print(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Blocks back and outside-touch dismissal; back is routed to cancelPrintRequest by the key
        // listener set in bindUIControls.
        setCancelable(false);
        isDialogMode = getArguments().getBoolean(IS_DIALOG_MODE);
        DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        preferenceRepo = getAAAaaMapsApplicationContext().getPreferenceRepo();
        // preferenceRepo and the controller are both created here, before onViewCreated uses them.
        printController = new PrintControllerImplV2(
                isDialogMode, this, downloadManager, connectivityManager, getAAAaaMapsApplicationContext());
    }

    /**
     * Replaces the controller after onCreate; listeners and lifecycle forwards read the field when
     * they run, so they reach the replacement.
     */
    void setPrintController(PrintControllerV2 printController) {
        this.printController = printController;
    }

    @Override
    public void onResume() {
        super.onResume();
        printController.onResume();
    }

    @Override
    public void onPause() {
        // The controller is paused and destroyed before the superclass call, while the fragment is
        // still in its current state.
        printController.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        printController.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showOfflineView() {
        if (isActivityAttached()) {
            errorSectionLayout.setVisibility(View.VISIBLE);
            stopAsking.setVisibility(View.GONE);
            buttonPositive.setVisibility(View.GONE);
            buttonNeutral.setVisibility(View.GONE);
            errorMessageTextView.setText(getText(R.string.error_creating_route_pdf));
            loadingSectionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDownloadingPdfMessageLoadingIndicator(int progress) {
        if (isActivityAttached()) {
            loadingTextView.setText(getText(R.string.downloading_route_pdf));
            loadingSectionLayout.setVisibility(View.VISIBLE);
            loadingProgress.setIndeterminate(false);
            loadingProgress.setProgress(progress);
            errorSectionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGeneratingPdfMessageLoadingIndicator() {
        if (isActivityAttached()) {
            loadingTextView.setText(getText(R.string.creating_route_pdf));
            loadingSectionLayout.setVisibility(View.VISIBLE);
            loadingProgress.setIndeterminate(true);
            errorSectionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoadingIndicator() {
        if (isActivityAttached()) {
            onCloseDialog();
        }
    }

    @Override
    public void sendIntent(Intent intent) {
        if (getActivity() != null) {
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                        m.invoke(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), R.string.no_pdf_viewers_found_message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void showNotOnWifiWarningMessage() {
        if (isActivityAttached()) {
            errorMessageTextView.setText("You are currently connected to the internet\n" +
                    "over the cellular network. To avoid delays or\n" +
                    "extra data charges, you may want to\n" +
                    "download using Wi-Fi.");
            loadingSectionLayout.setVisibility(View.GONE);
            errorSectionLayout.setVisibility(View.VISIBLE);
            buttonPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    preferenceRepo.setIgnoreSettings(stopAsking.isChecked());
                    printController.print(true);
                }
            });
            buttonNeutral.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
            });
            buttonNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    printController.cancelPrintRequest();
                }
            });

            stopAsking.setVisibility(View.VISIBLE);
            buttonPositive.setVisibility(View.VISIBLE);
            buttonNeutral.setVisibility(View.VISIBLE);
            buttonNegative.setVisibility(View.VISIBLE);
        }
    }
}
