/*
 * Home screen activity that loads the provider and its logo, reveals the home buttons, and either
 * resumes the user's latest claim or starts a new one. Each onResume reloads the provider. The bus
 * then delivers a Provider to onProviderAvailable, whose logo load posts mInitialize and calls
 * fetchClaim. The claim result goes through mClaimCallback to resumeClaim, and mSendToClaimStage
 * then routes to the screen that matches the claim's state. The flags mResumeClaim, mSyncing and
 * mAgreed and the fields mClaimId, mProvider and mClaim are shared by these callbacks, so the
 * order in which they fire decides where the user ends up.
 */
package me.calrolix.mobile.app;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import me.calrolix.mobile.R;
import me.calrolix.mobile.sdk.model.Claim;
import me.calrolix.mobile.sdk.model.Overlay;
import me.calrolix.mobile.sdk.model.Provider;
import me.calrolix.mobile.sdk.model.CalrolixException;
import me.calrolix.mobile.sdk.model.VehicleType;
import me.calrolix.mobile.sdk.networking.CalrolixAPI;
import me.calrolix.mobile.sdk.photos.PhotoIntentBuilder;
import me.calrolix.mobile.sdk.tools.OverlayUtil;

import timber.log.Timber;

public class HomeActivity extends AbstractLocationActivity {

  /**
   * Request code for account creation; only a RESULT_OK reply with this code moves on to the
   * vehicle screen.
   */
  public static final int CREATE_ACCOUNT_REQUEST = 4321;
  /**
   * Preferences key under which the claim id to resume is stored; a stored value of 0, or no
   * value, means there is nothing to resume.
   */
  public static final String RESUME_ID = "resume";
  /**
   * Whether the screen should route to an existing claim instead of starting fresh; it starts
   * true, so a logged-in user gets a claim fetch from onCreate.
   */
  private boolean mResumeClaim = true;
  /**
   * Id of the claim to resume; 0 or less means no specific claim is known, and fetchClaim then
   * falls back to syncing all claims.
   */
  private long mClaimId;
  private ImageView mLogoImageView;
  private Provider mProvider;
  private Claim mClaim;
  /**
   * Counts failed provider loads so that only the first few failures retry silently.
   */
  private int mProviderAttempts;
  private View mLoadingSpinner, mHomeButtons;
  /**
   * Set while a claim request is in flight so that a second fetch or sync is not started at the
   * same time.
   */
  private boolean mSyncing;
  /**
   * Reset on every resume so that the first initialization after it shows the terms dialog.
   */
  private boolean mAgreed = false;

  private Runnable mGetDefaultProvider = new Runnable() {
    @Override
    public void run() {
      CalrolixManager.getInstance().api().getProvider(mProviderCallback);
    }
  };

  private CalrolixAPI.Callback<Provider> mProviderCallback = new CalrolixAPI.Callback<Provider>() {
    @Override
    public void onSuccess(Provider aProvider) {
      CalrolixData.setProvider(aProvider);
      mProvider = aProvider;
    }

    @Override
    public void onError(final CalrolixException e) {


      // The post-increment lets the values 0, 1 and 2 retry, so three failures retry silently.
      // From the fourth failure on, each failure shows an error dialog whose positive action tries
      // again.
      if (mProviderAttempts++ < 3) {
        mGetDefaultProvider.run();
      } else {
        // Posting through a view runs the dialog on the UI thread, whatever thread the callback
        // arrived on.
        mHomeButtons.post(new Runnable() {
          @Override
          public void run() {
            ErrorDialog.newInstance(e).addToBackStack(false)
                .setPositiveAction(mGetDefaultProvider).show(getSupportFragmentManager());
          }
        });
      }
    }
  };

