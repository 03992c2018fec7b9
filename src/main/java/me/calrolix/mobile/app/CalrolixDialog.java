/*
 * Builds a dialog as a fragment added into the activity's content area. A base layout supplies a
 * content frame and positive and negative buttons, and a caller's layout is inflated into that
 * frame. Chainable setters configure the dialog before it is shown. Layout ids travel in the
 * arguments Bundle, while button texts, actions and flags live only in fields. Showing commits a
 * transaction that may push a back stack entry, and dismissing pops that entry or removes the
 * fragment. A button press queues its action on the view and then dismisses.
 */
package me.calrolix.mobile.app;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.calrolix.mobile.R;

import timber.log.Timber;

public class CalrolixDialog extends DialogFragment {

  /**
   * Argument keys are prefixed with the canonical class name so they cannot clash with other keys
   * in the same Bundle.
   */
  public static final String BASE_ID = CalrolixDialog.class.getCanonicalName() + ".BASE";
  public static final String VIEW_ID = CalrolixDialog.class.getCanonicalName() + ".VIEW";
  private static final String TAG = CalrolixDialog.class.getSimpleName();

  /**
   * Used by show(FragmentManager) both as the fragment tag and as the key for finding an earlier
   * dialog to dismiss.
   */
  protected String mTag = TAG;
  protected boolean mAddToBackStack = true;
  /**
   * Holds the value returned by commitAllowingStateLoss. It is non-negative only when the
   * transaction was added to the back stack, and -1 means there is no entry to pop.
   */
  private int mBackStackId = -1;

  /**
   * Replaced in onCreate when a BASE_ID argument was stored.
   */
  protected int mBaseViewId = R.layout.ss_dialog_base;

  protected View mPositiveButton;
  /**
   * A text id of 0 hides the button in onCreateView. The positive button defaults to OK and so
   * shows unless cleared, while the negative button starts at 0 and stays hidden until a text is
   * set.
   */
  protected int mPositiveTextId = android.R.string.ok;
  protected Runnable mPositiveAction;
  protected TextView mPositiveText;
  protected boolean mPositiveArrow = true;
  protected View mNegativeButton;
  protected int mNegativeTextId;
  protected Runnable mNegativeAction;
  protected TextView mNegativeText;
  protected boolean mNegativeArrow = true;

  /**
   * Returns null for a layout id of 0 or less, so callers must check the result.
   */
  public static CalrolixDialog newInstance(int aViewId) {
    CalrolixDialog dialog = null;
    if (aViewId > 0) {
      dialog = new CalrolixDialog();
      dialog.setStyle(STYLE_NO_FRAME, 0);
      dialog.setContentView(aViewId);
    }
    return dialog;

  }

  /**
   * Reuses any existing arguments Bundle so that a base id stored earlier is kept. setBaseView
   * writes into this Bundle, so this method must run first.
   */
  public CalrolixDialog setContentView(final int aLayoutId) {
    Bundle args = getArguments();
    if (args == null) {
      args = new Bundle();
    }
    args.putInt(VIEW_ID, aLayoutId);
    setArguments(args);
    return this;
  }

  /**
   * An id of 0 or less falls back to the default base layout.
   */
  public CalrolixDialog setBaseView(final int aBaseId) {
    int id = aBaseId;
    if (id <= 0) {
      id = R.layout.ss_dialog_base;
    }
    getArguments().putInt(BASE_ID, id);
    return this;
  }

  public CalrolixDialog show(FragmentManager aMgr) {
    show(aMgr, mTag);
    return this;
  }

  /**
   * Any CalrolixDialog already shown under the same tag is dismissed first, so two dialogs with
   * one tag never stack. A null manager only logs, and nothing is shown.
   */
  public void show(FragmentManager aMgr, String aTag) {
    if (aMgr != null) {
      Fragment dialog = aMgr.findFragmentByTag(aTag);
      if (dialog != null && dialog instanceof CalrolixDialog) {
        Timber.d("Dismissing old dialog with tag: %s", aTag);
        ((CalrolixDialog) dialog).dismiss();
      }
      // This transaction is configured and committed by show(FragmentTransaction, String).
      final FragmentTransaction trans = aMgr.beginTransaction();
      show(trans, aTag);
    } else {
      Timber.w("FragmentManager is null, cannot show %s", getClass().getSimpleName());
    }
  }

  @Override
  public int show(FragmentTransaction aTrans, String aTag) {
    // Adding the fragment with a container id embeds its view in android.R.id.content instead of a
    // separate dialog window. commitAllowingStateLoss lets the dialog be shown even after the host
    // has saved its state.
    aTrans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    if (mAddToBackStack) {
      aTrans.addToBackStack(aTag);
    }
    Timber.d("Adding: %s", getClass().getSimpleName());
    mBackStackId = aTrans.add(android.R.id.content, this, aTag).commitAllowingStateLoss();
    return mBackStackId;
  }

  @Override
  public void dismiss() {
    // Does nothing when the fragment is not attached, since dismissAllowingStateLoss needs
    // getFragmentManager().
    if (isAdded()) {
      dismissAllowingStateLoss();
    }
  }

