/*
 * Base host activity that places ContainedFragment children into optional containers and keeps
 * each container visible only while back-stack entries need it. It offers the back key to the top
 * child first. In onPostCreate, initFragments gets the FragmentManager, registers a back-stack
 * listener and asks the subclass for its containers and an optional toolbar fragment; before that,
 * the add methods do nothing because fragmentManager is still null. Back-stack names double as
 * fragment tags: the add methods push with the same string, notifyTopFragmentBackPressed looks
 * fragments up by that name, and names containing "OnBoarding_" select the onboarding container.
 * KILL_ALL_RESULT_CODE makes each such activity that receives it as a result finish in turn.
 */
package com.jalrazo.android.aaamaps.hostcontainer.activity;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalrazo.android.aaamaps.hostcontainer.fragment.ContainedFragment;
import com.jalrazo.android.aaamapsv2.R;

public abstract class BaseParentContainerActivity extends AppCompatActivity implements ParentContainerCallback {

    /**
     * Commands passed to onNotify by the back-stack listener when the child container is shown or
     * hidden.
     */
    public static final String CHILD_FRAGMENTS_SHOWN = "CHILD_FRAGMENTS_SHOWN";
    public static final String NO_CHILD_FRAGMENTS_SHOWN = "NO_CHILD_FRAGMENTS_SHOWN";

    public static int START_REQUEST_CODE = 999;
    /**
     * Any BaseParentContainerActivity that gets this result code in onActivityResult finishes
     * itself, so closeEntireApp passes down a chain of activities started for result.
     */
    public static int KILL_ALL_RESULT_CODE = 666;

    //optional child fragment container
    FrameLayout childFragmentContainer;

    //onboarding fragment container for child fragments
    FrameLayout onboardingFragmentContainer;

    //optional toolbar fragment container implemented by an extended class
    LinearLayout hostToolbarFragmentContainer;

    /**
     * Stays null until initFragments runs; every method that uses this field checks it for null
     * first.
     */
    FragmentManager fragmentManager;

