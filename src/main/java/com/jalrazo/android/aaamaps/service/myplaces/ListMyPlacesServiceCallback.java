/*
 * Handles the reply to a my-places list request. When the server's return code is 0, it runs an
 * optional success action and then synchronously broadcasts the new place list inside the app. On
 * a transport failure, it logs the error and runs an optional failure action. Both actions are set
 * through the setters and must be in place before the reply arrives.
 */
package com.jalrazo.android.aaamaps.service.myplaces;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.jalrazo.android.aaamaps.controller.fragment.myplaces.Action;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlaces;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ListMyPlacesServiceCallback implements MyPlacesAPI.MyPlacesServiceCallback {
    private Context context;
    private Action postSuccessAction;
    private Action postFailureAction;

    public ListMyPlacesServiceCallback(Context context) {
        this.context = context;
    }

    @Override
    public void success(MyPlaces myPlaces, Response response) {
        // A non-zero return code counts as neither success nor failure: no action runs and no
        // broadcast is sent.
        if (myPlaces.getRetCode() == 0) {
            if (postSuccessAction != null) postSuccessAction.execute();

            Intent myPlacesChangedIntent = new Intent("MY_PLACES_CHANGED");
            myPlacesChangedIntent.putParcelableArrayListExtra("MY_PLACES_NEW_LIST", new ArrayList<>(myPlaces.getMyPlaces()));
            LocalBroadcastManager.getInstance(context).sendBroadcastSync(myPlacesChangedIntent);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        error.printStackTrace();

        if (postFailureAction != null) postFailureAction.execute();
    }

    public void setPostSuccessAction(Action postSuccessAction) {
        this.postSuccessAction = postSuccessAction;
    }

    public void setPostFailureAction(Action postFailureAction) {
        this.postFailureAction = postFailureAction;
    }
}
