/*
 * Shows six push-notification toggles: one master switch and five category switches. It loads the
 * customer's current settings through the presenter and sends every user change back through it.
 * All listeners change one shared CustomerPushSettings object, which is replaced by the loaded one
 * once it arrives. The listenersEnabled flag stays false until the first non-null settings arrive.
 * It is also cleared around setChecked calls made by the code, so filling the UI is not sent back
 * as user edits. On pause, the nearby-savings flag is stored in AppConfig, GeoLocationService is
 * started or stopped, and a broadcast limited to this package is sent.
 */
package com.jalrazo.ccmframework.ui.settings.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.model.CustomerPushSettings;
import com.jalrazo.ccmframework.network.api.RestApi;
import com.jalrazo.ccmframework.services.GeoLocationService;
import com.jalrazo.ccmframework.ui.mvp.MvpBaseFragment;
import com.jalrazo.ccmframework.ui.presenters.PushSettingsPresenter;
import com.jalrazo.ccmframework.ui.presenters.views.PushSettingsView;
import com.jalrazo.ccmframework.ui.utils.Views;

import timber.log.Timber;

public class PushSettingsFragment extends MvpBaseFragment<PushSettingsView, PushSettingsPresenter> implements PushSettingsView {

    /**
     * Broadcast action sent from updatePushNotificationPreference on each pause once settings have loaded, so receivers
     * cannot assume the settings actually changed.
     */
    public static final String ACTION_PN_SETTINGS_CHANGED = "com.jalrazo.ccmframework.ui.settings.changed";

    public static Fragment newInstance() {
        return new PushSettingsFragment();
    }

    SwitchCompat allowAllView;
    SwitchCompat roadsideView;
    SwitchCompat savingsView;
    SwitchCompat dealsView;
    SwitchCompat dealOfTheWeekView;
    SwitchCompat recommendedView;

    /**
     * Created when the fragment is constructed, so it already exists when createPresenter hands it
     * to the presenter.
     */
    @NonNull
    RestApi restApi = RestApi.getInstance();

    /**
     * Starts as a default instance until showCustomerPushSettings replaces it with the loaded
     * object. From then on, listeners change that instance in place and pass the same reference to
     * updateCustomerPushSettings.
     */
    @NonNull
    CustomerPushSettings customerPushSettings = new CustomerPushSettings();

    /**
     * Gate for every switch listener. While false, toggles do nothing: either settings have not
     * loaded yet, or the code itself is changing switch states.
     */
    boolean listenersEnabled = false;

    /**
     * Null until onViewCreated runs, which makes updatePushNotificationPreference return early.
     */
    private AppConfig mAppConfig;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_push_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAppConfig = AppConfig.getInstance();

