package com.jalrazo.android.aaamaps.controller.fragment;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.jalrazo.android.aaamaps.AAAMapsApplication;
import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamapsv2.R;

/**
 * This DialogFragment is setup for a full screen dialog fragment. It
 * automatically checks the build version to provide a pre-lollipop and a
 * post-lollipop user experience per Material Design Guidelines. It provides a
 * DialogFragmentMessageListener interface to allow for communication between
 * the parent and the fragment.
 * Extending classes simply need to supply the injected layout resource inside
 * the abstract methods provided
 */
public abstract class FullScreenDialogFragment extends DialogFragment {
    /**
     * build version is helpful for determining what animation direction to use.
     */
    protected final int buildVersion = Build.VERSION.SDK_INT;
    /**
     * The argument key for extracting the reveal location. This should come
     * from enumerated values from the RevealLocation enum. By default a centered
     * location will be used
     */
    public static final String ARG_REVEAL_LOCATION = "RevealLocation";
    /**
     * The x and y coordinates used for the circular reveal animation to start
     * from
     */
    protected int cx = 0;
    protected int cy = 0;
    private LinearLayout injectedLayoutParent;
    private RevealLocation revealLocation = RevealLocation.CENTER_SCREEN;
    private DialogFragmentListener dialogFragmentListener;

    /**
     * An enumeration of the possible user touch location for initiating the
     * circular reveal animation for the Full Screen Dialog
     */
    public enum RevealLocation {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        CENTER_SCREEN
    }

    /**
     * Get the control to the LinearLayout that is parent to the injected layout
     *
     * @return the LinearLayout that is parent to the injected layout
     */
    public LinearLayout getInjectedLayoutParent() {
        return injectedLayoutParent;
    }

    /**
     * Sends a message to the associated dialogFragmentListener with a
     * messageBundle
     *
     * @param messageBundle the message to send to the dialogFragmentListener
     */
    public void sendMessageBundle(Bundle messageBundle) {
        // With no listener set, the message is dropped without error.
        if (dialogFragmentListener != null) {
            dialogFragmentListener.onDialogFragmentMessage(messageBundle);
        }
    }

    /**
     * Sends a simple enumeration back to the caller, handy for factoring things
     * like toolbar menu item selection without using Bundle map overhead
     *
     * @param menuId the menu Id that was selected
     */
    public void sendMenuClicked(int menuId) {
        if (dialogFragmentListener != null) {
            dialogFragmentListener.onDialogFragmentMenuClicked(menuId);
        }
    }

    /**
     * Sends a simple enumeration back to the caller, handy for factoring things
     * buttons in the full screen dialog without using Bundle map overhead
     *
     * @param buttonId the button Id that was selected
     */
    public void sendButtonClicked(int buttonId) {
        if (dialogFragmentListener != null) {
            dialogFragmentListener.onDialogFragmentButtonClicked(buttonId);
        }
    }

