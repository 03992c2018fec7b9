/*
 * Runs the pre-login flow. A container swaps between PreLoginFragment, MemberLoginFragment and
 * LoadingFragment while the logo, two expanding sections and the action bar animate to match.
 * Fragments and the toolbar drive it through onNext with a screen constant, which records
 * mCurrentScreen, runs that screen's animation set and restyles the toolbar from mCurrentScreen.
 * The loading screens start a ProgressBarThread once their animation ends: success launches the
 * maps activity and finishes this one, and failure falls back to the member login form. Back
 * presses take member login back to the pre-login screen and are ignored while loading.
 */
package com.jalrazo.ccmframework.ui.prelogin;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import android.support.v7.app.AppCompatActivity;
import android.support.v4.content.ContextCompat;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.ui.ToolbarFragment;
import com.jalrazo.ccmframework.ui.common.TextViewTF;
import com.jalrazo.ccmframework.ui.utils.DialogUtils;
import com.jalrazo.ccmframework.ui.utils.ProgressBarThread;
import com.jalrazo.ccmframework.ui.utils.ProgressBarView;
import com.jalrazo.ccmframework.utils.PermissionUtils;

import timber.log.Timber;

public class PreLoginActivity extends AppCompatActivity implements PreLoginFragmentCallback, ProgressBarView, ToolbarFragment.ToolbarFragmentListener  {

    private static final String TAG = PreLoginFragment.class.getSimpleName();
    /**
     * Screen ids passed to onNext and kept in mCurrentScreen; updateToolbar chooses its styling
     * from the same values.
     */
    public static final int PRELOGIN_SCREEN = 1;
    public static final int MEMBER_LOGIN_SCREEN = 2;
    public static final int LOADING_SCREEN = 3;
    public static final int GUEST_LOADING_SCREEN = 4;
    public static final int CREATE_ACCOUNT_SCREEN = 5;

