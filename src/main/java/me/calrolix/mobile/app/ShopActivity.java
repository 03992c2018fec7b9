/*
 * Lists up to three repair shops near either the device's location or a place the user types, and
 * lets the user open one in a ShopDetailFragment. Location updates run between onResume and
 * onPause, and the first update while nothing is shown requests shops. A search instead geocodes
 * the text on a background thread and requests shops near the first match. Both paths end in
 * mShopsCallback, which keeps at most three results and posts mShopInflater to build one row per
 * shop. The mSearch field holds the active search: while it is non-null it blocks location-driven
 * loading and routes errors to the bad-search dialog, and the location button resets it to null.
 */
package me.calrolix.mobile.app;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import me.calrolix.mobile.R;
import me.calrolix.mobile.sdk.model.Claim;
import me.calrolix.mobile.sdk.model.Shop;
import me.calrolix.mobile.sdk.model.CalrolixException;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Activity to provide the user with a list of shops in their area to choose from. Could the user
 * decide to go to a different shop other than those listed, they may search for other locations or
 * use a Geolocation search.
 */
public class ShopActivity extends AbstractHeaderActivity
    implements FragmentManager.OnBackStackChangedListener {

  /** Shop search results list */
  private List<Shop> mShops = new ArrayList<Shop>();
  /** Container View for shops */
  private ViewGroup mShopsContainer;
  /** Currently loaded Claim */
  private Claim mClaim;
  /** LayoutInflater for the shop views */
  private LayoutInflater mInflater;
  /** Search EditText for submitting search entries */
  private EditText mSearchBox;
  /** TextView header for choosing a search text */
  private TextView mChooseHeader;
  /** Header and titles based on search entry */
  private String mChooseBySearch, mChooseByYou, mSearch;
  /** {@link android.location.Geocoder} for validating searches */
  private Geocoder mGeocoder;
  /**
   * Runnable to perform when the shop offer dialog is dismissed.
   */
  private Runnable mShopOfferDialogDismissed = new Runnable() {

    @Override
    public void run() {
      // Records the dialog as seen so onCreate skips it next time, then logs the list view that
      // the dialog was shown over.
      CalrolixManager.getInstance().setSeenShopOffersDialog();
      CalrolixManager.getInstance().trackEvent("shop_list_screen_viewed");
    }
  };

  /**
   * {@link CalrolixCallback} for shop requests.
   */
  private CalrolixCallback<List<Shop>> mShopsCallback = new CalrolixCallback<List<Shop>>() {

    @Override
    public void onSuccess(final List<Shop> result) {
      // Caps the list at three: five results keep the first three, and two keep both. An empty
      // result clears mShops, and the inflater then empties the container.
      final int count = Math.min(result.size(), 3);
      mShops.clear();
      for (int i = 0; i < count; ++i) {
        mShops.add(result.get(i));
      }
      // Rendering is posted to the container so the view changes run on the UI thread, whichever
      // thread delivers the result.
      mShopsContainer.post(mShopInflater);
    }

    @Override
    protected FragmentManager getFragmentManager() {
      return ShopActivity.this.getSupportFragmentManager();
    }

    @Override
    protected void onCalrolixException(final CalrolixException e) {
      // With a search active, the generic bad-search dialog is posted instead of the exception's
      // own dialog; nothing is shown if an error dialog is already up.
      if (!isErrorDialogShown()) {
        if (mSearch != null) {
          mSearchBox.post(mSearchError);
        } else {
          ShopActivity.this.showErrorDialog(mSearchBox, e);
        }
      }
    }
  };

  /** Runnable to update the layout with the loaded shops */
  private Runnable mShopInflater = new Runnable() {

    @Override
    public void run() {

      // Update title for shops by search location
      if (mChooseBySearch != null && mSearch != null) {
        mChooseHeader.setText(mChooseBySearch);
      }

      // Show the shops available
      mShopsContainer.removeAllViews();
      // Numbers only the rows actually added, so a null shop between two others yields 1 and 2
      // rather than 1 and 3.
      int i = 1;
      View scroll = findViewById(R.id.repair_shop_choices_scroll);
      // Each row takes a third of the scroll view's current height, matching the three-result cap;
      // for example, 900 pixels gives rows of 300.
      int height = scroll.getHeight() / 3;
      Timber.d("shop size: (%d, %d)", mShopsContainer.getWidth(), height);
      for (final Shop shop : mShops) {
        View view = inflateShop(shop);
        if (view == null) {
          continue;
        }
        ((TextView) view.findViewById(R.id.shop_choice_number)).setText(Integer.toString(i++));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (params != null) {
          params.height = height;
        }
        mShopsContainer.addView(view);
      }
    }
  };

  /** Event listener for search box */
  private TextView.OnEditorActionListener mSearchListener = new TextView.OnEditorActionListener() {

    @Override
    public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
      // Stays false for other actions, for an empty box and when there is no network, so the event
      // counts as unhandled in those cases.
      boolean handeled = false;
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        findViewById(R.id.location_spinner).setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(mSearchBox.getText())) {
          return handeled;
        } else if (!CalrolixManager.getInstance().isNetworkAvailable()) {
          ErrorDialog.newInstance(R.string.ss_error_conn_msg).show(getSupportFragmentManager());
        } else {
          // Set on the UI thread before the worker starts. The worker reads it, and while it is
          // non-null, location updates stop requesting shops.
          mSearch = mSearchBox.getText().toString();
          InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(mSearchBox.getWindowToken(), 0);
          if (mGeocoder != null) {
            // Geocoder lookups block, so they run on a new thread. A successful lookup hands the
            // shops request to the API, whose result arrives through mShopsCallback.
            new Thread() {

              public void run() {
                try {
                  // At most one match is requested.
                  final List<Address> results = mGeocoder.getFromLocationName(mSearch, 1);
                  if (results != null && results.size() > 0) {
                    final Address address = results.get(0);
                    String location = address.getFeatureName();
                    // When the feature name starts with a digit, such as a house number, the
                    // locality is shown instead.
                    if (TextUtils.isDigitsOnly(location.substring(0, 1))) {
                      location = address.getLocality();
                    }
                    // Only the label is built here; mShopInflater applies it once shops arrive.
                    mChooseBySearch = getString(R.string.ss_repair_header,
                        location.toUpperCase());
                    CalrolixManager.getInstance().api().getShops(address.getLatitude(),
                        address.getLongitude(), mShopsCallback);
                    return;
                  }
                } catch (final Exception e) {
                  Timber.w(e, "Failed to geocode: %s", mSearch);
                }
                // Both UI updates are posted because this code runs on the worker thread.
                mSearchBox.post(mSearchError);
                runOnUiThread(new Runnable() {

                  @Override
                  public void run() {
                    findViewById(R.id.location_spinner).setVisibility(View.INVISIBLE);
                  }
                });
              }
            }.start();
          }

          JSONObject param = new JSONObject();
          try {
            param.put("search", mSearch);
          } catch (JSONException e) {
            e.printStackTrace();
          }
          handeled = true;
        }
      }
      return handeled;
    }
  };

  /** {@link java.lang.Runnable} to display an error dialog for invalid search values */
  private Runnable mSearchError = new Runnable() {

    @Override
    public void run() {
      ErrorDialog.newInstance(R.string.ss_repair_search_bad_title, R.string.ss_repair_search_bad_message)
          .show(getSupportFragmentManager());
    }
  };

  @Override
  protected void onCreate(final Bundle savedInstance) {
    super.onCreate(savedInstance);
    setTitle(R.string.ss_repair_title);
    setContentView(R.layout.ss_activity_shop);

    mClaim = getIntent().getParcelableExtra(CalrolixData.EXTRA_CLAIM_PARCEL);
    // Starting without the claim extra throws, so callers must always supply one.
    if (mClaim == null) {
      throw new IllegalStateException("Shop Choices require a Claim Extra");
    }

    mInflater = LayoutInflater.from(this);
    setLeftActionBarItem(R.string.ss_back, new View.OnClickListener() {

      @Override
      public void onClick(final View view) {
        onBackPressed();
      }
    });

    findViewById(R.id.repair_location_button).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(final View view) {
        // Clearing mSearch and the container reopens the guard in onLocationUpdated, so the next
        // location fix loads shops near the device.
        mSearch = null;
        mSearchBox.setText("");
        mShopsContainer.removeAllViews();
        mChooseHeader.setText(mChooseByYou);
        getLocation();
      }
    });
    mSearchBox = (EditText) findViewById(R.id.repair_search_box);
    mSearchBox.setOnEditorActionListener(mSearchListener);

    // Without a platform geocoder, mGeocoder stays null and searches start no lookup.
    if (Geocoder.isPresent()) {
      mGeocoder = new Geocoder(this);
    }

    mShopsContainer = (ViewGroup) findViewById(R.id.repair_shop_choices_container);

    // Shown on each creation until its positive action marks it seen.
    if (!CalrolixManager.getInstance().hasSeenShopOffersDialog()) {
      CalrolixDialog.newInstance(R.layout.ss_dialog_shops).setPositiveText(R.string.ss_repair_shops_choose)
          .setPositiveAction(mShopOfferDialogDismissed).show(getSupportFragmentManager());
      CalrolixManager.getInstance().trackEvent("shops_info_dialog_viewed");
    }

    mChooseHeader = (TextView) findViewById(R.id.repair_header);
    mChooseByYou = getString(R.string.ss_repair_header, getString(R.string.ss_you));
    mChooseHeader.setText(mChooseByYou);

    // Lets onBackStackChanged restore the title once a shop detail is dismissed.
    getSupportFragmentManager().addOnBackStackChangedListener(this);
  }

  /*
   * (non-Javadoc)
   *
   * @see android.support.v4.app.FragmentActivity#onResume()
   */
  @Override
  protected void onResume() {
    super.onResume();
    CalrolixManager.getInstance().trackEvent("shop_list_screen_viewed");
    // Bus registration and location updates are paired with their removal in onPause, so neither
    // runs while the activity is paused.
    CalrolixManager.getInstance().getBus().register(this);
    startLocationUpdates();
  }

  /*
   * (non-Javadoc)
   *
   * @see android.support.v4.app.FragmentActivity#onPause()
   */
  @Override
  protected void onPause() {
    super.onPause();
    CalrolixManager.getInstance().getBus().unregister(this);
    stopLocationUpdates();
  }

  @Override
  protected void onLocationUpdated(final Location location) {
    // Only the first fix loads shops: once rows exist, or while a search is active, later fixes
    // are ignored.
    if (mSearch == null && mShopsContainer.getChildCount() == 0) {
      Timber.i("onLocationUpdated: %s", location);
      CalrolixManager.getInstance().api().getShops(location.getLatitude(),
          location.getLongitude(), mShopsCallback);
    }
  }

  /**
   * Inflate View for Shop shown to the User.
   *
   * @param shop Shops to display
   */
  private View inflateShop(final Shop shop) {
    View view = null;
    if (shop != null) {
      view = mInflater.inflate(R.layout.ss_layout_shop_choice, mShopsContainer, false);
      ((TextView) view.findViewById(R.id.shop_choice_name)).setText(shop.name);
      final String format = getString(R.string.ss_repair_shop_location);
      // The format receives the distance and then the address, and the result is read as HTML.
      String location = String.format(format, shop.distance, shop.address);
      ((TextView) view.findViewById(R.id.shop_choice_location)).setText(Html.fromHtml(location));

      String photo = null;
      if (shop.images != null && shop.images.size() > 0) {
        // Only the first image is used; with no images or an empty URL, no photo load is started.
        photo = shop.images.get(0).url;
      }

      if (!TextUtils.isEmpty(photo)) {
        final Uri uri = Uri.parse(photo);
        final ImageView iv = (ImageView) view.findViewById(R.id.shop_choice_image);
        // Posted so the view's width and height are read when the runnable runs, after the row has
        // been added, rather than at inflation.
        iv.post(new Runnable() {

          @Override
          public void run() {
            Timber.d("loading photo: %s", uri);
            // A failed load shows the default shop drawable.
            Picasso.with(ShopActivity.this).load(uri).centerCrop()
                .resize(iv.getWidth(), iv.getHeight())
                .error(R.drawable.ss_default_shop).into(iv);
          }
        });
      }
      view.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(final View view) {
          ShopDetailFragment.newInstance(mClaim, shop).show(getSupportFragmentManager());
          // The title switches to the shop name; onBackStackChanged switches it back when the
          // detail fragment is gone.
          mActionBarTitle.setText(shop.name);
        }
      });
    }
    return view;
  }

  /*
   * (non-Javadoc)
   *
   * @see android.support.v4.app.FragmentManager$OnBackStackChangedListener#onBackStackChanged()
   */
  @Override
  public void onBackStackChanged() {
    // Checked by tag, so the title resets only once no detail fragment remains.
    if (getSupportFragmentManager().findFragmentByTag(ShopDetailFragment.TAG) == null) {
      mActionBarTitle.setText(R.string.ss_repair_title);
    }
  }

  /*
   * (non-Javadoc)
   *
   * @see android.app.Activity#onBackPressed()
   */
  @Override
  public void onBackPressed() {
    JSONObject params = new JSONObject();

    // Back first closes a fragment on the back stack, such as a shop detail; the activity finishes
    // only when there is nothing to pop.
    if (!getSupportFragmentManager().popBackStackImmediate()) {
      finish();
      try {
        params.put("screen", "Shop List");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    } else {
      try {
        params.put("screen", "Shop Details");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  /*
   * (non-Javadoc)
   *
   * @see
   * me.calrolix.mobile.app.AbstractHeaderActivity#locationServicesDisabled()
   */
  @Override
  public void locationServicesDisabled() {

    // With location unavailable, the dialog's retry action shows the keyboard on the search box,
    // steering the user to a typed search.
    ErrorDialog.newInstance(R.string.ss_location_disabled)
        .setTitle(getString(R.string.ss_shop_no_location_title))
        .setRetryAction(new Runnable() {

          @Override
          public void run() {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mSearchBox, InputMethodManager.SHOW_IMPLICIT);
          }
        }).setPositiveText(R.string.ss_ok).addToBackStack(false)
        .show(getSupportFragmentManager());
    findViewById(R.id.location_spinner).setVisibility(View.INVISIBLE);
  }
}
