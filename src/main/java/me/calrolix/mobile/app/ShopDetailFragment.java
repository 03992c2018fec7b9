/*
 * Shows one shop's name, address, distance and photos for a claim and lets the user book it.
 * newInstance puts the claim id, the claim's estimate and the shop into arguments; onCreate reads
 * and checks them. onCreateView fills the layout and builds a photo pager with page-indicator
 * dots. Tapping schedule opens ShopBookConfirm, and confirming runs mBookShop, which sends the
 * choice to the API and on success redirects home for the claim. While resumed, the fragment is
 * registered on the CalrolixManager bus.
 */
package me.calrolix.mobile.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import me.calrolix.mobile.R;
import me.calrolix.mobile.sdk.model.Claim;
import me.calrolix.mobile.sdk.model.Estimate;
import me.calrolix.mobile.sdk.model.Photo;
import me.calrolix.mobile.sdk.model.Shop;
import me.calrolix.mobile.sdk.model.CalrolixException;

public class ShopDetailFragment extends AbstractFragment {
    public static final String TAG = ShopDetailFragment.class.getSimpleName();
    
    private static final String NAME = ShopDetailFragment.class.getCanonicalName();
    private static final String EXTRA_CLAIM_ID = NAME.concat(".CLAIM_ID");
    private static final String EXTRA_ESTIMATE = NAME.concat(".ESTIMATE");
    private static final String EXTRA_SHOP = NAME.concat(".SHOP");
    
    private long mClaimId;
    private Estimate mEstimate;
    private Shop mShop;
    private LinearLayout mIndicator;
    
    public static ShopDetailFragment newInstance(Claim aClaim, Shop aShop) {
        ShopDetailFragment frag = new ShopDetailFragment();
        Bundle args = new Bundle();
        args.putLong(EXTRA_CLAIM_ID, aClaim.id);
        args.putParcelable(EXTRA_ESTIMATE, aClaim.estimate);
        args.putParcelable(EXTRA_SHOP, aShop);
        frag.setArguments(args);
        return frag;
    }
    
    /**
     * Replaces whatever is in shop_details_container and adds the change to the back stack, so
     * Back returns to the previous content; with a null manager nothing happens.
     */
    public void show(FragmentManager aMgr) {
        if(aMgr != null) {
            aMgr.beginTransaction()
                .replace(R.id.shop_details_container, this, TAG)
                .addToBackStack(null)
                .commit();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mClaimId = getArguments().getLong(EXTRA_CLAIM_ID, 0);
        mEstimate = getArguments().getParcelable(EXTRA_ESTIMATE);
        
        // Claim id 0 and a null estimate are rejected because mBookShop needs both; the shop is
        // not checked here, yet onCreateView reads its fields.
        if(mClaimId == 0 || mEstimate == null) {
            throw new IllegalStateException("Shop Details missing required parameters!");
        }
        
        mShop = getArguments().getParcelable(EXTRA_SHOP);
    }
    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ss_fragment_shop_details, container, false);
        
        if(view != null) {
            TextView mName = (TextView)view.findViewById(R.id.shop_detail_name);
            TextView mAddress = (TextView)view.findViewById(R.id.shop_detail_address);
            TextView mDistance = (TextView)view.findViewById(R.id.shop_detail_distance);
            
            mName.setText(mShop.name);
            mAddress.setText(mShop.address);
            mDistance.setText(getString(R.string.ss_shop_detail_distance_fmt, mShop.distance));
            
            view.findViewById(R.id.shop_detail_schedule_button).setOnClickListener(mScheduleClicked);
            // Setting even a null listener makes the content view clickable, so taps on it are
            // consumed instead of reaching views beneath the fragment.
            view.findViewById(R.id.shop_detail_content).setOnClickListener(null);
            
            // This must be found before the adapter is created, because the adapter's constructor
            // adds the dots to mIndicator.
            mIndicator = (LinearLayout)view.findViewById(R.id.shop_detail_photo_pager_indicator);
            ViewPager mPager = (ViewPager)view.findViewById(R.id.shop_detail_photo_pager);
            PhotoPagerAdapter adapter = new PhotoPagerAdapter(getActivity(), mShop);
            mPager.setAdapter(adapter);
            // The adapter is also the page listener, so swiping updates the indicator dots.
            mPager.setOnPageChangeListener(adapter);
            
            Fontifier.get().applyFont(view);
        }
        
