/*
 * Runs the route-PDF print flow in a non-cancelable full-screen dialog whose screen states are
 * driven by a PrintController. onCreate builds a PrintControllerImpl with this fragment as its
 * view, the system download and connectivity services and the application context. onViewCreated
 * binds the widgets and then starts the first print request. The controller calls back through the
 * PrintFragmentView methods to switch between the generating, downloading, offline and
 * cellular-warning states, to close the dialog, or to launch a viewer intent. The lifecycle
 * callbacks are forwarded to the controller so it can pause, resume and release its work.
 */
package com.jalrazo.android.aaamaps.controller.fragment.print;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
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

/**
 * Full-screen dialog that shows the progress of creating and downloading the route PDF.
 */

public class PrintFragment
	extends FullScreenDialogFragment
	implements PrintFragmentView
{
    public static final String PRINT_FRAGMENT_TAG = "maplayer_frag";
	/**
	 * Argument key for the dialog-mode flag; newInstance writes it and onCreate reads it back.
	 */
	private static final String IS_DIALOG_MODE = "IS_DIALOG_MODE";

    private PrintController printController;
    private boolean isDialogMode;

    // UI fields
	private ProgressBar loadingProgress;
	private LinearLayout loadingSectionLayout;
	private LinearLayout errorSectionLayout;
	private Button buttonPositive, buttonNegative, buttonNeutral;
	private CheckBox stopAsking;
	private TextView errorMessageTextView;
	private TextView loadingTextView;
	private TextView buttonCancelDownload;
	private PreferenceRepo preferenceRepo;

	/**
	 * Stores the dialog-mode flag in the fragment arguments, which the framework keeps when it
	 * recreates the fragment; onCreate reads them without a null check, so instances should come
	 * from here.
	 */
	public static PrintFragment newInstance(
			boolean isDialogMode)
	{
		PrintFragment frag = new PrintFragment();
		Bundle args = new Bundle();
		args.putBoolean(IS_DIALOG_MODE, isDialogMode);
		frag.setArguments(args);

		return frag;
	}

	@Override
	protected int getInjectedLayoutResId()
	{
		return R.layout.fragment_print;
	}

	@Override
	protected View getInjectedLayoutView(LayoutInflater inflater, View parentView)
	{
		return null;
	}

	/**
	 * Looks up every widget and wires the default listeners; it must run before any controller
	 * callback, because the show methods dereference these fields. If getView() is null, nothing
	 * is bound.
	 */
	private void bindUIControls()
	{
		View view = getView();
		if(view != null) {
			// Loading section
			loadingProgress = (ProgressBar) view.findViewById(R.id.loadingProgress);
			loadingProgress.setIndeterminate(true);
			loadingProgress.setVisibility(View.VISIBLE);

			loadingSectionLayout = (LinearLayout) view.findViewById(R.id.loading_indicator_section_layout);
			errorSectionLayout = (LinearLayout) view.findViewById(R.id.error_section_layout);

			// Button section
			buttonPositive = (Button) view.findViewById(R.id.btnPositive);
			buttonNeutral = (Button) view.findViewById(R.id.btnNeutral);
			buttonNegative = (Button) view.findViewById(R.id.btnNegative);

			// Labels
			buttonPositive.setText(R.string.continue_str);
			buttonNeutral.setText(R.string.settings);
			buttonNegative.setText(R.string.cancel);

			// The "stop asking" checkbox is hidden once the user has chosen to ignore the cellular
			// warning.
			boolean shouldIgnoreSettings = preferenceRepo.isIgnoreSettings();
			stopAsking = (CheckBox) view.findViewById(R.id.stopAsking);
			stopAsking.setVisibility(shouldIgnoreSettings ? View.GONE : View.VISIBLE);

			errorMessageTextView = (TextView) view.findViewById(R.id.errorMessageTextview);
			loadingTextView = (TextView) view.findViewById(R.id.loadingTextView);

			buttonNegative.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					onCloseDialog();
				}
			});

			// The neutral button starts out as a retry: after a 500 ms delay it reissues
			// print(false). showNotOnWifiWarningMessage later rebinds it to open the Wi-Fi
			// settings.
			buttonNeutral.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Handler handler = new Handler();
					handler.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							printController.print(false);
						}
					}, 500);
				}
			});

			// Back is consumed only on key-up, where it cancels the print request, so one press
			// cancels once; every other key and the key-down return false.
			getDialog().setOnKeyListener(new DialogInterface.OnKeyListener()
			{
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
				{
					boolean isHandled;
					if (isHandled = keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
						printController.cancelPrintRequest();
					}

					return isHandled;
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
	public void onViewCreated(View view,
							  @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// Widgets are bound before print(false) so that any callback the controller makes at once
		// finds them set.
		bindUIControls();

		printController.print(false);
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// With cancel turned off, the dialog closes only through the buttons, the Back handler or
		// a controller callback.
		setCancelable(false);

		Bundle args = getArguments();
		isDialogMode = args.getBoolean(IS_DIALOG_MODE);
		DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
		ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		preferenceRepo = getAAAaaMapsApplicationContext().getPreferenceRepo();
        printController = new PrintControllerImpl(isDialogMode, this, downloadManager, connectivityManager,
													getAAAaaMapsApplicationContext());
	}

	/**
	 * Injects the PrintController
	 * @param printController Controller to handle business logic about Fragment logic
	 */
	void setPrintController(PrintController printController)
	{
		this.printController = printController;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// The controller is resumed after the fragment and paused or destroyed before it, so it
		// acts while the fragment is still in a valid state.
		printController.onResume();
	}

	@Override
	public void onPause()
	{
		printController.onPause();

		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		printController.onDestroy();

		super.onDestroy();
	}

	/**
	 * Offline state: shows the error text and leaves only the negative button. Its listener,
	 * whether the original one or the one set by the Wi-Fi warning, cancels or closes.
	 */
	@Override
	public void showOfflineView()
	{
		if(isActivityAttached()) {
			// Show the network unreachable view
			errorSectionLayout.setVisibility(View.VISIBLE);
			stopAsking.setVisibility(View.GONE);
			buttonPositive.setVisibility(View.GONE);
			buttonNeutral.setVisibility(View.GONE);
			errorMessageTextView.setText(getText(R.string.error_creating_route_pdf));

			// Hide the loadingSection
			loadingSectionLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Moves the bar from indeterminate to determinate and shows the percent against ProgressBar's
	 * default max of 100. For example, 45 fills the bar to 45 percent.
	 */
	@Override
	public void showDownloadingPdfMessageLoadingIndicator(int percent)
	{
		if(isActivityAttached()) {
			// Show the loading message if it is hidden
			loadingTextView.setText(getText(R.string.downloading_route_pdf));
			loadingSectionLayout.setVisibility(View.VISIBLE);
			loadingProgress.setIndeterminate(false);
			loadingProgress.setProgress(percent);

			// Hide the network unreachable view
			errorSectionLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void showGeneratingPdfMessageLoadingIndicator()
	{
		if(isActivityAttached()) {
			// Show the generating message if it is hidden
			loadingTextView.setText(getText(R.string.creating_route_pdf));
			loadingSectionLayout.setVisibility(View.VISIBLE);
			loadingProgress.setIndeterminate(true);

			// Hide the network unreachable view
			errorSectionLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The dialog closes here instead of only hiding the loading section, so the end of loading
	 * also ends this fragment.
	 */
	@Override
	public void hideLoadingIndicator()
	{
		if(isActivityAttached()) {
			// Close the dialog
			onCloseDialog();
		}
	}

	/**
	 * The intent starts only if an installed activity can handle it; otherwise a toast reports
	 * that no PDF viewer was found. If the fragment is detached, nothing happens.
	 */
	@Override
	public void sendIntent(Intent intent)
	{
		if(getActivity() != null) {
			if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
				startActivity(intent);
			} else {
				Toast.makeText(getActivity(), R.string.no_pdf_viewers_found_message, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * The cellular warning rebinds all three buttons. Continue saves the checkbox choice and calls
	 * print(true), the only call that passes true; the neutral button opens the Wi-Fi settings;
	 * the negative button cancels the request.
	 */
	@Override
	public void showNotOnWifiWarningMessage()
	{
		if(isActivityAttached()) {
			errorMessageTextView.setText("You are currently connected to the internet\n" +
					"over the cellular network. To avoid delays or\n" +
					"extra data charges, you may want to\n" +
					"download using Wi-Fi.");
			loadingSectionLayout.setVisibility(View.GONE);
			errorSectionLayout.setVisibility(View.VISIBLE);
			buttonPositive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					preferenceRepo.setIgnoreSettings(stopAsking.isChecked());
					printController.print(true);
				}
			});

			buttonNeutral.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
				}
			});

			buttonNegative.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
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