  private CalrolixCallback<Claim> mClaimCallback = new CalrolixCallback<Claim>() {

    @Override
    public void onError(CalrolixException e) {
      super.onError(e);
      mSyncing = false;
    }

    @Override
    public void onSuccess(Claim aClaim) {
      mSyncing = false;
      // A claim that arrives before the provider has loaded is ignored here; the claim is fetched
      // again once onProviderAvailable completes.
      if (mProvider != null) {
        ProgressDialog.hide(getSupportFragmentManager());
        if (mResumeClaim) {
          mClaim = aClaim;
          mClaimId = aClaim.id;

          // Only a positive id is saved for later resumes; a claim without a real id turns
          // resuming off.
          if (mClaimId > 0) {
            CalrolixManager.getInstance().getAccountManager().prefs().edit().putLong(RESUME_ID, mClaimId).apply();
            resumeClaim();
          } else {
            mResumeClaim = false;
          }
        } else {
          mHomeButtons.post(mInitialize);
        }
      }
    }

    @Override
    protected FragmentManager getFragmentManager() {
      return getSupportFragmentManager();
    }

    @Override
    public void onCalrolixException(final CalrolixException aError) {
      // Skips a second error dialog when one is already showing, so repeated failures do not stack
      // dialogs.
      if (!isErrorDialogShown()) {
        mHomeButtons.post(new Runnable() {
          @Override
          public void run() {
            ProgressDialog.hide(getSupportFragmentManager());
            ErrorDialog.newInstance(aError).show(getSupportFragmentManager());
          }
        });
      }
    }

    @Override
    protected void onRetry() {
      // Retrying only makes sense while a claim is still meant to be resumed and a user session
      // exists.
      if (mResumeClaim && CalrolixManager.getInstance().getAccountManager().isLoggedIn()) {
        fetchClaim();
      }
    }
  };

  private Runnable mInitialize = new Runnable() {
    @Override
    public void run() {
      mLoadingSpinner.setVisibility(View.GONE);
      // The first run after a resume shows the terms dialog. Later runs call agree() only while
      // the buttons are still hidden, which means mShowButtons has not revealed them yet.
      if (!mAgreed) {
        TermsDialog.newInstance().show(getSupportFragmentManager());
        mAgreed = true;
      } else if (mHomeButtons.getVisibility() != View.VISIBLE) {
        CalrolixManager.getInstance().agree();
      }
      mShowButtons.run();
    }
  };

  private Runnable mShowButtons = new Runnable() {
    @Override
    public void run() {
      CalrolixManager.getInstance().trackEvent("home_screen_viewed");
      ((TextView) findViewById(R.id.btn_home_estimate_new)).setText(R.string.ss_home_start_estimate);
      ((TextView) findViewById(R.id.home_existing_estimates_text)).setText(R.string.ss_home_continue_estimates);

      ((TextView) findViewById(R.id.btn_home_call_help)).setText(R.string.ss_call_assistance);

      // The buttons and the logo both start one button-panel height below their place and slide up
      // to 0 over 500 ms. For example, with a 300 px panel both move from +300 to 0. If the height
      // has not been measured yet, it is 0 and there is no visible slide.
      int height = mHomeButtons.getHeight();
      View calrolix = findViewById(R.id.calrolix_logo);

      AnimatorSet set = new AnimatorSet();
      set.playTogether(ObjectAnimator.ofFloat(mHomeButtons, "translationY", height, 0),
          ObjectAnimator.ofFloat(calrolix, "translationY", height, 0));
      set.setDuration(500).start();
      mHomeButtons.setVisibility(View.VISIBLE);

      // Re-anchors the logo above the buttons at the right edge, keeping its current measured
      // width and height.
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(calrolix.getWidth(), calrolix.getHeight());
      params.addRule(RelativeLayout.ABOVE, R.id.home_buttons);
      params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      calrolix.setLayoutParams(params);

      // The important note dialog appears every time the buttons are shown.
      showImportantNoteAlert();
    }
  };

