package com.zendania.android.heretothere.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.zendania.android.heretothere.R;
import com.zendania.android.heretothere.api.DestinationApiManager;
import com.zendania.android.heretothere.data.DestinationIconAdapter;
import com.zendania.android.heretothere.data.model.LocalizedDestination;
import com.zendania.android.heretothere.util.DestinationUtil;

import java.io.IOException;
import java.util.List;

/**
 * Adds a destination, or edits or deletes the one it is given: its name, its address (found with
 * the Geocoder) and its type, picked from the destination icons. Saving sends the destination to
 * DestinationApiManager; the screen closes when the service has taken it.
 */
public class HereToThereDestinationEditActivity extends HereToThereBaseActivity
        implements DestinationApiManager.DestinationApiReceiver {

    public static final String EXTRA_DESTINATION = "EXTRA_DESTINATION";

    private LocalizedDestination localizedDestination;
    private DestinationIconAdapter iconAdapter;
    private EditText nameEditText;
    private EditText addressEditText;

    public static Intent createIntent(Context context, LocalizedDestination localizedDestination) {
        Intent intent = new Intent(context, HereToThereDestinationEditActivity.class);
        intent.putExtra(EXTRA_DESTINATION, localizedDestination);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.htt_destination_edit_activity);
        localizedDestination = getIntent().getParcelableExtra(EXTRA_DESTINATION);

        nameEditText = (EditText) findViewById(R.id.htt_edit_destination_activity_name);
        addressEditText = (EditText) findViewById(R.id.htt_edit_destination_activity_address);
        GridView iconsGrid = (GridView) findViewById(R.id.htt_edit_destination_activity_icons);
        iconAdapter = new DestinationIconAdapter(this);
        iconsGrid.setAdapter(iconAdapter);
        iconsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                iconAdapter.setSelectedItem(position);
            }
        });

        View deleteButton = findViewById(R.id.htt_edit_destination_activity_delete);
        if (localizedDestination != null) {
            nameEditText.setText(localizedDestination.getName());
            addressEditText.setText(localizedDestination.getAddress());
            iconAdapter.setDestination(localizedDestination);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DestinationUtil.showDeleteDestinationDialog(HereToThereDestinationEditActivity.this,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    DestinationApiManager.getInstance().makeRequest(HereToThereDestinationEditActivity.this,
                                            DestinationApiManager.DELETE_DESTINATION, localizedDestination.getId());
                                }
                            });
                }
            });
        } else {
            deleteButton.setVisibility(View.GONE);
        }
        findViewById(R.id.htt_edit_destination_activity_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        DestinationApiManager.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        DestinationApiManager.getInstance().unregister(this);
        super.onDestroy();
    }

    private void save() {
        String name = nameEditText.getText().toString().trim();
        String addressText = addressEditText.getText().toString().trim();
        Address address = findAddress(addressText);
        if (TextUtils.isEmpty(name) || address == null) {
            DestinationUtil.showErrorDestinationDialog(this, getString(R.string.htt_destination_edit_activity_address_not_found));
            return;
        }
        LocalizedDestination destination = localizedDestination != null ? localizedDestination : new LocalizedDestination();
        destination.setName(name);
        destination.setAddress(addressText);
        destination.setAddressStreet(address.getThoroughfare() != null ? address.getThoroughfare() : addressText);
        destination.setAddressSuburb(address.getLocality());
        destination.setAddressState(address.getAdminArea());
        destination.setAddressPostcode(address.getPostalCode());
        destination.setAddressCountry(address.getCountryCode());
        destination.setLatitude(address.getLatitude());
        destination.setLongitude(address.getLongitude());
        destination.setDestinationTypeCode(iconAdapter.getSelectedIconIndex());
        DestinationApiManager.getInstance().makeRequest(this, localizedDestination != null
                ? DestinationApiManager.UPDATE_DESTINATION : DestinationApiManager.CREATE_DESTINATION, destination);
    }

    private Address findAddress(String addressText) {
        if (TextUtils.isEmpty(addressText) || !Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(this).getFromLocationName(addressText, 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void onGetDestinations(List<LocalizedDestination> localizedDestinations) {
    }

    @Override
    public void onCreateDestination(LocalizedDestination localizedDestination) {
        finish();
    }

    @Override
    public void onUpdateDestination(LocalizedDestination localizedDestination) {
        finish();
    }

    @Override
    public void onDeleteDestination(String id) {
        finish();
    }

    @Override
    public void onDestinationError(String errMsg) {
        DestinationUtil.showErrorDestinationDialog(this,
                getString(R.string.htt_hubspokedestinations_fragment_internal_server_error_message));
    }
}
