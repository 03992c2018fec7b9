package rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.activity;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import java.util.LinkedList;
import java.util.List;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.controller.map.activity.BreakdownSelectorMapActivity;
import rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.fragment.ContainedFragment;
import rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.fragment.ContainedToolbarFragment;
import rso2.aaa.com.rso2app.tagging.RSO2TagHelper;

/**
 * Hosts three areas: a toolbar container, a child container and an onboarding container. Child and
 * onboarding fragments go on the back stack under their own tag, and the visibility of both
 * containers follows the back stack.
 */
public abstract class BaseParentContainerActivity extends AppCompatActivity implements ParentContainerCallback {

    /**
     * An activity finishing with this code makes the activity that started it for a result finish
     * too. That caller finishes without setting this code itself, so its own caller stays open.
     */
    public static int KILL_ALL_RESULT_CODE = 666;

    FragmentManager fragmentManager;

    // Once a fragment is opened in the childFragmentContainer
    // this container will be displayed. Onboarding and whatever
    // additional optional container will remain hidden
    FrameLayout childFragmentContainer;

    // The container that will display onboarding fragments
    FrameLayout onboardingFragmentContainer;

    // This container is the view that displays the toolbars/navbars
    LinearLayout hostToolbarFragmentContainer;

    // List of a set of ContainedFragments that are managed by this activity
    // and are embedded into it. Not to be confused w/ fragments that will
    // be opened within childFragmentContainer
    List<ContainedFragment> embeddedFragments;

    // Reference to tags of toolbar and main fragments
    protected String lastHostToolbarFragmentTag = null;
    protected String lastMainFragmentTag = null;

    protected abstract LinearLayout getHostToolbarFragmentContainer();

    /**
     * Passed to onNotify on every back stack change, not only when the visibility actually flips.
     */
    public static final String CHILD_FRAGMENTS_SHOWN = "CHILD_FRAGMENTS_SHOWN";
    public static final String NO_CHILD_FRAGMENTS_SHOWN = "NO_CHILD_FRAGMENTS_SHOWN";

