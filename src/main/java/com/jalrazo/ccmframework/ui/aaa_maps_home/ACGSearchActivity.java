/*
 * Hosts the location search screen from acg_activity_search_location and hands the geocoded
 * location bundle from SearchFragment back to the activity that started it. The bundle is returned
 * with the custom result code, then the activity finishes. The toolbar is set up in onPostCreate,
 * which is why onToolbarSetup is empty.
 */
package com.jalrazo.ccmframework.ui.aaa_maps_home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.jalrazo.android.aaamaps.AAAMapsApplication;
import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.controller.fragment.search.SearchFragment;
import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.ui.ToolbarFragment;

public class ACGSearchActivity extends AppCompatActivity implements SearchFragment.SearchCallbacks, ToolbarFragment.ToolbarFragmentListener, AAAMapsApplication {

    /**
     * setResult uses this value in place of RESULT_OK, so callers must compare against 9897. A
     * toolbar back press finishes without a result, and the caller then gets RESULT_CANCELED.
     */
    public static int resultCode = 9897;
    ToolbarFragment toolbarFragment;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acg_activity_search_location);
    }

    @Override protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        toolbarFragment = (ToolbarFragment) getSupportFragmentManager().findFragmentById(R.id.appToolbar);
        toolbarFragment.updateToolbarTitle(getResources().getString(R.string.details));
        toolbarFragment.toggleBackButtonOn();
    }

    @Override public void sendGeocodedLocationBundle(Bundle bundle) {
        Intent resultIntent = new Intent();
        // Every entry the fragment put in the bundle is copied unchanged into the result intent's
        // extras.
        resultIntent.putExtras(bundle);

        setResult(resultCode, resultIntent);
        finish();
    }

    @Override
    public AAAMapsApplicationContext getAAAMapsApplicationContext()
    {
        return ACGApplicationContextImpl.acgApplicationContextImpl;
    }

    @Override public void onToolbarSetup() {

    }

    @Override public void onToolbarBackPressed() {
        ACGSearchActivity.this.finish();
    }
}
