/*
 * Settings dialog fragment that lets the user turn in-app help back on, choose miles or
 * kilometers, and pick English or French. onCreate gets the shared sort-settings repository and a
 * preferences helper. onViewCreated then binds the views, sets each radio pair from stored state,
 * and wires one shared click listener for both pairs. The language is chosen in a single-choice
 * dialog that saves at once. When the screen closes, the parent container is told if the language
 * differs from the one present when the view was built.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.settingsv2;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.controller.fragment.ToolBarDialogFragment2;
import com.jalrazo.android.aaamaps.repository.sortsettingsstate.SortSettingsStateRepo;
import com.jalrazo.android.aaamaps.util.DistanceUnits;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.repositoryv2.apppreferencesv2.AppPreferencesV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.onboardingv2.OnBoardingStateRepoV2;
import com.jalrazo.android.aaamapsv2.taggingv2.TTPTagHelperV2;
import com.jalrazo.android.aaamapsv2.utilsv2.TypeFaceHelperV2;
import com.afollestad.materialdialogs.MaterialDialog;

public class SettingsFragmentV2 extends ToolBarDialogFragment2 {

	private TextView appOptionsDone;
	private TextView txtAppHelp;
	private TextView txtSetLanguage;
	private RadioButton switchAppHelpYes;
	private RadioButton switchAppHelpNo;

	/**
	 * Tags set on the radio buttons so radioSwitchListener can tell which button was clicked; the
	 * listener compares them with equals, so each value must be distinct from the others.
	 */
	private final String TAG_HELP_YES = "TAG_HELP_YES";
	private final String TAG_HELP_NO = "TAG_HELP_NO";

	private TextView txtMilesKilometers;
	private RadioButton switchMilesYes;
	private final String TAG_MILES_YES = "MILES_YES";
	private RadioButton switchKilometersYes;
	private final String TAG_KILOMETERS_YES = "TAG_KILOMETERS_YES";

	private SortSettingsStateRepo sortSettingsStateRepo;

	private Typeface typefaceLatoRegular;

	private TextView btnSetLanguage;
	/**
	 * language is the currently saved code and languageInitial the code read when the view was
	 * built; comparing them decides wasLanguageChanged. languageIndex is the dialog row
	 * preselected for the current language: 0 for English, 1 for French.
	 */
	private String language;
	private String languageInitial;
	private int languageIndex;
	private String languageCommonName;
	private AppPreferencesV2 appPreferencesV2;
	/**
	 * Key of the boolean put into the bundle sent to the parent container when the screen closes
	 * after a language change.
	 */
	public static String LANGUAGE_CHANGED = "LANGUAGE_CHANGED";
	/**
	 * Set true the first time a language other than languageInitial is picked; nothing in this
	 * class sets it back to false, so picking the initial language again afterwards still reports
	 * a change.
	 */
	private boolean wasLanguageChanged = false;

	@Override
	protected int getInjectedLayoutResId() {
		return (R.layout.fragment_settings_v2);
	}

	@Override
	protected View getInjectedLayoutView(LayoutInflater inflater, View parent) {
		return null;
	}

	@Override
	protected String getConcreteClassName() {
		return null;
	}

	@Override
	protected int getMenuPosition() {
		return 0;
	}

	@Override
	protected void actionButtonCallback(ActionButtonEnum actionButtonNumber) {
	}

	@Override
	protected void popMeOffBackStack() {
		// The superclass pops the fragment first; the parent is messaged only when
		// wasLanguageChanged is set.
		super.popMeOffBackStack();
		if (wasLanguageChanged) {
			Bundle bundle = new Bundle();
			bundle.putBoolean(LANGUAGE_CHANGED, true);
			sendMessageBundleToParentContainer(bundle);
		}
	}

	@Override
	protected boolean actionNavigationCallback() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// get my reference to the Application Level repository
		sortSettingsStateRepo = getAAAaaMapsApplicationContext().getSortSettingsStateRepo();
		// Both repositories are created here, before onViewCreated reads distance units and
		// language from them.
		appPreferencesV2 = new AppPreferencesV2(getAAAaaMapsApplicationContext());
	}

	/**
	 * create a new instance of this fragment
	 *
	 * @param fragTag id of the fragment
	 * @param title   for displaying in the navigation bar
	 * @return SettingsFragmentV2
	 */
	public static SettingsFragmentV2 newInstance(String fragTag, String title) {
		SettingsFragmentV2 newInstance = new SettingsFragmentV2();
		// The arguments hide the bottom menu bar, show the toolbar and give it the passed title.
		newInstance.setFragTag(fragTag);

		// set argument bundle values
		newInstance.putArg("show_bottom_menu_bar", false);
		newInstance.putArg("show_toolbar", true);
		newInstance.putArg("title", title);

		return (newInstance);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		typefaceLatoRegular = TypeFaceHelperV2.getTypeFaceLatoRegular(getContext());

		// set the navigation icon
		setNavigationIcon(R.drawable.x_icon_white);

		language = appPreferencesV2.getSettingLanguage();
		// Snapshot of the language at open, used later to detect a real change.
		languageInitial = language;
		btnSetLanguage = (TextView) view.findViewById(R.id.btnSetLanguage);
		btnSetLanguage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPSettingsPageView", "TTPLanguage");
				showLanguageSelectDialog();
			}
		});

		// app help switch
		txtAppHelp = (TextView) view.findViewById(R.id.txtAppHelp);
		txtAppHelp.setTypeface(typefaceLatoRegular);
		txtSetLanguage = (TextView) view.findViewById(R.id.txtSetLanguage);
		txtSetLanguage.setTypeface(typefaceLatoRegular);

		switchAppHelpYes = (RadioButton) view.findViewById(R.id.switchAppHelpYes);
		switchAppHelpYes.setTypeface(typefaceLatoRegular);
		switchAppHelpYes.setTag(TAG_HELP_YES);
		switchAppHelpNo = (RadioButton) view.findViewById(R.id.switchAppHelpNo);
		switchAppHelpNo.setTypeface(typefaceLatoRegular);
		switchAppHelpNo.setTag(TAG_HELP_NO);

		switchAppHelpYes.setOnClickListener(radioSwitchListener);
		switchAppHelpNo.setOnClickListener(radioSwitchListener);

		// set the state of the switches
		boolean isAnyOnBoardShown = OnBoardingStateRepoV2.wereAnyOnBoardShown(getContext());
		// Help counts as on only when no onboarding screen has been shown yet; the two buttons get
		// opposite values, so exactly one is checked.
		switchAppHelpYes.setChecked(!isAnyOnBoardShown);
		switchAppHelpNo.setChecked(isAnyOnBoardShown);

		// miles/kilometers switch
		txtMilesKilometers = (TextView) view.findViewById(R.id.txtMilesKilometers);
		txtMilesKilometers.setTypeface(typefaceLatoRegular);

		switchMilesYes = (RadioButton) view.findViewById(R.id.switchMilesYes);
		switchMilesYes.setTypeface(typefaceLatoRegular);
		switchMilesYes.setTag(TAG_MILES_YES);

		switchKilometersYes = (RadioButton) view.findViewById(R.id.switchKilometersYes);
		switchKilometersYes.setTypeface(typefaceLatoRegular);
		switchKilometersYes.setTag(TAG_KILOMETERS_YES);

		switchMilesYes.setOnClickListener(radioSwitchListener);
		switchKilometersYes.setOnClickListener(radioSwitchListener);

		// set the state of the switches
		DistanceUnits currentDistanceUnits = sortSettingsStateRepo.getDistanceUnits();
		// Any units value other than MILES, including null, checks the kilometers button.
		if (DistanceUnits.MILES == currentDistanceUnits) {
			switchMilesYes.setChecked(true);
		} else {
			switchKilometersYes.setChecked(true);

		}

		// done button
		appOptionsDone = (TextView) view.findViewById(R.id.appOptionsDone);
		appOptionsDone.setTypeface(typefaceLatoRegular);
		appOptionsDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Done closes through popMeOffBackStack, so the language-changed message is still
				// sent.
				popMeOffBackStack();
			}
		});
		// Runs after btnSetLanguage is bound because it writes the button text, and before any
		// dialog can open, so languageIndex preselects the saved language.
		updateLanguageVariables();

		TTPTagHelperV2.AAAMapsContextImplV2LogPageViewHelper(getActivity(), "logTTPSettingsPageView");
	}

	private void showLanguageSelectDialog() {
		TTPTagHelperV2.AAAMapsContextImplV2LogPageViewHelper(getActivity(), "logTTPLanguagePageView");
		new MaterialDialog.Builder(getContext())
				.title(R.string.language)
				.content(R.string.language_content)
				.items(R.array.language_items)
				.itemsCallbackSingleChoice(languageIndex, new MaterialDialog.ListCallbackSingleChoice() {
					@Override
					public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
						// which is the tapped row of R.array.language_items; rows other than 0 and
						// 1 leave everything unchanged but still return true. Example: saved
						// French, user taps row 0, language becomes englishCode, it differs from
						// the initial code so wasLanguageChanged turns true, then the code is
						// saved, the button is relabeled and the dialog is closed.
						if (which == 0) {
							// english
							TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPLanguagePageView", "TTPEnglish");
							SettingsFragmentV2.this.language = AppPreferencesV2.englishCode;
							if (!languageInitial.equals(SettingsFragmentV2.this.language)) {
								wasLanguageChanged = true;
							}
							// The choice is persisted immediately, not when Done is pressed.
							appPreferencesV2.setSettingLanguage(SettingsFragmentV2.this.language);
							updateLanguageVariables();
							dialog.dismiss();
						} else if (which == 1) {
							// french
							TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPLanguagePageView", "TTPFrench");
							SettingsFragmentV2.this.language = AppPreferencesV2.frenchCode;
							if (!languageInitial.equals(SettingsFragmentV2.this.language)) {
								wasLanguageChanged = true;
							}
							appPreferencesV2.setSettingLanguage(SettingsFragmentV2.this.language);
							updateLanguageVariables();
							dialog.dismiss();
						}
						return true;
					}
				})
				.show();
	}

	private void updateLanguageVariables() {
		// The default code is labeled as English. A code matching none of the three leaves the
		// label and languageIndex as they were.
		if (AppPreferencesV2.defaultLanguageCode.equals(language) || language.equals(AppPreferencesV2.englishCode)) {
			languageCommonName = getString(R.string.english_value);
			languageIndex = 0;
			btnSetLanguage.setText(languageCommonName + " >");
		} else if (language.equals(AppPreferencesV2.frenchCode)) {
			languageCommonName = getString(R.string.french_value);
			languageIndex = 1;
			btnSetLanguage.setText(languageCommonName + " >");
		}
	}

	/**
	 * Shared by both radio pairs and dispatched on the view tag. Help Yes clears the record of
	 * shown onboarding screens so they can appear again. Help No changes nothing stored. The units
	 * choices are written straight to the shared sort-settings repository.
	 */
	private View.OnClickListener radioSwitchListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			if (TAG_HELP_YES.equals(v.getTag())) {
				OnBoardingStateRepoV2.clearOnBoardShown(getContext());
			} else if (TAG_HELP_NO.equals(v.getTag())) {
				// NOOP
			} else if (TAG_MILES_YES.equals(v.getTag())) {
				TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPSettingsPageView", "TTPUnitsMiles");
				// save the settings
				sortSettingsStateRepo.setDistanceUnits(DistanceUnits.MILES);
			} else if (TAG_KILOMETERS_YES.equals(v.getTag())) {
				TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPSettingsPageView", "TTPUnitsKilometers");
				// save the settings
				sortSettingsStateRepo.setDistanceUnits(DistanceUnits.KILOMETERS);
			}
		}
	};
}