        return view;
    }
    
    
    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps the fragment on the bus only while
        // it is in the foreground; the two calls must stay paired.
        CalrolixManager.getInstance().getBus().register(this);
        CalrolixManager.getInstance().trackEvent("shop_details_screen_viewed");
    }

    
    @Override
    public void onPause() {
        super.onPause();
        CalrolixManager.getInstance().getBus().unregister(this);
    }
    
    private View.OnClickListener mScheduleClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Booking is not started here; mBookShop runs only when the user presses OK in the
            // confirmation dialog.
            ShopBookConfirm.newInstance(mShop).show(getFragmentManager(), mBookShop);
            CalrolixManager.getInstance().trackEvent("clicked_schedule_appointment_button");
        }
    };
    
    private Runnable mBookShop = new Runnable() {
        @Override
        public void run() {
            CalrolixManager.getInstance().trackEvent("shops_info_dialog_viewed");
            // The progress dialog is hidden in both onSuccess and onCalrolixException, so each
            // response path closes it.
            ProgressDialog.show(getFragmentManager(), R.string.ss_shop_detail_scheduling_appointment);
            CalrolixManager.getInstance().api().chooseShop(
                    CalrolixManager.getInstance().getAccountManager().getUser(),
                    mEstimate, mShop, new CalrolixCallback<Estimate>() {

                        @Override
                        public void onSuccess(Estimate aResult) {
                            ProgressDialog.hide(getFragmentManager());
                            HomeActivity.redirectUser(getActivity(), mClaimId);
                        }

                        @Override
                        protected android.support.v4.app.FragmentManager getFragmentManager() {
                            // Inside this callback an unqualified getFragmentManager() resolves to
                            // this override. The calls in onSuccess and onCalrolixException
                            // therefore reach the fragment's manager through it, and
                            // CalrolixCallback also uses it to show its login dialog.
                            return ShopDetailFragment.this.getFragmentManager();
                        }

                        @Override
                        protected void onCalrolixException(CalrolixException aException) {
                            ProgressDialog.hide(getFragmentManager());
                            // True while CalrolixCallback's login dialog is up, so a second error
                            // dialog is not stacked on it.
                            if(!isErrorDialogShown()) {
                                showErrorDialog(mIndicator, aException);
                            }
                        }
                        
                        @Override
                        protected void onRetry() {
                            // Retry, triggered from CalrolixCallback's login dialog, repeats the
                            // whole booking step: the tracking event, the progress dialog and a
                            // new chooseShop request.
                            mBookShop.run();
                        }});
        }};
        
    /**
     * Pages the shop's photo URLs and keeps the indicator dots in step with the selected page.
     */
    private class PhotoPagerAdapter extends PagerAdapter
    implements ViewPager.OnPageChangeListener {
        ArrayList<String> mPhotos = new ArrayList<String>();
        Context mContext;
        LayoutInflater mInflater;
        int mDotSize;
        
        public PhotoPagerAdapter(Context aContext, Shop mShop) {
            mContext = aContext;
            mInflater = LayoutInflater.from(aContext);
            mDotSize = aContext.getResources().getDimensionPixelSize(R.dimen.ss_pager_dot_size);
            // The constructor fills mPhotos and adds the dots at once, so the adapter is ready
            // before setAdapter is called.
            setPhotos(mShop.images);
        }
        
        
        private void setPhotos(List<Photo> aPhotos) {
            mPhotos.clear();
            for(Photo photo : aPhotos) {
                mPhotos.add(photo.url);
            }
            
            // Dots appear only for two or more photos; e.g. with mDotSize 12 px each dot is 12×12
            // with a 6 px left margin, and page 0 is highlighted at once.
            if(mPhotos.size() > 1) {
                int num_pages = mPhotos.size();
                for(int x=0; x < num_pages; x++) {
                    ImageView dotView = new ImageView(mContext);
                    dotView.setImageResource(R.drawable.ss_pager_dot);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mDotSize, mDotSize);
                    params.leftMargin = mDotSize/2;
                    mIndicator.addView(dotView, params);
                }
                onPageSelected(0);
            }
        }
        
        
        @Override
        public int getCount() {
            // Zero or one photo still gives one page, which instantiateItem fills from the list or
            // with the default image.
            return mPhotos.size() > 1 ? mPhotos.size() : 1;
        }
        

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView image = new ImageView(mContext);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            
            // A shop without photos still gets one page showing the default image
            String photoPath = position < mPhotos.size() ? mPhotos.get(position) : null;
            if(TextUtils.isEmpty(photoPath)) {
                image.setImageResource(R.drawable.ss_default_shop);
            } else {
                // Loading is posted to the view's queue so that the width and height passed to
                // resize are read later, after the new view has had a chance to be laid out,
                // rather than while they are still 0.
                image.post(new Runnable() {
                    @Override
                    public void run() {
                        Picasso.with(mContext)
                               .load(mPhotos.get(position))
                               .centerCrop()
                               .resize(image.getWidth(), image.getHeight())
                               .error(R.drawable.ss_default_shop)
                               .into(image);
                        
                    }});
            }
            
            // The ImageView itself is the page key, which is why isViewFromObject compares by
            // identity and destroyItem removes the object directly.
            return image;
        }

        @Override
        public void destroyItem(View container, int position, Object view) {
            ((ViewPager) container).removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        @Override
        public void onPageScrollStateChanged(int state) {}


        @Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) { }


        @Override
        public void onPageSelected(int pos) {
            // With one photo or none, no dots exist and nothing is updated. Otherwise the selected
            // dot gets image level 1 and the rest level 0. Dots are matched to pages by child
            // index, so the indicator must hold only these dots in page order.
            if(mPhotos.size() > 1) {
                int num_pages = mPhotos.size();
                for(int x=0; x < num_pages; x++) {
                    ((ImageView)mIndicator.getChildAt(x)).setImageLevel(x == pos ? 1 : 0);
                }
            }
        }
    }
}
