/*
 * Handles the registration reply. A return code of 0 records the registration in SharedPreferences
 * and runs the optional success action. A non-zero code or a request failure runs the optional
 * failure action instead. The actions come from the setters and should be set before the reply
 * arrives.
 */
package com.jalrazo.android.aaamaps.service.registration;

import android.content.SharedPreferences;

import com.jalrazo.android.aaamaps.controller.fragment.myplaces.Action;
import com.jalrazo.android.aaamaps.model.registration.Registration;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class TPTRegistrationServiceCallback implements TPTRegistrationAPI.TPTRegistrationServiceCallback {

    private SharedPreferences sharedPreferences;
    private Action postFailAction;
    private Action postSuccessAction;

    public TPTRegistrationServiceCallback(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    public void success(Registration registration, Response response) {
        //if OK
        if (registration.getRetCode() == 0) {
            // Only a return code of 0 gets here; any other value takes the failure path and leaves
            // the stored flag unchanged.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(TPTRegistrationAPI.TPT_REGISTRATION_STATUS, true);
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            editor.apply();
            performPostSuccessAction();
        } //if Failed
        else {
            performPostFailureAction();
        }
    }

    private void performPostSuccessAction() {
        // Either action may be left unset; a null action is skipped.
        if (postSuccessAction != null) {
            postSuccessAction.execute();
        }
    }

    private void performPostFailureAction () {
        if (postFailAction != null) {
            postFailAction.execute();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // Network, conversion and HTTP errors all arrive here and take the same path as a non-zero
        // return code.
        error.printStackTrace();
        performPostFailureAction();
    }

    public void setPostSuccessAction(Action postSuccessAction) {
        this.postSuccessAction = postSuccessAction;
    }

    public void setPostFailAction(Action postFailAction) {
        this.postFailAction = postFailAction;
    }

}
