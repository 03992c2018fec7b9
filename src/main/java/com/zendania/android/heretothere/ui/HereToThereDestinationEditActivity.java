package com.zendania.android.heretothere.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.zendania.android.heretothere.R;
import com.zendania.android.heretothere.api.DestinationApiManager;
import com.zendania.android.heretothere.data.ContactsSuggestionsAdapter;
import com.zendania.android.heretothere.data.DestinationIconAdapter;
import com.zendania.android.heretothere.data.PickImageDialogArrayAdapter;
import com.zendania.android.heretothere.data.model.Contact;
import com.zendania.android.heretothere.data.model.LocalizedDestination;
import com.zendania.android.heretothere.util.DestinationUtil;
import com.zendania.android.heretothere.util.geocode.GeocodeApiManager;
import com.zendania.android.heretothere.util.geocode.model.GeocodeModel;
import com.zendania.android.heretothere.util.geocode.model.Location;
import com.zendania.android.hubspokewidget.CircleTransform;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Adds a destination, or edits or deletes the one it is given: its name, its address (found by
 * the geocoding service, or taken from a contact suggested while it is typed), its type, picked
 * from the destination icons, and its picture (chosen from the gallery or taken with the
 * camera). Saving sends the destination to DestinationApiManager; the screen closes when the
 * service has taken it.
 */
public class HereToThereDestinationEditActivity extends HereToThereBaseActivity
        implements DestinationApiManager.DestinationApiReceiver {

    public static final String EXTRA_DESTINATION = "EXTRA_DESTINATION";
    private static final int REQUEST_CHOOSE_PICTURE = 1;
    private static final int REQUEST_TAKE_PICTURE = 2;

    private LocalizedDestination localizedDestination;
    private DestinationIconAdapter iconAdapter;
    private EditText nameEditText;
    private AutoCompleteTextView addressEditText;
    private ImageView imageView;
    private String imageUrl;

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
        addressEditText = (AutoCompleteTextView) findViewById(R.id.htt_edit_destination_activity_address);
        imageView = (ImageView) findViewById(R.id.htt_edit_destination_activity_image);
        final ContactsSuggestionsAdapter contactsAdapter = new ContactsSuggestionsAdapter(this,
                R.layout.htt_destination_edit_activity_contact_item, loadContacts());
        addressEditText.setAdapter(contactsAdapter);
        addressEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Contact contact = contactsAdapter.getItem(position);
                addressEditText.setText(contact.getAddress(), false);
                if (nameEditText.getText().toString().trim().isEmpty()) {
                    nameEditText.setText(contact.getName());
                }
                if (imageUrl == null && contact.getIconUri() != null) {
                    showImage(contact.getIconUri().toString());
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickImageDialog();
            }
        });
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
            if (localizedDestination.getImageUrl() != null) {
                showImage(localizedDestination.getImageUrl());
            }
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
        final String name = nameEditText.getText().toString().trim();
        final String addressText = addressEditText.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(addressText)) {
            showAddressNotFound();
            return;
        }
        GeocodeApiManager.getGeocodeWebService().getGeoCoordinatesFromAddress(addressText, null, new Callback<GeocodeModel>() {
            @Override
            public void success(GeocodeModel geocodeModel, Response response) {
                if (geocodeModel == null || geocodeModel.getResults() == null || geocodeModel.getResults().isEmpty()) {
                    showAddressNotFound();
                    return;
                }
                // the service gives the point only: the address is kept as the member typed it
                Location location = geocodeModel.getResults().get(0).getGeometry().getLocation();
                LocalizedDestination destination = localizedDestination != null ? localizedDestination : new LocalizedDestination();
                destination.setName(name);
                destination.setAddress(addressText);
                destination.setAddressStreet(addressText);
                destination.setAddressSuburb(null);
                destination.setAddressState(null);
                destination.setAddressPostcode(null);
                destination.setAddressCountry(null);
                destination.setLatitude(location.getLat());
                destination.setLongitude(location.getLng());
                destination.setDestinationTypeCode(iconAdapter.getSelectedIconIndex());
                destination.setImageUrl(imageUrl);
                DestinationApiManager.getInstance().makeRequest(HereToThereDestinationEditActivity.this, localizedDestination != null
                        ? DestinationApiManager.UPDATE_DESTINATION : DestinationApiManager.CREATE_DESTINATION, destination);
            }

            @Override
            public void failure(RetrofitError error) {
                showAddressNotFound();
            }
        });
    }

    private void showAddressNotFound() {
        DestinationUtil.showErrorDestinationDialog(this, getString(R.string.htt_destination_edit_activity_address_not_found));
    }

    /** The contacts that have a postal address, when the member lets the app read them. */
    private List<Contact> loadContacts() {
        List<Contact> contacts = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return contacts;
        }
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
                        ContactsContract.Contacts.PHOTO_URI}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String photo = cursor.getString(2);
                contacts.add(new Contact(cursor.getString(0), cursor.getString(1), null, photo != null ? Uri.parse(photo) : null));
            }
            cursor.close();
        }
        return contacts;
    }

    private void showPickImageDialog() {
        final PickImageDialogArrayAdapter adapter = new PickImageDialogArrayAdapter(this,
                R.layout.htt_destination_edit_activity_dialog_item);
        adapter.setMode(imageUrl != null ? PickImageDialogArrayAdapter.MODE_CHANGE : PickImageDialogArrayAdapter.MODE_CHOOSE);
        new AlertDialog.Builder(this).setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (adapter.getOptionForPosition(which) == PickImageDialogArrayAdapter.PickImageOption.TAKE_PICTURE) {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PICTURE);
                } else {
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CHOOSE_PICTURE);
                }
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CHOOSE_PICTURE && data.getData() != null) {
            showImage(data.getData().toString());
        } else if (requestCode == REQUEST_TAKE_PICTURE && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            // the camera hands back a thumbnail; it is kept in the app's files as the picture
            File file = new File(getFilesDir(), "htt_destination_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                showImage(Uri.fromFile(file).toString());
            } catch (IOException e) {
                DestinationUtil.showErrorDestinationDialog(this,
                        getString(R.string.htt_hubspokedestinations_fragment_internal_server_error_message));
            }
        }
    }

    private void showImage(String url) {
        imageUrl = url;
        Picasso.with(this).load(Uri.parse(url)).transform(new CircleTransform()).into(imageView);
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