    //the tag of the currently loaded host toolbar fragment
    protected String lastHostToolbarFragmentTag = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Setup waits for onPostCreate, so a subclass's onCreate has already called setContentView and
     * its container views can be found.
     */
    @Override protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initFragments();
    }

    /*
    * Whether a host toolbar fragment has been added
    * */
    public boolean hasCustomToolbar(){
        return lastHostToolbarFragmentTag != null;
    }

    /*
    *
    * Back key pressed event
    *
    * */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the back key goes to the top child; if the child returns false or the lookup fails,
        // the event falls through to super.onKeyDown.
        boolean wasBackHandledByChildFragment = keyCode == KeyEvent.KEYCODE_BACK && notifyTopFragmentBackPressed();

        if(!wasBackHandledByChildFragment){
            wasBackHandledByChildFragment = super.onKeyDown(keyCode, event);
        }

        return wasBackHandledByChildFragment;
    }

    /*
    *
    * Initialize the Host Toolbar Fragment
    *
    * */

    protected abstract LinearLayout getHostToolbarFragmentContainer();

    /**
     * Returning a fragment here places it in the toolbar container during setup; null means no
     * toolbar fragment.
     */
    protected ContainedFragment loadHostToolbarFragment(){
        return null;
    }

    /**
     * Null means addChildBackFragment does nothing and the listener leaves child visibility alone.
     */
    protected FrameLayout getChildFragmentContainer(){
        return null;
    }

    /**
     * Null means addOnboardingBackFragment does nothing and the listener leaves onboarding
     * visibility alone.
     */
    protected FrameLayout getOnboardingFragmentContainer(){
        return null;
    }

    /*
    * Initialize all fragment reference
    * */
    private void initFragments(){

        this.fragmentManager = getSupportFragmentManager();

        // After each back-stack change, this listener scans every entry name to decide visibility.
        // For example, a class named UserOnBoarding tagged at depth 0 gives "UserOnBoarding_0",
        // which shows the onboarding container; any other named entry shows the child container.
        this.fragmentManager.addOnBackStackChangedListener(
                new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {

                        try {

                            if(fragmentManager != null) {

                                int entryCount = fragmentManager.getBackStackEntryCount();

                                if(entryCount > 0){

                                    boolean showOnboardingFragmentContainer = false;
                                    boolean showchildFragmentContainer = false;

                                    for(int i = 0; i < entryCount; i++){
                                        FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(i);
                                        // An entry without a name counts for neither container.
                                        if(backStackEntry != null && backStackEntry.getName() != null){
                                            if(backStackEntry.getName().contains("OnBoarding_")){
                                                showOnboardingFragmentContainer = true;
                                            } else {
                                                showchildFragmentContainer = true;
                                            }

                                            // Once both containers are known to be needed, the
                                            // rest of the stack cannot change the result.
                                            if(showOnboardingFragmentContainer && showchildFragmentContainer){
                                                break;
                                            }

                                        }
                                    }

                                    if(onboardingFragmentContainer != null){
                                        if(showOnboardingFragmentContainer) {
                                            onboardingFragmentContainer.setVisibility(View.VISIBLE);
                                        } else {
                                            onboardingFragmentContainer.setVisibility(View.GONE);
                                        }
                                    }

                                    // onNotify fires on every back-stack change while a child
                                    // container exists, even when its visibility did not change.
                                    if(childFragmentContainer != null){
                                        if(showchildFragmentContainer) {
                                            childFragmentContainer.setVisibility(View.VISIBLE);
                                            onNotify(CHILD_FRAGMENTS_SHOWN);
                                        } else {
                                            childFragmentContainer.setVisibility(View.GONE);
                                            onNotify(NO_CHILD_FRAGMENTS_SHOWN);
                                        }
                                    }


                                } else {

                                    //no fragments left on the back stack
                                    if(childFragmentContainer != null){
                                        childFragmentContainer.setVisibility(View.GONE);
                                        onNotify(NO_CHILD_FRAGMENTS_SHOWN);
                                    }

                                    if(onboardingFragmentContainer != null){
                                        onboardingFragmentContainer.setVisibility(View.GONE);
                                    }

                                }

                            }
                        } catch (Exception e){
                            // Any exception is printed and swallowed, leaving visibility as it
                            // was.
                            e.printStackTrace();
                        }

                    }
                }
        );

        //optional child fragment container
        this.childFragmentContainer = this.getChildFragmentContainer();

        this.onboardingFragmentContainer = this.getOnboardingFragmentContainer();

        //optional toolbar container
        this.hostToolbarFragmentContainer = this.getHostToolbarFragmentContainer();
        // A toolbar fragment is added only when the subclass supplies both a container and a
        // fragment, always under the fixed tag "hostToolbarFragment".
        if(this.hostToolbarFragmentContainer != null){

            ContainedFragment hostToolbarFragment = loadHostToolbarFragment();
            if(hostToolbarFragment != null){
                this.addHostToolbarFragment(hostToolbarFragment, "hostToolbarFragment");
            }
        }
    }

    /*
    *
    * Child fragments need to implement an onBackAction to handle back button clicks
    * */

    protected boolean notifyTopFragmentBackPressed(){

        boolean wasBackHandledByChildFragment = false;

        try {
            if(this.fragmentManager != null) {

                int entryCount = fragmentManager.getBackStackEntryCount();

                if (entryCount > 0){

                    FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(entryCount - 1);
                    // This lookup works because the add methods use the same string for the tag
                    // and the back-stack name. If the fragment is missing or is not a
                    // ContainedFragment, the cast or the call throws, the exception is caught and
                    // false is returned.
                    ContainedFragment containedFragment = (ContainedFragment) fragmentManager.findFragmentByTag(backStackEntry.getName());

                    //only the top fragment handles the back action
                    wasBackHandledByChildFragment =  containedFragment.onBackAction();

                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return wasBackHandledByChildFragment;
    }

    /*
    *
    * Utils for adding a host toolbar Fragment
    *
    * */

    protected void addHostToolbarFragment(@NonNull ContainedFragment containedFragment, @NonNull String fragmentTag){

        // replace swaps out whatever fragment the toolbar container holds, and it is not added to
        // the back stack, so the back key and the listener ignore it. executePendingTransactions
        // applies it before returning, so the fragment can be found by its tag at once.
        if(this.hostToolbarFragmentContainer != null && this.fragmentManager != null) {

            try {

                this.lastHostToolbarFragmentTag = fragmentTag;
                this.hostToolbarFragmentContainer.setVisibility(View.VISIBLE);

                FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();

                fragmentTransaction.replace(this.hostToolbarFragmentContainer.getId(), containedFragment, lastHostToolbarFragmentTag);
                fragmentTransaction.commit();
                this.fragmentManager.executePendingTransactions();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Nothing happens if no toolbar tag is recorded or the tag finds no fragment; in that case the
     * container stays visible and the tag stays set.
     */
    protected void removeHostToolbarFragment(){

        if(this.lastHostToolbarFragmentTag != null) {
            if (this.hostToolbarFragmentContainer != null && this.fragmentManager != null) {

                try {

                    Fragment toBeRemoved = getSupportFragmentManager().findFragmentByTag(this.lastHostToolbarFragmentTag);
                    if (toBeRemoved != null) {

                        FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();
                        fragmentTransaction.remove(toBeRemoved);

                        fragmentTransaction.commit();
                        this.fragmentManager.executePendingTransactions();

                        this.hostToolbarFragmentContainer.setVisibility(View.GONE);
                        this.lastHostToolbarFragmentTag = null;

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /*
    * Local Broadcast Sender
    * */

    public void sendMessageBundleBroadcastBase(@NonNull final Intent intent){

        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; the broadcast goes out 100 ms later.
        Handler handler = new Handler();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                LocalBroadcastManager.getInstance(BaseParentContainerActivity.this.getApplicationContext()).sendBroadcast(intent);
            }
        };

        handler.postDelayed(runnable, 100);

    }

    public void sendMessageBundleBroadcastBase(@NonNull final String intentFilterString, @NonNull final Bundle bundle){

        Handler handler = new Handler();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // The intent is built only when the runnable runs, so changes made to the bundle
                // during the delay are included.
                Intent intent = new Intent(intentFilterString);
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(BaseParentContainerActivity.this.getApplicationContext()).sendBroadcast(intent);

            }
        };

        handler.postDelayed(runnable, 100);

    }

    /*
    *
    * Animation Control for Add and Pop
    * */

    @Override
    public boolean shouldAnimateOnAdd(){
        // Animations are off by default; a subclass overrides these methods to turn them on for
        // add and pop.
        return false;
    }

    @Override
    public boolean shouldAnimateOnPop(){
        return false;
    }

    /*
    *
    *
    * Methods for Add and Pop Fragments
    * */

    @Override
    public void addOnboardingBackFragment(@NonNull ContainedFragment containedFragment, @NonNull String fragTag){

        // The fragment is added on top of the container's current contents and pushed under
        // fragTag. The listener shows the onboarding container only if fragTag contains
        // "OnBoarding_"; otherwise it toggles the child container instead.
        if(this.onboardingFragmentContainer != null && this.fragmentManager != null) {

            try {

                FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();

                if(shouldAnimateOnAdd()){
                    fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                }

                fragmentTransaction.add(this.onboardingFragmentContainer.getId(), containedFragment, fragTag);
                fragmentTransaction.addToBackStack(fragTag);
                fragmentTransaction.commit();
                this.fragmentManager.executePendingTransactions();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void addChildBackFragment(@NonNull ContainedFragment containedFragment, @NonNull String fragTag){

        if(this.childFragmentContainer != null && this.fragmentManager != null) {

            try {

                FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();

                // The animation needs both the fragment's opt-in and the activity's
                // shouldAnimateOnAdd.
                if(containedFragment.useParentContainerDefaultAnimation() && shouldAnimateOnAdd()){
                    fragmentTransaction.setCustomAnimations(R.anim.enter_from_bottom, R.anim.exit_to_bottom);
                }

                fragmentTransaction.add(this.childFragmentContainer.getId(), containedFragment, fragTag);
                // Using fragTag as the back-stack name lets notifyTopFragmentBackPressed and
                // popChildFromBackStack find this entry.
                fragmentTransaction.addToBackStack(fragTag);
                fragmentTransaction.commit();
                // Runs the transaction now rather than later, so the fragment is attached when
                // this call returns.
                this.fragmentManager.executePendingTransactions();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void addChildBackFragment(@NonNull ContainedFragment containedFragment, @NonNull String fragTag, boolean shouldAnimate){

        if(this.childFragmentContainer != null && this.fragmentManager != null) {

            try {

                FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();

                // The same as the two-argument version, except the caller can also turn the
                // animation off for this one add.
                if(shouldAnimate && containedFragment.useParentContainerDefaultAnimation() && shouldAnimateOnAdd()){
                    fragmentTransaction.setCustomAnimations(R.anim.enter_from_bottom, R.anim.exit_to_bottom);
                }

                fragmentTransaction.add(this.childFragmentContainer.getId(), containedFragment, fragTag);
                fragmentTransaction.addToBackStack(fragTag);
                fragmentTransaction.commit();
                this.fragmentManager.executePendingTransactions();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * With animation, the view slides down by its own height over 700 ms and the pop happens only
     * when the animation ends, so a cancelled animation pops nothing. Otherwise it pops at once.
     * With POP_BACK_STACK_INCLUSIVE as flags the named entry is removed too; with 0, only the
     * entries above it are removed.
     */
    @Override
    public void popChildFromBackStack(@NonNull final FragmentManager fragmentManager,@NonNull final View view,@NonNull final String fragTag, final int flags, boolean useParentContainerDefaultAnimation) {

        if(useParentContainerDefaultAnimation && shouldAnimateOnPop()) {

            if(fragmentManager != null && view != null){

                view.animate()
                        .translationYBy(view.getHeight())
                        .setDuration(700)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                //pass
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                try {
                                    if(view != null && fragmentManager != null){
                                        view.setVisibility(View.INVISIBLE);
                                        fragmentManager.popBackStack(fragTag, flags);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                //pass
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                                //pass
                            }
                        });
            }

        } else {

            if(fragmentManager != null) {
                try {
                    // popBackStack is asynchronous, so the entry is still present right after this
                    // call returns.
                    fragmentManager.popBackStack(fragTag, flags);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Clear all fragments down to the first
     *
     */

    @Override
    public void clearAllChildFragments(){

        try {
            if(this.fragmentManager != null && this.fragmentManager.getBackStackEntryCount() > 0) {
                try {
                    // A null name with the inclusive flag pops every entry, and the listener then
                    // hides both containers; the toolbar fragment is not on the back stack, so it
                    // stays.
                    this.fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    *
    * Utility Methods
    *
    * */

    @Override
    public String getFragmentTagName(@NonNull Class clazz){

        // The tag is the simple class name plus the current back-stack depth; for example,
        // HostToolbarFragment with an empty stack gives "HostToolbarFragment_0". Adding the same
        // class twice at the same depth yields the same tag.
        FragmentManager fragmentManager = getSupportFragmentManager();
        int bse = fragmentManager.getBackStackEntryCount();

        String tag = clazz.getSimpleName() + "_" + bse;
        return tag;

    }

    protected boolean hasChildFragments(){

        boolean hasChildFragments = false;
        if(this.fragmentManager != null){
            try {
                hasChildFragments = this.fragmentManager.getBackStackEntryCount() > 0;
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        return hasChildFragments;

    }

    /*
    * onAttachFragment will be called before onCreate() is called on the child fragment
    * Use this method to absolutely guarantee that all children have ContainedFragment callback set
    * This also prevents null pointers when/if children fragments try to make a callback to this
    *
    * */

    @Override
    public void onAttachFragment(Fragment fragment){
        super.onAttachFragment(fragment);

        if(fragment instanceof ContainedFragment){
            ((ContainedFragment)fragment).setParentContainerCallback(this);
        }

    }

    /**
     * a way to end the app for desired situations like logout etc
     *
     */
    @Override
    public void closeEntireApp(){

        // The activity that started this one for result sees this code, and its onActivityResult
        // finishes it in turn.
        this.setResult(BaseParentContainerActivity.KILL_ALL_RESULT_CODE);
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any request code counts; only the result code is checked.
        if (resultCode == KILL_ALL_RESULT_CODE){
            this.finish();
        }
    }

    @Override
    public abstract void onDataBundleMessage(Bundle data);

    /**
     * The back-stack listener calls this with CHILD_FRAGMENTS_SHOWN or NO_CHILD_FRAGMENTS_SHOWN.
     */
    @Override
    public abstract void onNotify(String command);

}