  private View.OnClickListener mNewClaimListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      CalrolixManager.getInstance().trackEvent("clicked_start_estimate_button");
      // A logged-in user who may still resume is asked first; only the dialog's negative action
      // starts a new claim.
      if (mResumeClaim && CalrolixManager.getInstance().getAccountManager().isLoggedIn()) {
        ContinueClaimDialog.newInstance(mClaimId).setNegativeAction(new Runnable() {
          @Override
          public void run() {
            startNewClaim();
          }
        }).show(getSupportFragmentManager());
      } else {
        startNewClaim();
      }
    }
  };

  private Runnable mSyncAllClaims = new Runnable() {
    @Override
    public void run() {
      // Syncing always marks the screen as resuming, even when it then returns early because a
      // sync is already running.
      mResumeClaim = true;
      if (!mSyncing) {
        // When no one is logged in, this runnable hands itself to the login dialog instead of
        // fetching.
        if (CalrolixManager.getInstance().getAccountManager().isLoggedIn()) {
          ProgressDialog.newInstance(R.string.ss_my_claim_loading).show(getSupportFragmentManager());
          mSyncing = true;

          CalrolixManager.getInstance().api().getClaims(
              CalrolixManager.getInstance().getAccountManager().getUser(), new CalrolixAPI.Callback<List<Claim>>() {
                @Override
                public void onSuccess(List<Claim> aResult) {
                  ProgressDialog.hide(getSupportFragmentManager());
                  mSyncing = false;
                  Claim latestClaim = null;

                  // Picks the claim with the highest id as the latest; for ids 3, 7 and 5 the
                  // claim with id 7 is chosen.
                  for (Claim claim : aResult) {
                    // find the latest claim.
                    if (latestClaim == null || claim.id > latestClaim.id) {
                      latestClaim = claim;
                    }
                  }

                  // An empty list leaves nothing to resume, so resuming is turned off.
                  if (latestClaim == null) {
                    mResumeClaim = false;
                  } else {
                    // The chosen claim goes through the same path as a single-claim fetch, so it
                    // is saved and routed the same way.
                    mClaimCallback.onSuccess(latestClaim);
                  }
                }

                @Override
                public void onError(CalrolixException e) {
                  mSyncing = false;
                  mResumeClaim = false;
                  ProgressDialog.hide(getSupportFragmentManager());
                  ErrorDialog.newInstance(e).show(getSupportFragmentManager());
                }
              });
        } else {
          LoginDialog.newInstance(mSyncAllClaims).show(getSupportFragmentManager());
        }
      }
    }
  };

  private View.OnClickListener mExistingClaimListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      CalrolixManager.getInstance().trackEvent("clicked_existing_estimate_button");
      mResumeClaim = true;

      if (!CalrolixManager.getInstance().getAccountManager().isLoggedIn()) {
        // A logged-out user gets a login dialog that syncs all claims after login. Its "start new"
        // action only turns resuming off and does not start a claim.
        CalrolixDialog login = LoginDialog.newInstance(mSyncAllClaims).setNegativeText(R.string.ss_login_start_new)
            .setNegativeAction(new Runnable() {
              @Override
              public void run() {
                mResumeClaim = false;
              }
            });

        login.show(getSupportFragmentManager());
      } else {
        mSyncAllClaims.run();
      }
    }
  };

  /////////////////////// LIFECYCLE METHODS //////////////////////////////

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ss_activity_home);
    Fontifier.get().applyFont(getWindow().getDecorView());

    findViewById(R.id.btn_home_estimate_new).setOnClickListener(mNewClaimListener);
    findViewById(R.id.btn_home_estimates).setOnClickListener(mExistingClaimListener);
    findViewById(R.id.btn_home_call_help).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CallHelpDialog.newInstance("Home Screen").show(getSupportFragmentManager());
      }
    });

    mLoadingSpinner = findViewById(R.id.loading_provider);
    mHomeButtons = findViewById(R.id.home_buttons);
    // The buttons stay hidden but keep their layout size until mShowButtons animates them in.
    mHomeButtons.setVisibility(View.INVISIBLE);
    mLogoImageView = (ImageView) findViewById(R.id.home_big_logo);

    NotificationManager mNotifier =
        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    // Clears every notification this app has posted as soon as the home screen opens.
    mNotifier.cancelAll();

    // A launch intent that carries a claim id is handled the same way as one delivered to an
    // already running instance.
    if (getIntent().hasExtra(CalrolixData.EXTRA_CLAIM_ID)) {
      onNewIntent(getIntent());
    }

    if (mResumeClaim && CalrolixManager.getInstance().getAccountManager().isLoggedIn()) {
      fetchClaim();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Clearing mAgreed makes the next mInitialize show the terms dialog again.
    mAgreed = false;
    // The bus is registered only between onResume and onPause, so onProviderAvailable can fire
    // only while the screen is in the foreground.
    CalrolixManager.getInstance().getBus().register(this);
    mClaimId = CalrolixManager.getInstance().getAccountManager().prefs().getLong(RESUME_ID, 0);
    // A stored id turns resuming on; a missing id does not turn it off.
    if (mClaimId > 0) {
      mResumeClaim = true;
    }

    // reload the provider
    mGetDefaultProvider.run();


    CalrolixManager.getInstance().setTopActivity(this);
    CalrolixAPI.retryFailedPhotos(this);
    startLocationUpdates();
  }

  @Override
  public void onBackPressed() {
    int stackSize = getSupportFragmentManager().getBackStackEntryCount();
    if (stackSize > 0) {
      FragmentManager.BackStackEntry bse = getSupportFragmentManager().getBackStackEntryAt(stackSize - 1);
      // Leaving while the login dialog is on top of the back stack turns resuming off. The
      // activity then finishes instead of just popping the dialog.
      if (LoginDialog.TAG.equals(bse.getName())) {
        mResumeClaim = false;
      }
    }
    finish();
    super.onBackPressed();
  }

  @Override
  protected void onPause() {
    super.onPause();
    CalrolixManager.getInstance().getBus().unregister(this);
  }

  //////////////////// DATA SYNC METHODS //////////////////////////////


  @Subscribe
  public void onProviderAvailable(Provider aProvider) {
    // A null provider is ignored, so the buttons stay hidden until a real provider arrives.
    if (aProvider != null) {
      mProvider = aProvider;
      Timber.d("Provider: %s", mProvider);
      com.squareup.picasso.Callback callback = new com.squareup.picasso.Callback() {

        @Override
        public void onSuccess() {
          mHomeButtons.post(mInitialize);
          if (mResumeClaim && CalrolixManager.getInstance().getAccountManager().isLoggedIn()) {
            fetchClaim();
          }
        }

        @Override
        public void onError() {
          // A failed logo load goes down the same path as a success, so the home buttons still
          // appear.
          onSuccess(); // even on error, continue forward
        }
      };

      // Uses the provider's logo when it has a URL, otherwise the bundled logo.
      if (mProvider != null && mProvider.appLogoUrl != null) {
        Picasso.with(this).load(mProvider.appLogoUrl).into(mLogoImageView, callback);
      } else {
        Picasso.with(this).load(R.drawable.ss_logo).into(mLogoImageView, callback);
      }
    }
  }

  private void fetchClaim() {
    // With a known id and no request in flight, only that claim is fetched. Otherwise the screen
    // syncs all claims, and that sync also does nothing while mSyncing is set.
    if (mClaimId > 0 && !mSyncing) {
      mSyncing = true;
      CalrolixManager.getInstance().api()
          .getClaim(CalrolixManager.getInstance().getAccountManager().getUser(), mClaimId, mClaimCallback);
    } else {
      mSyncAllClaims.run();
    }
  }

  private void startNewClaim() {
    if (CalrolixManager.getInstance().getAccountManager().isLoggedIn()) {
      // A new claim always starts from a logged-out state. The stored "rating_view_seen" flag is
      // cleared so that the rating view can show again.
      CalrolixManager.getInstance().getAccountManager().logout();
    }
    CalrolixManager.getInstance().getAccountManager().prefs().edit().remove("rating_view_seen").apply();
    mResumeClaim = false;
    Intent createAccount = new Intent(this, CreateAccountActivity.class);
    startActivityForResult(createAccount, CREATE_ACCOUNT_REQUEST);
  }

  ///////////////////// UI ACTION METHODS //////////////////////////////////

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any other request code or result goes to the base class.
    if (requestCode == CREATE_ACCOUNT_REQUEST && resultCode == Activity.RESULT_OK) {
      startActivity(new Intent(this, VehicleActivity.class));
      finish();
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  private void resumeClaim() {
    if (mClaim != null) {
      mHomeButtons.post(mSendToClaimStage);
    }
  }

  private Runnable mSendToClaimStage = new Runnable() {

    @Override
    public void run() {
      // A claim with an open estimate goes to the estimate screen whatever its status. Other
      // claims are routed by status; cancelled ones only show a toast and keep the user here.
      if (mClaim != null && mClaim.id > 0) {
        // we have an active claim.
        if (mClaim.estimate != null && "open".equals(mClaim.estimate.status)) {
          startActivity(EstimateActivity.class, mClaim);
        } else {
          switch (mClaim.getStatus()) {
            case FINISHED:
              // we have finished this estimate and need to leave them a review.
              startActivity(RatingActivity.class, mClaim);
              break;
            case RATED:
              // they have left feedback and wish to edit / view it.
              startActivity(FinishedActivity.class, mClaim);
              break;
            case CANCELLED:
              Toast.makeText(HomeActivity.this, "Claim Cancelled", Toast.LENGTH_SHORT).show();
              break;
            case CLOSED_BY_CARRIER:
            case CLOSED_NEXT_STEPS:
            case WAIT_ON_PAY:
              startActivity(EstimateActivity.class, mClaim);
              break;
            default:
              // we still need to finish taking some pictures of this claim
              try {
                // Any exception while building the photo intent keeps this screen and turns resuming
                // off, as redirecting home with the claim id would fetch and resume it again.
                VehicleType vehicleType = mProvider.vehicleType;
                ArrayList<Overlay> missingOverlays = OverlayUtil.findMissingOverlays(mClaim, vehicleType);
                // A non-null list opens the camera for just the missing overlays and finishes this
                // screen. A null list falls through to the estimate screen below.
                if (missingOverlays != null) {
                  PhotoIntentBuilder builder = new PhotoIntentBuilder(HomeActivity.this).forClass(CameraActivity.class)
                      .withApiConfig(CalrolixManager.getInstance().getApiConfig()).withClaim(mClaim).withOverlays(missingOverlays)
                      .withProvider(mProvider).withUser(CalrolixManager.getInstance().getAccountManager().getUser());
                  startActivity(builder.build());
                  HomeActivity.this.finish();
                  break;
                }

              } catch (Exception ex) {
                Timber.e(ex, "Failed to launch photos");
                mResumeClaim = false;
                break;
              }
              startActivity(EstimateActivity.class, mClaim);
              break;
          }
        }
      }
    }
  };

  // In case the photo picker fails, we can redirect the user here.
  public static void redirectUser(Context aContext, long aLocalClaimId) {
    Intent clearTop = new Intent(aContext, HomeActivity.class);
    // With CLEAR_TOP and SINGLE_TOP together, an existing home screen in the task is brought
    // forward and gets the id through onNewIntent, and the activities above it are closed.
    clearTop.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    clearTop.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    clearTop.putExtra(CalrolixData.EXTRA_CLAIM_ID, aLocalClaimId);
    aContext.startActivity(clearTop);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    mClaimId = intent.getLongExtra(CalrolixData.EXTRA_CLAIM_ID, 0);
    // A missing extra reads as 0, which turns resuming off.
    mResumeClaim = (mClaimId > 0);

    if (mResumeClaim) {
      CalrolixManager.getInstance().getAccountManager().prefs().edit().putLong(RESUME_ID, mClaimId).apply();
      // Fetches the claim directly without checking or setting mSyncing, so this request can
      // overlap one started by fetchClaim.
      CalrolixManager.getInstance().api()
          .getClaim(CalrolixManager.getInstance().getAccountManager().getUser(), mClaimId, mClaimCallback);
    }
  }

  private void startActivity(Class<?> aClass, Claim aClaim) {
    Intent i = new Intent(this, aClass);
    // The target screen receives the whole claim as a parcel extra, and the home screen then
    // finishes.
    i.putExtra(CalrolixData.EXTRA_CLAIM_PARCEL, aClaim);
    startActivity(i);
    finish();
    Timber.d("Started '%s' with Claim: %s", aClass.getSimpleName(), aClaim);
  }

  @Override
  protected void onLocationUpdated(Location aLocation) {
    Timber.d("Location Updated: %s", aLocation);
    // Each location update starts a reverse address lookup; its result arrives in
    // onAddressUpdated.
    getAddress();
  }

  @Override
  protected void onAddressUpdated(Address aAddress) {

  }

  private void showImportantNoteAlert() {
    // The dialog's message comes with the carrier's phone number from the shared data.
    SDKImportantNoteDialog.newInstance(
        getString(R.string.ss_sdk_important_note_title),
        getString(R.string.ss_sdk_important_note_message),
        CalrolixData.getCarrierPhone().getPhone()
    ).show(getSupportFragmentManager());
  }
}
