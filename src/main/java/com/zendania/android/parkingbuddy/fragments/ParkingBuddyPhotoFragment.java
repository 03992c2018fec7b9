/*
 * Displays the parking photo and drives getting one from the gallery or the camera app.
 * onCreateView reads the "Camera Action" argument and either starts a pick or capture intent or
 * loads the stored image URI into the ImageView with Picasso. onActivityResult shows and stores
 * the returned URI through DBUtils and sets a launched flag; on cancel that flag decides between
 * reshowing the stored photo in a fresh instance and going to ParkingBuddyLocationFragment. The
 * capture target URI is kept in saved state so it survives the fragment being recreated while the
 * camera app is open.
 */
package com.zendania.android.parkingbuddy.fragments;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zendania.android.parkingbuddy.R;
import com.zendania.android.parkingbuddy.util.DBUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ParkingBuddyPhotoFragment extends Fragment implements View.OnClickListener {

    /**
     * Request codes that let onActivityResult tell a gallery pick from a camera capture.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    private static final int REQUEST_IMAGE_CAPTURE = 2;
    private ImageButton mapButton;
    private ImageButton pictureButton;
    private ImageView photo;
    /**
     * Set from the arguments; when there are none it stays null and the action switch is skipped.
     */
    private String CAMERA_ACTION;

    /**
     * Reused as the argument bundle for the "View Picture" instance built on cancel.
     */
    private Bundle bundle = new Bundle();
    /**
     * File URI the camera writes into; set before the capture intent starts and read again when
     * its result arrives.
     */
    private Uri CapturedImageUri;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the capture target, because the fragment can be recreated while the camera app
        // runs and the result would otherwise arrive with this field null.
        if (savedInstanceState != null) {
            CapturedImageUri = savedInstanceState.getParcelable("CapturedImageUri");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("CapturedImageUri", CapturedImageUri);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pb_photo_fragment, container, false);

        //Finds views
        findViews(view);
        //Sets onclick listeners
        mapButton.setOnClickListener(this);
        pictureButton.setOnClickListener(this);

        //Get arguments
        if (getArguments() != null) {
            // Missing key yields "" so the TextUtils check below skips the switch.
            CAMERA_ACTION = getArguments().getString("Camera Action", "");
        }

        if (!TextUtils.isEmpty(CAMERA_ACTION)) {
            switch (CAMERA_ACTION) {
                case ("Choose Picture"):
                    // Intents start only on first creation; arguments survive recreation, so
                    // without this check a rotation would relaunch the picker or camera.
                    if (savedInstanceState == null) {
                        dispatchChoosePictureIntent();
                    }
                    break;
                case ("Take Picture"):
                    if (savedInstanceState == null) {
                        try {
                            dispatchTakePictureIntent();
                        } catch (IOException e) {
                            // No picture is taken if the image file cannot be created
                        }
                    }
                    break;
                // Set by onActivityResult on cancel; reloads the URI saved in DBUtils, fitted and
                // center-cropped to the ImageView.
                case ("View Picture"):
                    Picasso.with(getContext().getApplicationContext())
                            .load(DBUtils.getImageUri(getContext()
                                    .getApplicationContext()))
                            .fit()
                            .centerCrop()
                            .into(photo);
                    break;
            }
        }

        return view;
    }

    //Finds views using view given by onCreateView
    private void findViews(View view) {
        photo = (ImageView) view.findViewById(R.id.pb_photo_ImageView);
        mapButton = (ImageButton) view.findViewById(R.id.pb_map_button_ImageButton);
        pictureButton = (ImageButton) view.findViewById(R.id.pb_picture_button_ImageButton);
    }

    /**
     * Reaches the current Application through reflection on ActivityThread to get the package
     * name, which prefixes the FileProvider authority; any exception is logged and "" is returned.
     */
    public String getApplicationPackageName() {
        try {
            Class<?> activityThreadClass =
                    Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getMethod("currentApplication");
            Application application = (Application) method.invoke(null, (Object[]) null);
            return application.getPackageName();
        } catch (Exception e) {
            Log.e("GlobalUtil", e.getLocalizedMessage());
            return "";
        }
    }

    //Take Picture using the camera app
    private void dispatchTakePictureIntent() throws IOException {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File imageFile;
        // resolveActivity is null when no app handles image capture, and then nothing is launched
        // and CapturedImageUri keeps its earlier value.
        if (takePictureIntent.resolveActivity(getContext().getApplicationContext().getPackageManager()) != null) {
            // Create the File where the photo should go

            imageFile = createImageFile();

            // FileProvider turns the private file into a content URI the camera app can write to;
            // the authority is "<package>.parkingBuddy.fileProvider".
            CapturedImageUri = FileProvider.getUriForFile(getContext(),
                    getApplicationPackageName() + ".parkingBuddy.fileProvider",
                    imageFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, CapturedImageUri);
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }

    //Pick a photo from gallery
    private void dispatchChoosePictureIntent() {

        // The picked image's URI comes back in the result Intent's data, read in onActivityResult.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, REQUEST_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            // Marks that a photo was obtained, so a later cancel returns to the photo view rather
            // than the map.
            DBUtils.saveLaunchedFragment(getContext().getApplicationContext(), true);

            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                Picasso.with(getContext()
                        .getApplicationContext())
                        .load(CapturedImageUri)
                        .fit()
                        .centerCrop()
                        .into(photo);
                // Stores the URI as a string so the dialog shows the change label and "View
                // Picture" can reload it.
                DBUtils.saveImageUri(getContext().getApplicationContext(), CapturedImageUri.toString());
            }
            if (requestCode == REQUEST_PICK_IMAGE) {

                Picasso.with(getContext().getApplicationContext())
                        .load(data.getData())
                        .fit()
                        .centerCrop()
                        .into(photo);
                DBUtils.saveImageUri(getContext().getApplicationContext(), data.getData().toString());
            }
        }
        // Cancelling either picker or camera lands here, including when the user backs out right
        // after the dialog.
        if (resultCode == Activity.RESULT_CANCELED) {
            // If there is an image and started fragment
            // back button will go back to ParkingBuddyPhotoFragment
            if (DBUtils.getLaunchedFragment(getContext().getApplicationContext()) && getActivity() != null) {
                ParkingBuddyPhotoFragment parkingBuddyPhotoFragment = new ParkingBuddyPhotoFragment();
                // Example: a photo is stored, the user picks "Take Picture" and backs out of the
                // camera; the flag is still true, so a new instance with "View Picture" shows the
                // stored photo.
                bundle.putString("Camera Action", "View Picture");

                parkingBuddyPhotoFragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.pb_container_FrameLayout,
                        parkingBuddyPhotoFragment,
                        "PhotoFragment")
                        .commit();
                // Otherwise you go back to ParkingBuddyLocationFragment
            } else {
                launchMapFragment();
            }

        }
    }

    //Create image file
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // The timestamp has second resolution; createTempFile adds its own unique part to the
        // prefix, so two captures in one second still get separate files.
        String imageFileName = "JPEG_" + timeStamp + "_";
        // Kept in the app's internal files directory under "images", created on first use.
        File storageDir = new File(getContext().getFilesDir(), "images");

        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                return null;
            }
        }
        // Containing Directory being used as files dir.

        return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir     /* directory */
        );
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The map button always leaves for the location fragment; the picture button opens the
        // option dialog only while attached.
        if (id == R.id.pb_map_button_ImageButton) {
            launchMapFragment();
        } else if (id == R.id.pb_picture_button_ImageButton && getActivity() != null) {
            ParkingBuddyPhotoDialogFragment photoDialogFragment = new ParkingBuddyPhotoDialogFragment();
            photoDialogFragment.show(getActivity().getSupportFragmentManager(), "Photo Dialog");
        }
    }

    /**
     * Replaces the container with ParkingBuddyLocationFragment tagged "MapFragment" and clears the
     * launched flag, but only while attached to an activity.
     */
    private void launchMapFragment() {
        ParkingBuddyLocationFragment parkingBuddyLocationFragment = new ParkingBuddyLocationFragment();
        if (getActivity() != null) {
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.pb_container_FrameLayout,
                    parkingBuddyLocationFragment,
                    "MapFragment")
                    .commit();
            DBUtils.saveLaunchedFragment(getContext().getApplicationContext(), false);
        }
    }
}