    public BaseParentContainerActivity() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Create a list of embedded fragments
        embeddedFragments = new LinkedList<>();
    }

    /**
     * Setup runs after onCreate has finished, so views the subclass inflates in onCreate are
     * available to the container getters. Until this runs, fragmentManager is null and every add,
     * pop and clear call does nothing.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Init embedded fragments and containers
        initFragments();
    }

    public boolean hasCustomToolbar() {
        return (lastHostToolbarFragmentTag != null);
    }

    /**
     * Only the back key goes to the back chain; returning false leaves the key unconsumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return (keyCode == KeyEvent.KEYCODE_BACK && notifyTopFragmentBackPressed());
    }

    protected ContainedToolbarFragment loadHostToolbarFragment() {
        return null;
    }

    @Override
    public boolean onDataBundleMessage(Bundle messageBundle) {
        return false;
    }

    // Fragments embedded into this container; subclasses override to provide them
    protected List<ContainedFragment> getEmbeddedFragments() {
        return null;
    }

    // Container that holds the child fragments; subclasses override to provide it
    protected FrameLayout getChildFragmentContainer() {
        return null;
    }

    // Container that holds the onboarding fragments; subclasses override to provide it
    protected FrameLayout getOnboardingFragmentContainer() {
        return null;
    }

    private void initFragments() {
        fragmentManager = getSupportFragmentManager();

        // Listen to backStack entry changes so the child and onboarding containers
        // are shown or hidden depending on which fragments are on the back stack
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                try {
                    if (fragmentManager != null) {
                        int backStackCount = fragmentManager.getBackStackEntryCount();
                        boolean showchildFragmentContainer = false;
                        boolean showOnboardingFragmentContainer = false;
                        if ((backStackCount > 0)) {
                            for (int i = 0; i < backStackCount; i++) {
                                FragmentManager.BackStackEntry fragEntry = fragmentManager.getBackStackEntryAt(i);
                                // Entries without a name count toward neither container.
                                if ((fragEntry != null) && (fragEntry.getName() != null)) {
                                    String backStackName = fragEntry.getName();
                                    // Onboarding entries are recognised by name only. With tags
                                    // from getFragmentTagName, a class named WelcomeOnBoarding at
                                    // depth 2 gives "WelcomeOnBoarding_2" and lands here; any
                                    // other name shows the child container.
                                    if (backStackName.contains("OnBoarding_")) {
                                        showOnboardingFragmentContainer = true;
                                    } else {
                                        showchildFragmentContainer = true;
                                    }
                                    // Once both are known to be shown, the rest of the stack
                                    // cannot change the result.
                                    if (showOnboardingFragmentContainer && showchildFragmentContainer) {
                                        break;
                                    }
                                }
                            }

                            if (onboardingFragmentContainer != null) {
                                if (showOnboardingFragmentContainer) {
                                    onboardingFragmentContainer.setVisibility(View.VISIBLE);
                                } else {
                                    onboardingFragmentContainer.setVisibility(View.GONE);
                                }
                            }

                            if (childFragmentContainer != null) {
                                if (showchildFragmentContainer) {
                                    childFragmentContainer.setVisibility(View.VISIBLE);

                                    // Tell the host activity that the child fragment container is visible
                                    onNotify(CHILD_FRAGMENTS_SHOWN);
                                } else {
                                    childFragmentContainer.setVisibility(View.GONE);
                                    onNotify(NO_CHILD_FRAGMENTS_SHOWN);
                                }
                            }
                        } else {
                            // Hide the containers when there are no fragments currently added
                            if (childFragmentContainer != null) {
                                childFragmentContainer.setVisibility(View.GONE);
                                onNotify(NO_CHILD_FRAGMENTS_SHOWN);
                            }

                            if (onboardingFragmentContainer != null) {
                                onboardingFragmentContainer.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                catch (Exception ex) {
                    // The visibility already set stays in place when onNotify throws.
                    ex.printStackTrace();
                }
            }
        });

        // Validate and init child fragment container
        childFragmentContainer = getChildFragmentContainer();

        // Validate and and on-boarding fragment container
        onboardingFragmentContainer = getOnboardingFragmentContainer();

        // Validate and add host toolbar fragment
        hostToolbarFragmentContainer = getHostToolbarFragmentContainer();
        // Without a toolbar container no toolbar fragment is loaded and hasCustomToolbar stays
        // false.
        if ( hostToolbarFragmentContainer != null)
        {
            ContainedToolbarFragment hostToolbarFragment = loadHostToolbarFragment();
            if (hostToolbarFragment != null) {
                addHostToolbarFragment(hostToolbarFragment, "hostToolbarFragment");
            }
        }

        // Add embedded fragments, if the case
        List<ContainedFragment> fragmentsToEmbed = getEmbeddedFragments();
        // Embedded fragments are only recorded and given this callback; no transaction adds them
        // here. Their list order is the order in which back presses are offered to them.
        if (fragmentsToEmbed != null)
        {
            for (ContainedFragment fragmentToAdd : fragmentsToEmbed) {
                if (fragmentToAdd != null) {
                    fragmentToAdd.setParentContainerCallback(this);
                    embeddedFragments.add(fragmentToAdd);
                }
            }
        }
    }

    /**
     * Only the top back stack entry gets the back press, and its result is returned as is;
     * embedded fragments are asked only when the stack is empty. The lookup works because every
     * add uses the same string as fragment tag and back stack name.
     */
    protected boolean notifyTopFragmentBackPressed() {
        try {
            if (fragmentManager != null) {
                // Check if there's a back fragment within the container
                int backStackCount = fragmentManager.getBackStackEntryCount();
                if (backStackCount > 0) {
                    FragmentManager.BackStackEntry topBackStackEntry = fragmentManager.getBackStackEntryAt(backStackCount - 1);
                    // A missing fragment, or one that is not a ContainedFragment, throws here; the
                    // catch turns that into false.
                    ContainedFragment fragment = (ContainedFragment) fragmentManager.findFragmentByTag(topBackStackEntry.getName());
                    return fragment.onBackAction();
                }
            }

            // Observe the embedded fragment chain if no child fragments have been added
            // If so, call the back action in the first interested fragment only
            if ((embeddedFragments != null) && (embeddedFragments.size() > 0)) {
                for (ContainedFragment fragment : embeddedFragments) {
                    // If the fragment is interested in the back, let's notify it
                    if (fragment.onBackAction()) {
                        return true;
                    }
                }
            }

            return false;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    // Replace the fragment shown in the host toolbar container
    protected void addHostToolbarFragment(@NonNull ContainedToolbarFragment fragmentToAdd, @NonNull String fragTag) {
        // Before onPostCreate or without a toolbar container this call does nothing.
        if ((hostToolbarFragmentContainer != null) && (fragmentManager != null)) {
            try {
                // The tag is recorded before the commit, so hasCustomToolbar is true from here on,
                // even if the commit throws.
                lastHostToolbarFragmentTag = fragTag;
                hostToolbarFragmentContainer.setVisibility(View.VISIBLE);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                // replace drops the previous toolbar fragment. The toolbar is never put on the
                // back stack, so it does not affect container visibility or back handling.
                ft.replace(hostToolbarFragmentContainer.getId(), fragmentToAdd, lastHostToolbarFragmentTag);
                ft.commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    protected void removeHostToolbarFragment() {
        if ((lastHostToolbarFragmentTag != null) && (hostToolbarFragmentContainer != null) && (fragmentManager != null)) {
            try {
                Fragment fragmentToRemove = getSupportFragmentManager().findFragmentByTag(lastHostToolbarFragmentTag);
                if (fragmentToRemove != null) {
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.remove(fragmentToRemove);
                    ft.commit();
                    // The container is hidden only when a fragment with the recorded tag was
                    // found.
                    hostToolbarFragmentContainer.setVisibility(View.GONE);
                    lastHostToolbarFragmentTag = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    // Send the intent through the LocalBroadcastManager after a short delay on the main thread
    public void sendMessageBundleBroadcastBase(@NonNull Intent intent)
    {
        final Intent finalIntent = intent;
        // Can be called from any thread: the send always runs on the main thread, at least 100 ms
        // after this call.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(finalIntent);
            }
        }, 100);
    }

    public void sendMessageBundleBroadcastBase(@NonNull final String intentFilterString, @NonNull final Bundle bundle)
    {
        // The Intent is built only when the delayed send runs, from the action string and bundle
        // given here.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(intentFilterString);
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            }
        }, 100);
    }

    // By default, we should not animate the containers
    // In practice, we should override depending on the container
    @Override
    public boolean shouldAnimateOnAdd()
    {
        return false;
    }

    @Override
    public boolean shouldAnimateOnPop()
    {
        return false;
    }

    // Add a fragment to the onboarding container and the back stack
    @Override
    public void addOnboardingBackFragment(@NonNull ContainedFragment fragment, @NonNull String fragTag) {
        // Onboarding fragments are added over each other rather than replaced. Each entry is named
        // by its tag, which the back stack listener checks for "OnBoarding_".
        if ((onboardingFragmentContainer != null) && (fragmentManager != null)) {
            try {
                FragmentTransaction ft = fragmentManager.beginTransaction();

                // We fade them in as over-screen layers
                if (shouldAnimateOnAdd()) {
                    ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                }
                ft.add(onboardingFragmentContainer.getId(), fragment, fragTag);
                ft.addToBackStack(fragTag);
                ft.commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    // Add a fragment to the child container and the back stack
    // - The default animation slides the fragment in from the bottom
    @Override
    public void addChildBackFragment(@NonNull ContainedFragment fragment, @NonNull String fragTag) {
        if ((childFragmentContainer != null) && (fragmentManager != null)) {
            try {
                FragmentTransaction ft = fragmentManager.beginTransaction();

                // Let's check if it's required to animate the fragments in/out
                if (fragment.useParentContainerDefaultAnimation()) {
                    if (shouldAnimateOnAdd()) {
                        ft.setCustomAnimations(R.anim.enter_from_bottom, R.anim.exit_to_bottom);
                    }
                }
                ft.add(childFragmentContainer.getId(), fragment, fragTag);
                ft.addToBackStack(fragTag);
                ft.commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void addChildBackFragment(@NonNull ContainedFragment fragment, @NonNull String fragTag, boolean animate) {
        if ((childFragmentContainer != null) && (fragmentManager != null)) {
            try {
                FragmentTransaction ft = fragmentManager.beginTransaction();

                // Add the fragment with a flag to determine if this fragment should have animation
                if (animate) {
                    // Let's check if it's required to animate the fragments in/out
                    if (fragment.useParentContainerDefaultAnimation() && shouldAnimateOnAdd()) {
                        ft.setCustomAnimations(R.anim.enter_from_bottom, R.anim.exit_to_bottom);
                    }
                }

                ft.add(childFragmentContainer.getId(), fragment, fragTag);
                ft.addToBackStack(fragTag);
                ft.commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void popChildFromBackStack(@NonNull final FragmentManager fragmentManager, @NonNull final View fragmentView, @NonNull final String tag, final int flags, boolean useParentContainerDefaultAnimation) {
        // With the default animation the view slides down before the back stack is popped,
        // otherwise the back stack is popped right away
        if (useParentContainerDefaultAnimation && shouldAnimateOnPop()) {
            if ((fragmentManager != null) && (fragmentView != null)) {
                // setListener replaces any listener already set on this view's animator.
                fragmentView.animate().translationYBy(fragmentView.getHeight()).setDuration(700).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        try {
                            if ((fragmentView != null) && (fragmentManager != null)) {
                                // Hide the view before popping it
                                fragmentView.setVisibility(View.INVISIBLE);
                                fragmentManager.popBackStack(tag, flags);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }
        } else if (fragmentManager != null) {
            try {
                fragmentManager.popBackStack(tag, flags);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void clearAllChildFragments() {
        // The pop is asynchronous; the back stack listener then hides both containers and sends
        // NO_CHILD_FRAGMENTS_SHOWN.
        try {
            // Validate we have fragments
            if ((fragmentManager != null) && (fragmentManager.getBackStackEntryCount() > 0)) {
                try {
                    // Pop every entry off the back stack
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // To be used when adding the fragment in order to determine the next fragment tag in the container
    // The method also relies on the current fragment backStack count
    @Override
    public String getFragmentTagName(@NonNull Class clazz)
    {
        // Uses getSupportFragmentManager directly, so it works before onPostCreate. With two
        // entries on the stack, DetailFragment gets "DetailFragment_2". Tags stay distinct among
        // the current entries as long as every push uses this name, since a pop frees the highest
        // number first.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        return (clazz.getSimpleName() + "_" + count);
    }

    // Get a flag to determine if there currently is a fragment on the back stack
    protected boolean hasChildFragments()
    {
        boolean hasChildFrags = false;
        if (fragmentManager != null) {
            try {
                int count = fragmentManager.getBackStackEntryCount();
                if (count > 0) {
                    hasChildFrags = true;
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return hasChildFrags;
    }

    // Get a flag to determine if there are embedded fragments
    protected boolean hasEmbededFragments()
    {
        return (embeddedFragments != null) && (embeddedFragments.size() > 0);
    }

    // Get reference by tag, if found
    protected ContainedFragment findContainedFragment(String tag)
    {
        // Returns null when setup has not run, when nothing has the tag, or when the fragment
        // found is not a ContainedFragment, since the failed cast is caught.
        ContainedFragment fragmentFound = null;
        if (fragmentManager != null) {
            try {
                fragmentFound = (ContainedFragment) fragmentManager.findFragmentByTag(tag);
                return (fragmentFound);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return fragmentFound;
    }

    @Override
    public abstract void onNotify(String message);

    // Inject this container as callback into every attached contained fragment
    @Override
    public void onAttachFragment(Fragment fragment)
    {
        // Runs for every attach, including fragments restored after the activity is recreated, so
        // they get this callback again without going through the add methods.
        super.onAttachFragment(fragment);

        if (fragment instanceof ContainedFragment) {
            ContainedFragment containedFragment = (ContainedFragment) fragment;
            containedFragment.setParentContainerCallback(this);
        }

        if (fragment instanceof ContainedToolbarFragment) {
            ContainedToolbarFragment containedFragment = (ContainedToolbarFragment) fragment;
            containedFragment.setParentContainerCallback(this);
        }
    }

    @Override
    public void closeEntireApp(boolean shouldAsk) {
        // Only the breakdown selector map screen logs the exit before closing.
        if (this instanceof BreakdownSelectorMapActivity) {
            // Log RSO Home navigation exit
            RSO2TagHelper.RSO2LogHelperLinkClickAction(this, "logRSOBreakdownLocationPageView", "RSOHome");
        }

        if (shouldAsk) {
            askCloseEntireApp();
        } else {
            closeEntireAppNow();
        }
    }

    protected void closeEntireAppNow() {
        setResult(KILL_ALL_RESULT_CODE);

        // Close the window
        finish();
    }

    // Ask before closing the application entirely
    protected abstract void askCloseEntireApp();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This activity finishes without setting a result itself.
        if (resultCode == KILL_ALL_RESULT_CODE) {
            finish();
        }
    }

}
