package me.calrolix.mobile.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.calrolix.mobile.R;
import me.calrolix.mobile.sdk.model.Claim;
import me.calrolix.mobile.sdk.model.Model;
import me.calrolix.mobile.sdk.model.Overlay;
import me.calrolix.mobile.sdk.model.Photo;
import me.calrolix.mobile.sdk.model.User;
import me.calrolix.mobile.sdk.networking.ApiConfig;
import me.calrolix.mobile.sdk.networking.CalrolixAPI;
import me.calrolix.mobile.sdk.photos.PhotoIntentBuilder;

import timber.log.Timber;

/**
 * Takes the claim's photos one by one: each overlay (side of the vehicle) still missing, or a
 * number of additional photos. Each shot is taken by the device's camera app into a file, queued
 * for upload, and when the last one is in, the estimate screen opens for the claim.
 */
public class CameraActivity extends AbstractHeaderActivity {

    public static final String TAG = CameraActivity.class.getSimpleName();
    private static final int TAKE_PHOTO_REQUEST = 1234;
    private static final String STATE_INDEX = TAG + ".INDEX";
    private static final String STATE_FILE = TAG + ".FILE";

    private CalrolixAPI mApi;
    private Claim mClaim;
    private User mUser;
    private ArrayList<Overlay> mOverlays;
    private int mCount;
    private int mIndex;
    private File mPhotoFile;
    private TextView mName;
    private TextView mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mClaim = intent.getParcelableExtra(PhotoIntentBuilder.EXTRA_CLAIM);
        if (mClaim == null) {
            throw new IllegalStateException("Claim Extra required!");
        }
        mApi = new CalrolixAPI(this, (ApiConfig) intent.getSerializableExtra(PhotoIntentBuilder.EXTRA_API_CONFIG));
        mUser = Model.GSON.fromJson(intent.getStringExtra(PhotoIntentBuilder.EXTRA_USER), User.class);
        mOverlays = intent.getParcelableArrayListExtra(PhotoIntentBuilder.EXTRA_OVERLAYS);
        mCount = mOverlays != null ? mOverlays.size() : intent.getIntExtra(PhotoIntentBuilder.EXTRA_ADDITIONAL_PHOTOS, 0);
        if (savedInstanceState != null) {
            mIndex = savedInstanceState.getInt(STATE_INDEX);
            String file = savedInstanceState.getString(STATE_FILE);
            mPhotoFile = file != null ? new File(file) : null;
        }

        setTitle(R.string.ss_camera_title);
        setContentView(R.layout.ss_activity_camera);
        mName = (TextView) findViewById(R.id.camera_overlay_name);
        mProgress = (TextView) findViewById(R.id.camera_progress);
        findViewById(R.id.camera_capture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        showStep();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_INDEX, mIndex);
        outState.putString(STATE_FILE, mPhotoFile != null ? mPhotoFile.getPath() : null);
    }

    private void showStep() {
        if (mOverlays != null && mIndex < mOverlays.size()) {
            mName.setText(mOverlays.get(mIndex).name);
        } else {
            mName.setText(R.string.ss_camera_additional);
        }
        mProgress.setText(getString(R.string.ss_camera_progress_fmt, mIndex + 1, mCount));
    }

    /** Asks the camera app for one photo, written into a file of the SDK's photo folder. */
    private void takePhoto() {
        try {
            File dir = new File(getFilesDir(), "calrolix_photos");
            dir.mkdirs();
            mPhotoFile = File.createTempFile("claim" + mClaim.id + "_", ".jpg", dir);
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mPhotoFile);
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(capture, TAKE_PHOTO_REQUEST);
        } catch (IOException | RuntimeException e) {
            Timber.e(e, "Failed to launch the camera");
            HomeActivity.redirectUser(this, mClaim.id);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != TAKE_PHOTO_REQUEST) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (resultCode != Activity.RESULT_OK || mPhotoFile == null || mPhotoFile.length() == 0) {
            if (mPhotoFile != null) {
                mPhotoFile.delete();
            }
            return;
        }
        Photo photo = new Photo();
        photo.claimId = mClaim.id;
        photo.path = mPhotoFile.getPath();
        if (mOverlays != null) {
            photo.overlayId = mOverlays.get(mIndex).id;
        }
        mApi.queuePhoto(mUser, photo);
        CalrolixManager.getInstance().trackEvent("photo_taken", String.valueOf(photo.overlayId));
        mPhotoFile = null;
        mIndex++;
        if (mIndex < mCount) {
            showStep();
        } else {
            Intent estimate = new Intent(this, EstimateActivity.class);
            estimate.putExtra(CalrolixData.EXTRA_CLAIM_PARCEL, mClaim);
            estimate.putExtra(TAG, true);
            startActivity(estimate);
            finish();
        }
    }
}
