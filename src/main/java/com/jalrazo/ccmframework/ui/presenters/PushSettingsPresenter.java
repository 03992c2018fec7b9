/*
 * Reads and updates the customer's push notification settings through RestApi and reports to an
 * attached PushSettingsView. No Handler is used, so view methods run on whichever thread RestApi
 * invokes the listener on. Each view call is guarded by isViewAttached.
 */
package com.jalrazo.ccmframework.ui.presenters;

import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.model.CustomerPushSettings;
import com.jalrazo.ccmframework.network.api.RestApi;
import com.jalrazo.ccmframework.network.listeners.CustomerPushSettingsListener;
import com.jalrazo.ccmframework.ui.mvp.core.MvpBasePresenter;
import com.jalrazo.ccmframework.ui.presenters.views.PushSettingsView;

import okhttp3.Request;

public class PushSettingsPresenter extends MvpBasePresenter<PushSettingsView> {

    private RestApi restApi;


    public PushSettingsPresenter(RestApi restApi){
        this.restApi = restApi;
    }


    /**
     * Only failure reaches the view, through showUpdateError. Success and cancellation callbacks
     * are empty, so the view gets no confirmation of a saved change.
     */
    public void updateCustomerPushSettings(CustomerPushSettings customerPushSettings){

        // The listener comes first and the settings object second in this RestApi call, unlike
        // fetchCurrentPushSettings, which sends no payload.
        restApi.updateCustomerPushSettings( new CustomerPushSettingsListener() {
            @Override
            public void onSuccess(CustomerPushSettings loginResponse, Object originatingRequest) {


            }

            @Override
            public void onFailure(ApiError apiError, Object originatingRequest) {
                if(isViewAttached()){
                    getView().showUpdateError(apiError);
                }

            }

            @Override
            public void onCancelled(Object originatingRequest) {

            }

        },  customerPushSettings, new Request.Builder(), null);
    }

    /**
     * Success shows the returned settings and failure calls showError. Cancellation does nothing,
     * leaving the view as it was.
     */
    public void fetchCurrentPushSettings(){

        restApi.getCustomerPushSettings(new CustomerPushSettingsListener() {
            @Override
            public void onSuccess(CustomerPushSettings customerPushSettings, Object originatingRequest) {

                if(isViewAttached()){
                    getView().showCustomerPushSettings(customerPushSettings);
                }
            }

            @Override
            public void onFailure(ApiError apiError, Object originatingRequest) {
                if(isViewAttached()){
                    getView().showError(apiError);
                }

            }

            @Override
            public void onCancelled(Object originatingRequest) {

            }
        }, new Request.Builder(), null);
    }
}