  @Override
  public void dismissAllowingStateLoss() {
    // When this dialog has a back stack entry, popping it inclusively removes that entry and every
    // entry above it. Otherwise, or once the host's state is saved (popping would throw), the
    // fragment is removed directly.
    if (mBackStackId >= 0 && !getFragmentManager().isStateSaved()) {
      getFragmentManager().popBackStack(mBackStackId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
      // Reset so that a later dismiss takes the remove path instead of popping the same entry
      // again.
      mBackStackId = -1;
    } else {
      final FragmentTransaction ft = getFragmentManager().beginTransaction();
      ft.remove(this).commitAllowingStateLoss();
    }
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mBaseViewId = getArguments().getInt(BASE_ID, mBaseViewId);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    // Inflating with a null parent drops the root element's layout parameters.
    final View view = inflater.inflate(mBaseViewId, null);
    if (view != null) {
      // Setting any click listener, even null, makes the root clickable, so touches on it do not
      // reach views underneath in the content area.
      view.setOnClickListener(null);
      final FrameLayout frame = (FrameLayout) view.findViewById(R.id.dialog_content_frame);
      // Content goes inside the base layout's frame. attachToRoot is true, so it is added there
      // directly.
      inflater.inflate(getArguments().getInt(VIEW_ID), frame, true);
      mPositiveButton = view.findViewById(R.id.dialog_button_positive);
      // The positive listener is installed even when the button ends up hidden.
      mPositiveButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onPositiveButtonPressed();
        }
      });
      if (mPositiveTextId == 0) {
        mPositiveButton.setVisibility(View.GONE);
      } else {
        mPositiveText = (TextView) view.findViewById(R.id.dialog_button_positive_text);
        mPositiveText.setText(mPositiveTextId);
        if (!mPositiveArrow) {
          // Clearing compound drawables removes the label's arrow.
          mPositiveText.setCompoundDrawables(null, null, null, null);
        }
      }
      mNegativeButton = view.findViewById(R.id.dialog_button_negative);
      if (mNegativeTextId == 0) {
        mNegativeButton.setVisibility(View.GONE);
      } else {
        // The negative listener is installed only when the button is visible.
        mNegativeButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            onNegativeButtonPressed();
          }
        });
        mNegativeText = (TextView) view.findViewById(R.id.dialog_button_negative_text);
        mNegativeText.setText(mNegativeTextId);
        if (!mNegativeArrow) {
          mNegativeText.setCompoundDrawables(null, null, null, null);
        }
      }

      // Runs after both layouts are inflated, so the font also reaches the content views.
      Fontifier.get().applyFont(view);
    }
    return view;
  }

  /**
   * Valid only after onCreateView, because mPositiveButton is null before then.
   */
  public void setPositiveButtonEnabled(boolean aEnable) {
    mPositiveButton.setEnabled(aEnable);
  }

  //region builder stuff

  public CalrolixDialog setTag(final String aTag) {
    mTag = aTag;
    return this;
  }

  public CalrolixDialog addToBackStack(final boolean aBool) {
    mAddToBackStack = aBool;
    return this;
  }

  /**
   * A text id of 0 hides the button. A null action means the press only dismisses.
   */
  public CalrolixDialog setPositiveButton(final int aStringId, final Runnable aRunnable) {
    setPositiveAction(aRunnable);
    setPositiveText(aStringId);
    return this;
  }

  public CalrolixDialog setPositiveAction(final Runnable aRunnable) {
    mPositiveAction = aRunnable;
    return this;
  }

  public CalrolixDialog setPositiveText(final int aStringId) {
    mPositiveTextId = aStringId;
    return this;
  }

  public CalrolixDialog setPositiveShowArrow(boolean aShow) {
    mPositiveArrow = aShow;
    return this;
  }

  public CalrolixDialog setNegativeButton(final int aStringId, final Runnable aRunnable) {
    setNegativeAction(aRunnable);
    setNegativeText(aStringId);
    return this;
  }

  public CalrolixDialog setNegativeAction(final Runnable aRunnable) {
    mNegativeAction = aRunnable;
    return this;
  }

  public CalrolixDialog setNegativeText(final int aStringId) {
    mNegativeTextId = aStringId;
    return this;
  }

  public CalrolixDialog setNegativeShowArrow(boolean aShow) {
    mNegativeArrow = aShow;
    return this;
  }
  //endregion

  protected void onPositiveButtonPressed() {
    // The action is posted to the view's message queue, so it runs after this handler returns and
    // after dismiss() has started removing the dialog.
    Timber.i("Positive Action: %s", mPositiveAction);
    if (mPositiveAction != null) {
      mPositiveButton.post(mPositiveAction);
    }
    dismiss();
  }

  protected void onNegativeButtonPressed() {
    // Follows the same order as the positive case: the action is queued first, then the dialog is
    // dismissed.
    Timber.i("Negative Action: %s", mNegativeAction);
    if (mNegativeAction != null) {
      mPositiveButton.post(mNegativeAction);
    }
    dismiss();
  }
}