    /**
     * Sets the dialogFragmentListener on behalf of the caller
     *
     * @param dialogFragmentListener the dialogMessageListener that should receive
     *            messages
     */
    public void setDialogFragmentListener(DialogFragmentListener dialogFragmentListener) {
        this.dialogFragmentListener = dialogFragmentListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String enumName = getArguments().getString(ARG_REVEAL_LOCATION);
            if (enumName != null) {
                // valueOf throws IllegalArgumentException for any string that is not exactly one
                // of the RevealLocation constant names. A missing argument keeps the CENTER_SCREEN
                // default.
                revealLocation = RevealLocation.valueOf(enumName);
            }
        }
        // The style has to be set here because onCreateDialog, which runs later, builds the dialog
        // from it.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AAAMapsToolbarTheme);
    }

    /**
     * Provides an easy accessor method on a full screen dialog for getting to
     * the AAAMapsApplicationContext for the host activity by way of the
     * AAAMapsAppliction interface
     *
     * @return the AAAMapsApplicationContext from the host activity
     */
    public AAAMapsApplicationContext getAAAaaMapsApplicationContext() {
        AAAMapsApplicationContext retObj = null;
        FragmentActivity activity = getActivity();
        // A null activity also fails the instanceof check, so calling this while detached throws
        // as well.
        if (activity instanceof AAAMapsApplication) {
            retObj = ((AAAMapsApplication) activity).getAAAMapsApplicationContext();
        } else {
            throw new RuntimeException(
                    "Hosting activity needs to implement AAAMapsApplication interface");
        }
        return retObj;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View fragView;
        fragView = inflater.inflate(R.layout.fragment_fullscreen_dialog_v2, container, true);
        injectedLayoutParent = (LinearLayout) fragView.findViewById(R.id.injected_layout_parent);
        // A resource id of 0 selects getInjectedLayoutView instead. If that returns null, nothing
        // is injected and the parent stays empty.
        if (getInjectedLayoutResId() != 0) {
            inflater.inflate(getInjectedLayoutResId(),
                    injectedLayoutParent,
                    true);
        } else {
            View injectedView = getInjectedLayoutView(inflater, injectedLayoutParent);
            if (injectedView != null) {
                injectedLayoutParent.addView(injectedView);
            }
        }
        if (buildVersion >= Build.VERSION_CODES.LOLLIPOP) {
            fragView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                        int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Removing the listener first makes the reveal run only on the first layout;
                    // later relayouts would otherwise replay it.
                    v.removeOnLayoutChangeListener(this);
                    // The radius is measured from the origin to the bottom-right corner, so it
                    // reaches every corner from any start point inside the view. For example,
                    // 1080x1920 gives hypot(1080, 1920) = 2202.
                    int finalRadius = (int) Math.hypot(right, bottom);
                    // cx and cy are set in onViewCreated, which runs before the first layout pass,
                    // so the reveal starts from the chosen location rather than from 0,0.
                    Animator revealAnim = ViewAnimationUtils.createCircularReveal(v, cx, cy, 0,
                            finalRadius);
                    revealAnim.setInterpolator(new DecelerateInterpolator(2f));
                    revealAnim.setDuration(500L);
                    revealAnim.start();
                }
            });
        }
        return fragView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // a transparent window background keeps the dialog from showing a white frame
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Before Lollipop, cx and cy stay 0 and no key listener is set, so the back key uses the
        // default dialog handling with the window animation from onCreateDialog.
        if (buildVersion >= Build.VERSION_CODES.LOLLIPOP) {
            Display mDisplay = getActivity().getWindowManager().getDefaultDisplay();
            // get the center for the clipping circle
            Point size = new Point();
            mDisplay.getSize(size);
            switch (revealLocation) {
                case CENTER_SCREEN:
                    // Half the display size puts the start point at the screen center. For
                    // example, 1080x1920 gives 540,960.
                    cx = (size.x / 2);
                    cy = (size.y / 2);
                    break;
                case TOP_LEFT:
                    cx = 0;
                    cy = 0;
                    break;
                case TOP_RIGHT:
                    // Corner locations use the full display width or height, so the reveal starts
                    // at that screen corner.
                    cx = size.x;
                    cy = 0;
                    break;
                case BOTTOM_LEFT:
                    cx = 0;
                    cy = size.y;
                    break;
                case BOTTOM_RIGHT:
                    cx = size.x;
                    cy = size.y;
                    break;
                default:
                    cx = (size.x / 2);
                    cy = (size.y / 2);
                    break;
            }
            getDialog().setOnKeyListener(
                    new DialogInterface.OnKeyListener() {

                        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            // Only ACTION_UP is acted on, so one back press, which delivers both
                            // DOWN and UP, closes the dialog once. Returning true consumes the key
                            // so the default cancel does not dismiss before the unreveal animation
                            // runs.
                            if ((keyCode == KeyEvent.KEYCODE_BACK)
                                    && (event.getAction() == KeyEvent.ACTION_UP)) {
                                onCloseDialog();
                                return true;
                            }
                            return false;
                        }
                    });
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog createdDialog = super.onCreateDialog(savedInstanceState);
        // Pre-Lollipop devices have no circular reveal, so a window animation style is used
        // instead.
        if (buildVersion < Build.VERSION_CODES.LOLLIPOP) {
            WindowManager.LayoutParams wmlp = createdDialog.getWindow().getAttributes();
            wmlp.windowAnimations = R.style.dialogAnimPreLollipop;
        }
        return createdDialog;
    }

    /**
     * Provides a standardized close handling by first checking for API level
     * and then either dismissing directly or running the circular reveal
     * reverse animation before dismissing.
     */
    protected void onCloseDialog() {
        final Handler handler = new Handler();
        // The 100 ms delay means the fragment may already be detached or without a view when this
        // runs, so those checks are made inside run rather than before posting.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if ((buildVersion >= Build.VERSION_CODES.LOLLIPOP)
                        && (getView() != null)
                        && (!isDetached())) {
                    // cx and cy are the same point the reveal started from, so the unreveal
                    // collapses back toward it.
                    Animator animator = prepareUnrevealAnimator(cx, cy);
                    if (animator != null) {
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Only the end of the animation dismisses the dialog; a cancelled
                                // animation leaves it showing.
                                dismiss();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        });
                        animator.start();
                    } else {
                        dismiss();
                    }
                } else {
                    dismiss();
                }
            }
        }, 100);
    }

    @Override
    public void dismiss() {
        if ((getActivity() != null) && (getFragmentManager() != null)) {
            try {
                // Allowing state loss lets the dialog close even after the host activity has saved
                // its state. Without a host activity or fragment manager the call is skipped
                // entirely.
                super.dismissAllowingStateLoss();
                System.out.println("Safe Dismiss Called");
            } catch (NullPointerException | IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Prepares a Reveal Reverse style final animation to transition off the
     * screen.
     * 
     * @param cx the x for creating the animating bounds
     * @param cy the y for creating the animating bounds
     * @return an Animator for the calling method to then set listeners on;
     *         returns null if the animator could not be created, in which case
     *         the dialog is dismissed
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Animator prepareUnrevealAnimator(float cx, float cy) {
        Animator revealAnim = null;
        try {
            int finalRadius = getEnclosingCircleRadius(getView(), (int) cx, (int) cy);
            revealAnim = ViewAnimationUtils.createCircularReveal(getView(), (int) cx, (int) cy,
                    finalRadius, 0);
            revealAnim.setInterpolator(new AccelerateInterpolator(2f));
            revealAnim.setDuration(500L);
        } catch (IllegalStateException e) {
            dismiss();
        }
        return revealAnim;
    }

    /**
     * For pre-Lollipop, send a scale out animation
     * 
     * @return the animation to be run on the view
     */
    public Animation prepareScaleOutTopAnimation() {
        return AnimationUtils.loadAnimation(getActivity(), R.anim.anim_out);
    }

    /**
     * The touch point is taken relative to the view. Adding getLeft and getTop and then
     * subtracting them again leaves distances measured against the width and height. The largest
     * of the four corner distances is returned. For example, a 1080x1920 view touched at 540,960
     * gives hypot(540, 960) = 1101 for every corner.
     */
    private int getEnclosingCircleRadius(View v, int touchedXLocation, int touchedYLocation) {
        // first you need the new coordinates relative to the view
        // after that you identify the four distances from the touch
        // point to the edges of the view.
        // the radius for the circle is the longest distance
        int centerX = touchedXLocation + v.getLeft();
        int centerY = touchedYLocation + v.getTop();
        int distanceTopLeft = (int) Math.hypot(centerX - v.getLeft(), centerY - v.getTop());
        int distanceTopRight = (int) Math.hypot(v.getRight() - centerX, centerY - v.getTop());
        int distanceBottomLeft = (int) Math.hypot(centerX - v.getLeft(), v.getBottom() - centerY);
        int distanceBotomRight = (int) Math.hypot(v.getRight() - centerX, v.getBottom() - centerY);
        int[] distances = {
                distanceTopLeft, distanceTopRight, distanceBottomLeft, distanceBotomRight
        };
        int value = distances[0];
        for (int i = 1; i < distances.length; i++) {
            if (distances[i] > value) {
                value = distances[i];
            }
        }
        return value;
    }

    /**
     * The resId of the layout defining the UI for the injected layout
     *
     * @return the int id of the layout of the XML defining the UI for this
     *         custom control
     */
    protected abstract int getInjectedLayoutResId();

    /**
     * Return the layout view to inject into the full screen dialog.
     *
     * @param inflater the inflater to use for the injected layout
     * @param parentView the parent view to use when inflating the injected
     *            layout resource
     * @return the inflated view to inject into the full screen dialog.
     */
    protected abstract View getInjectedLayoutView(LayoutInflater inflater, View parentView);

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener on detach drops any later messages instead of delivering them to a
        // host that is no longer attached.
        this.dialogFragmentListener = null;
    }

    /**
     * Assists with verifying that a child fragment does not attempt to show a
     * dialog fragment when the host activity is detached.
     * 
     * @return True if the activity is attached, otherwise false
     */
    public boolean isActivityAttached() {
        // isAdded is true only while the fragment is attached to an activity.
        return isAdded();
    }

    /**
     * Assists in safely getting the FragmentActivity for showing child dialog
     * fragments after they are attached to their host activity by ensuring the
     * activity is not in a detached state
     * 
     * @return the current FragmentActivity, null if the activity is detached;
     *         always check for null
     */
    public FragmentActivity getHostActivity() {
        FragmentActivity retAct = null;
        if (isActivityAttached()) {
            retAct = getActivity();
        }
        return retAct;
    }

    /**
     * Used by fragment children to get the hosting activity's application
     * context
     * 
     * @return the application context of the host activity, null if not attached to an
     *         activity
     */
    public Context getApplicationContext() {
        Context context = null;
        if (getActivity() != null) {
            context = getActivity().getApplicationContext();
        }
        return context;
    }
}