    private static final String TAG_PRELOGIN_FRAGMENT = PreLoginFragment.class.getCanonicalName();
    private static final String TAG_MEMBER_LOGIN_FRAGMENT = MemberLoginFragment.class.getCanonicalName();
    private static final String TAG_LOADING_FRAGMENT = LoadingFragment.class.getCanonicalName();
    /**
     * onNext never assigns this for CREATE_ACCOUNT_SCREEN, so on that path the toolbar keeps the
     * previous screen's styling.
     */
    private int mCurrentScreen;
    private ProgressDialog progressDialog;
    private PreLoginFragment mPreLoginFragment;
    private boolean firstTime = true;
    /**
     * Intent extras, read once in onCreate; a true "isLogin" flag skips the pre-login screen and
     * opens member login directly.
     */
    private Bundle loginInfo;
    /**
     * Both point at the action_bar_container view once it is looked up and stay null until then;
     * the slide-out animations only run when mActionBar is set.
     */
    private View mActionBar, mActionBarContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prelogin);
        loginInfo = getIntent().getExtras();

        findViewById(R.id.toolbar_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // On the "isLogin" path no PreLoginFragment is added here, and onNext(MEMBER_LOGIN_SCREEN)
        // sets mCurrentScreen itself when it runs.
        if (loginInfo != null && loginInfo.getBoolean("isLogin")){
            // Deferred until after the first layout pass so the saved screen sizes are measured.
            findViewById(R.id.root).post(new Runnable() {
                @Override
                public void run() {
                    onNext(MEMBER_LOGIN_SCREEN);
                }
            });
        } else {
            // After recreation the fragment manager restores the existing fragment, so adding here
            // again would stack a second PreLoginFragment.
            if (savedInstanceState == null) {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.fragment_container, PreLoginFragment.newInstance(), TAG_PRELOGIN_FRAGMENT);
                fragmentTransaction.commit();
            }
            mCurrentScreen = PRELOGIN_SCREEN;
        }
    }

    @Override
    public void onBackPressed() {

        // The fragment now in the container decides what back does.
        Fragment currentFragment = getFragmentManager().findFragmentById(R.id.fragment_container);
        if (currentFragment instanceof MemberLoginFragment){
            // Animates back to the pre-login screen; mCurrentScreen is reset so later toolbar
            // styling matches it.
            animateMemberLoginOut();
            mCurrentScreen = PRELOGIN_SCREEN;
        } else if (currentFragment instanceof LoadingFragment){
            // Back does nothing while LoadingFragment is shown.
            Timber.d("disabled back");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reverses animateLoginScreenIn: a new PreLoginFragment slides in from the left while the
     * sections shrink, the logo moves back up and the action bar slides out; the view animations
     * start before the transaction is committed.
     */
    private void animateMemberLoginOut() {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.animator.enter_from_left, R.animator.exit_to_right);
        fragmentTransaction.replace(R.id.fragment_container, PreLoginFragment.newInstance(), TAG_PRELOGIN_FRAGMENT);
        contractTopSection();
        contractBottomSection();
        animateLogoUp();
        animateActionBarOut();
        fragmentTransaction.commit();
    }

    private void contractTopSection() {
        View topSection = findViewById(R.id.expanding_section_top);
        Animation contract = AnimationUtils.loadAnimation(PreLoginActivity.this, R.anim.prelogin_slide_top_section_up);
        // Fill-after keeps the view at the animation's final position after it ends instead of
        // snapping back.
        contract.setFillAfter(true);
        topSection.startAnimation(contract);

        topSection.setVisibility(View.GONE);
    }

    private void contractBottomSection() {
        // Animates the bottom section's height in pixels from 106dp down to 20dp, for example
        // 212px to 40px at density 2.0, with each frame writing the value into the layout params
        // and requesting layout.
        float initialHeightPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 106, getResources().getDisplayMetrics());
        float finalHeightPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());

        final View mAnimatedView = findViewById(R.id.expanding_section_bottom);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(initialHeightPixels, finalHeightPixels);
        valueAnimator.setDuration(getResources().getInteger(R.integer.login_animation_duration));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                Float animatedValue = (Float) animation.getAnimatedValue();
                // intValue truncates, so 39.7px becomes 39.
                mAnimatedView.getLayoutParams().height = animatedValue.intValue();
                mAnimatedView.requestLayout();
            }
        });
        valueAnimator.start();
    }

    private void animateLogoUp() {
        Animation slideLogoUp = AnimationUtils.loadAnimation(PreLoginActivity.this, R.anim.prelogin_slide_logo_up);
        slideLogoUp.setFillAfter(true);
        View imageView = findViewById(R.id.preloginLogo);
        imageView.startAnimation(slideLogoUp);
    }

    private void animateActionBarOut() {
        // The back button hides at once; animateActionBarIn shows it again when its slide-in ends.
        findViewById(R.id.toolbar_back_button).setVisibility(View.GONE);
        Animation slideActionBarOut = AnimationUtils.loadAnimation(PreLoginActivity.this, R.anim.exit_to_right);
        slideActionBarOut.setFillAfter(true);
        slideActionBarOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After sliding out, the container becomes GONE so it stops taking space, and
                // assigning mActionBar here lets later slide-outs run.
                mActionBarContainer = findViewById(R.id.action_bar_container);
                mActionBarContainer.setVisibility(View.GONE);
                mActionBar = findViewById(R.id.action_bar_container);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // mActionBar is only set by animateActionBarIn or a finished slide-out, so before either
        // of those no slide-out plays and the listener above never fires.
        if (mActionBar != null) {
            mActionBar.startAnimation(slideActionBarOut);
        }
    }

    @Override
    public void onNext(int nextScreen) {
        // Each case starts its transition, and all but CREATE_ACCOUNT_SCREEN and PRELOGIN_SCREEN
        // record the screen; updateToolbar runs afterwards for every value, including values no
        // case matches.
        switch (nextScreen) {
            case MEMBER_LOGIN_SCREEN:
                mCurrentScreen = MEMBER_LOGIN_SCREEN;
                // Root width and height, the action bar height and its on-screen y (location[1])
                // are measured now, before the expanding animations move or hide those views, and
                // stored in AppConfig.
                View v = findViewById(R.id.root);

                View actionBarView = findViewById(R.id.action_bar_container);

                int[] location = new int[2];
                actionBarView.getLocationOnScreen(location);
                AppConfig.getInstance().saveScreenSizes(v.getWidth(), v.getHeight(), actionBarView.getHeight(), location[1]);
                // Member login clears the AppConfig guest flag; GUEST_LOADING_SCREEN sets it.
                AppConfig.getInstance().setIsGuest(false);
                animateLoginScreenIn();
                break;
            case CREATE_ACCOUNT_SCREEN:
                // Create account only saves the same measurements; no fragment or animation
                // changes here.
                View root = findViewById(R.id.root);

                View actionBar = findViewById(R.id.action_bar_container);

                int[] actionBarLocation = new int[2];
                actionBar.getLocationOnScreen(actionBarLocation);
                AppConfig.getInstance().saveScreenSizes(root.getWidth(), root.getHeight(), actionBar.getHeight(), actionBarLocation[1]);
                break;
            case LOADING_SCREEN:
                mCurrentScreen = LOADING_SCREEN;
                animateLoadingScreenIn();
                break;
            case GUEST_LOADING_SCREEN:
                mCurrentScreen = GUEST_LOADING_SCREEN;
                AppConfig.getInstance().setIsGuest(true);
                animateGuestLoadingScreenIn();
                break;
            case PRELOGIN_SCREEN:
                break;
        }
        updateToolbar();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Slides the top section down and makes it visible. With continueAsGuest false the fill-after
     * animation plays. With true, a freshly loaded copy replaces it, and that copy's end listener
     * measures the layout, starts the progress run and reveals the loading container.
     */
    private void expandTopSection(boolean continueAsGuest) {
        View topSection = findViewById(R.id.expanding_section_top);
        Animation expand = AnimationUtils.loadAnimation(PreLoginActivity.this, R.anim.prelogin_slide_top_section_down);
        expand.setFillAfter(true);

        if (continueAsGuest){
            expand = AnimationUtils.loadAnimation(PreLoginActivity.this, R.anim.prelogin_slide_top_section_down);
            expand.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    View v = findViewById(R.id.root);
                    View actionBar = findViewById(R.id.action_bar_container);
                    int[] location = new int[2];
                    actionBar.getLocationOnScreen(location);
                    // These measurements are taken after the section has expanded, unlike the
                    // member-login path, which measures before animating.
                    AppConfig.getInstance().saveScreenSizes(v.getWidth(), v.getHeight(), actionBar.getHeight(), location[1]);
                    startLoading();
                    findViewById(R.id.loading_container).setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            topSection.startAnimation(expand);
        } else {
            topSection.startAnimation(expand);
        }


        // Visibility is set right after the animation starts, so the section is shown during the
        // slide-down.
        topSection.setVisibility(View.VISIBLE);
    }

    /**
     * Grows the bottom section from 20dp to 106dp, or with login true shrinks it from 20dp to 5
     * pixels; at density 3.0 that is 60px to 318px, or 60px to 5px.
     */
    private void expandBottomSection(boolean login) {
        float initialHeightPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        float finalHeightPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 106, getResources().getDisplayMetrics());


        // The login target of 5 is in raw pixels, not converted from dp.
        float destHeightPixels = (login) ? 5 : finalHeightPixels;

        final View mAnimatedView = findViewById(R.id.expanding_section_bottom);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(initialHeightPixels, destHeightPixels);
        valueAnimator.setDuration(getResources().getInteger(R.integer.login_animation_duration));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                Float animatedValue = (Float) animation.getAnimatedValue();
                mAnimatedView.getLayoutParams().height = animatedValue.intValue();
                mAnimatedView.requestLayout();
            }
        });
        valueAnimator.start();
    }


    /**
     * Slides MemberLoginFragment in from the right, expands the top section, collapses the bottom
     * one, lowers the logo, gives the toolbar the member-login look when a ToolbarFragment is
     * present, and slides the action bar in.
     */
    private void animateLoginScreenIn() {
        Fragment fragment = getFragmentManager().findFragmentByTag(TAG_PRELOGIN_FRAGMENT);

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left);

        expandTopSection(false);
        expandBottomSection(true);
        // The ToolbarFragment is found through the support fragment manager, while the screen
        // fragments use the framework manager.
        ToolbarFragment toolbarFragment = (ToolbarFragment) getSupportFragmentManager().findFragmentById(R.id.appToolbar);
        if (toolbarFragment != null){
            toolbarFragment.toggleBackButtonOn();
            toolbarFragment.updateToolbarTitle("Member Login");
            toolbarFragment.showToolbarSettingsButton(false);
            toolbarFragment.setToolbarTitleTextColor(ContextCompat.getColor(PreLoginActivity.this, R.color.ccm_aaa_gray));

        }

        animateLogoDown();
        // Hidden during the slide; animateActionBarIn's end listener shows it again.
        findViewById(R.id.toolbar_back_button).setVisibility(View.GONE);
        fragmentTransaction.replace(R.id.fragment_container, MemberLoginFragment.newInstance(), TAG_MEMBER_LOGIN_FRAGMENT);
        fragmentTransaction.commit();
        animateActionBarIn();
    }

    /**
     * Guest path: the end listener set by expandTopSection(true) starts loading, so no action-bar
     * animation runs here.
     */
    private void animateGuestLoadingScreenIn(){
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left);

        expandTopSection(true);
        expandBottomSection(false);

        animateLogoDown();
        fragmentTransaction.replace(R.id.fragment_container, LoadingFragment.newInstance(), TAG_LOADING_FRAGMENT);
        fragmentTransaction.commit();
    }

    /**
     * Member path to loading: the bottom section grows and the action bar slides out to the left,
     * and that slide's end listener starts loading.
     */
    private void animateLoadingScreenIn(){
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left);

        expandBottomSection(false);

        fragmentTransaction.replace(R.id.fragment_container, LoadingFragment.newInstance(), TAG_LOADING_FRAGMENT);
        // commitAllowingStateLoss does not throw if state was already saved, at the cost of
        // possibly losing this transaction on restore.
        fragmentTransaction.commitAllowingStateLoss();
        animateActionBarOutToLeft();
    }

    private void animateLogoDown() {
        Animation slideLogoDown = AnimationUtils.loadAnimation(PreLoginActivity.this, R.anim.prelogin_slide_logo_down);
        slideLogoDown.setFillAfter(true);
        View imageView = findViewById(R.id.preloginLogo);
        imageView.startAnimation(slideLogoDown);
    }

    private void animateActionBarIn() {
        Animation slideActionBarIn = AnimationUtils.loadAnimation(PreLoginActivity.this, R.anim.acton_bar_enter_from_right);
        slideActionBarIn.setFillAfter(true);
        slideActionBarIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                findViewById(R.id.toolbar_back_button).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The container is made visible first because an earlier slide-out may have left it GONE.
        mActionBarContainer = findViewById(R.id.action_bar_container);
        mActionBarContainer.setVisibility(View.VISIBLE);
        mActionBar = findViewById(R.id.action_bar_container);
        if (mActionBar != null) {
            mActionBar.startAnimation(slideActionBarIn);
        }
    }

    private void animateActionBarOutToLeft(){
        Animation slideActionBarOut = AnimationUtils.loadAnimation(PreLoginActivity.this, R.anim.exit_to_left);
        slideActionBarOut.setFillAfter(true);
        slideActionBarOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the slide-out ends, the bar is removed, the progress run starts and its
                // container is shown.
                findViewById(R.id.action_bar_container).setVisibility(View.GONE);
                startLoading();
                findViewById(R.id.loading_container).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        if (mActionBar != null) {
            mActionBar.startAnimation(slideActionBarOut);
        }
    }

    /**
     * Resets the progress bar and starts a ProgressBarThread that posts to a main-looper Handler;
     * onProgressUpdate copies each value into the bar and the text view.
     */
    private void startLoading(){
        Handler handler = new Handler(Looper.getMainLooper());

        final ProgressBar progressBar = (ProgressBar) findViewById(android.R.id.progress);
        TextViewTF textView = (TextViewTF) findViewById(R.id.progress_text);
        progressBar.setProgress(0);

        final TextViewTF text = textView;
        ProgressBarThread thread = new ProgressBarThread(handler, new ProgressBarThread.Listener() {

            @Override
            public void onFinished() {

                // Location permissions are requested when either is missing, and startMapsActivity
                // runs straight after in both cases, without waiting for the user's answer.
                if (!PermissionUtils.hasAllPermissions(PreLoginActivity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION })) {
                    PermissionUtils.requestPermissions(PreLoginActivity.this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PermissionUtils.REQUEST_LOCATION_PERMISSION);
                }

                startMapsActivity();
            }

            @Override
            public void onProgressUpdate(int i) {
                text.setText(i+"");
                progressBar.setProgress(i);
            }

            @Override
            public void onFailed() {
                // runOnUiThread shows the dialog on the main thread whichever thread calls
                // onFailed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Dismissing the error dialog returns the user to the member login
                                // form.
                                showMemberLoginFragment();
                            }
                        };
                        DialogUtils.showGenericErrorDialog(PreLoginActivity.this, onClickListener, "");
                    }
                });
            }
        }, 0, 2000, 20, this);

        thread.start();
    }

    private void startMapsActivity(){
        // Launches maps and marks the user logged in; finish then removes this activity so back
        // does not return to pre-login.
        AppConfig.launchACGMapsActivity(getApplicationContext());

        AppConfig.getInstance().setIsLogged();
        // This checks the current user's guest flag, set by PreLoginFragment's guest button, not
        // the flag onNext writes through setIsGuest.
        if (!AppConfig.getInstance().getCurrentUser().isGuest()){
            trackInfo();
        }
        finish();
    }

    /**
     * Undoes the loading UI after a failure: it hides the loading container, clears the fill-after
     * animation left on the action bar so the bar shows in its normal place, and swaps in
     * MemberLoginFragment with no transition animation.
     */
    private void showMemberLoginFragment(){
        ToolbarFragment toolbarFragment = (ToolbarFragment) getSupportFragmentManager().findFragmentById(R.id.appToolbar);
        if (toolbarFragment != null){
            toolbarFragment.toggleBackButtonOn();
            toolbarFragment.updateToolbarTitle("Member Login");
            toolbarFragment.showToolbarSettingsButton(false);
            toolbarFragment.setToolbarTitleTextColor(ContextCompat.getColor(PreLoginActivity.this, R.color.ccm_aaa_gray));

        }

        findViewById(R.id.loading_container).setVisibility(View.GONE);
        findViewById(R.id.action_bar_container).clearAnimation();
        findViewById(R.id.action_bar_container).setVisibility(View.VISIBLE);
        findViewById(R.id.toolbar_back_button).setVisibility(View.VISIBLE);

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, MemberLoginFragment.newInstance(), TAG_MEMBER_LOGIN_FRAGMENT);
        fragmentTransaction.commit();
    }

    @Override
    public void onGetContent() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onFinishedLoading() {

    }

    @Override
    public void onStoreDeviceInformation() {

    }

    /**
     * Called when the toolbar is ready, so its styling matches the current screen.
     */
    @Override
    public void onToolbarSetup() {
        updateToolbar();
    }

    /**
     * Hides the login and back buttons, then shows back only on member login. The background is
     * silver for loading, guest loading and member login, and white for pre-login; any other
     * value, such as 0 before onNext runs on the "isLogin" path, leaves it unchanged.
     */
    private void updateToolbar(){
        ToolbarFragment toolbarFragment  = (ToolbarFragment) getSupportFragmentManager().findFragmentById(R.id.appToolbar);
        if (toolbarFragment != null){
            toolbarFragment.showToolbarLoginButton(false);
            toolbarFragment.showToolbarBackButton(false);

                if (mCurrentScreen == MEMBER_LOGIN_SCREEN){
                    toolbarFragment.showToolbarSettingsButton(false);
                    toolbarFragment.showToolbarBackButton(true);
                }


            switch (mCurrentScreen) {
                case LOADING_SCREEN:
                case MEMBER_LOGIN_SCREEN:
                case GUEST_LOADING_SCREEN:
                    toolbarFragment.setToolbarBackground(PreLoginActivity.this, R.color.ccm_silver);
                    break;
                case PRELOGIN_SCREEN:
                    toolbarFragment.setToolbarBackground(PreLoginActivity.this, R.color.ccm_aaa_white);
                    break;
            }
        }
    }

    /**
     * The toolbar back button goes through onBackPressed, so it follows the same rules for each
     * fragment.
     */
    @Override
    public void onToolbarBackPressed() {
        onBackPressed();
    }

    private void trackInfo() {

    }



}