        // Reset for each new view so that no toggle on the fresh switches sends an update before
        // the fetch result arrives.
        listenersEnabled = false;
        setupViews(view);
        // The result comes back through showCustomerPushSettings, which enables the listeners.
        mPresenter.fetchCurrentPushSettings();
    }

    @NonNull
    @Override
    public PushSettingsPresenter createPresenter() {
        return new PushSettingsPresenter(restApi);
    }

    private void setupViews(View view) {
        allowAllView = Views.findById(view, R.id.allow_toggle);
        roadsideView = Views.findById(view, R.id.push_roadside_toggle);
        savingsView = Views.findById(view, R.id.push_saving_toggle);
        dealsView = Views.findById(view, R.id.push_deals_toggle);
        dealOfTheWeekView = Views.findById(view, R.id.push_deal_of_week_toggle);
        recommendedView = Views.findById(view, R.id.push_recommended_deal_toggle);

        setupListeners();
    }

    private void setupListeners() {
        // Turning the master switch on enables every category, and turning it off disables them
        // all. The category switches are then redrawn and one update carrying the whole object is
        // sent.
        allowAllView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listenersEnabled) {
                    if (isChecked) {
                        customerPushSettings.setAllEnabled();
                    } else {
                        customerPushSettings.setAllDisabled();
                    }

                    // Listeners are muted while the category switches are redrawn. Otherwise each
                    // changed category would send its own update and call maybeEnableMasterSwitch.
                    listenersEnabled = false;
                    mapNewSettingsToUi(customerPushSettings);
                    listenersEnabled = true;

                    mPresenter.updateCustomerPushSettings(customerPushSettings);
                }
            }
        });


        // Each category listener sets one flag, sends the full object and, when switched on,
        // forces the master on. Example: with everything off, turning on roadside sets that flag,
        // sends it, and checks the master switch without firing its listener, so the other
        // categories stay off.
        roadsideView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listenersEnabled) {
                    customerPushSettings.setRoadsideAssistance(isChecked);
                    mPresenter.updateCustomerPushSettings(customerPushSettings);
                    maybeEnableMasterSwitch(isChecked);
                }

            }
        });


        savingsView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listenersEnabled) {
                    customerPushSettings.setNearbySavings(isChecked);
                    mPresenter.updateCustomerPushSettings(customerPushSettings);
                    maybeEnableMasterSwitch(isChecked);
                }
            }
        });

        dealsView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listenersEnabled) {
                    customerPushSettings.setFavoriteNewDeals(isChecked);
                    mPresenter.updateCustomerPushSettings(customerPushSettings);
                    maybeEnableMasterSwitch(isChecked);
                }
            }
        });

        dealOfTheWeekView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listenersEnabled) {
                    customerPushSettings.setDealOfTheWeek(isChecked);
                    mPresenter.updateCustomerPushSettings(customerPushSettings);
                    maybeEnableMasterSwitch(isChecked);
                }
            }
        });

        recommendedView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (listenersEnabled) {
                    customerPushSettings.setRecommendedDeals(isChecked);
                    mPresenter.updateCustomerPushSettings(customerPushSettings);
                    maybeEnableMasterSwitch(isChecked);
                }
            }
        });
    }

    /**
     * allowAllView is only ever set to checked here. When arePushNotificationsEnabled returns
     * false, the master switch keeps whatever state it had.
     */
    private void mapNewSettingsToUi(CustomerPushSettings newSettings) {
        roadsideView.setChecked(newSettings.isRoadsideAssistance());
        savingsView.setChecked(newSettings.isNearbySavings());
        dealsView.setChecked(newSettings.isFavoriteNewDeals());
        dealOfTheWeekView.setChecked(newSettings.isDealOfTheWeek());
        recommendedView.setChecked(newSettings.isRecommendedDeals());
        if(newSettings.arePushNotificationsEnabled())
            allowAllView.setChecked(true);
    }


    /**
     * Turning a category off never turns the master off. Turning one on checks the master with
     * listeners muted, so the master listener does not enable all categories. It is only called
     * from listeners that already run with listenersEnabled true, which is why it restores true.
     */
    private void maybeEnableMasterSwitch (boolean isChecked) {
        if (isChecked) {
            listenersEnabled = false;
            allowAllView.setChecked(true);
            listenersEnabled = true;
        }
    }

    /**
     * PushSettingsView implementation
     */
    @Override
    public void showCustomerPushSettings(@Nullable CustomerPushSettings newSettings) {
        // A null result leaves the listeners disabled, so the toggles stay inert and onPause skips
        // updatePushNotificationPreference.
        if (newSettings != null) {
            customerPushSettings = newSettings;
            mapNewSettingsToUi(newSettings);
            // Enabled only after mapping, so the setChecked calls inside mapNewSettingsToUi do not
            // trigger updates.
            listenersEnabled = true;
        }
    }

    @Override
    public void showError(@Nullable ApiError apiError) {

    }

    @Override
    public void showUpdateError(@Nullable ApiError apiError) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Does nothing until onViewCreated has set mAppConfig and settings for the current view have
     * arrived. The nearby-savings flag decides both
     * the stored enrollment and whether GeoLocationService runs.
     */
    private void updatePushNotificationPreference(){
        if (mAppConfig == null || !listenersEnabled) return;

        boolean savingsPushEnabled = customerPushSettings.isNearbySavings();
        // Example: nearby savings on stores enrollment as true and starts GeoLocationService; off
        // stores false and stops it.
        mAppConfig.setSavingsPushEnrolled(savingsPushEnabled);

        // Exceptions from starting or stopping the service are logged and swallowed, so the
        // broadcast below is still sent.
        try {
            if (savingsPushEnabled) {
                GeoLocationService.startService(getActivity());
                Timber.i("GeoloLocation service started ");
            } else {
                GeoLocationService.stopService(getActivity());
                Timber.e("GeoloLocation service stopped!");
            }
        } catch (Exception e) {
            Timber.e(e, "GeloLocation service start/stop error!");
        }

        Intent intent = new Intent(ACTION_PN_SETTINGS_CHANGED);
        // setPackage restricts delivery to receivers in this app's own package.
        intent.setPackage(getActivity().getPackageName());
        getActivity().sendBroadcast(intent);
    }
    @Override
    public void onPause() {
        super.onPause();

        // Runs on every pause, whether or not any switch changed, once settings for the current
        // view have loaded.
        updatePushNotificationPreference();


    }
}
