/*
 * A toolbar fragment with a title, a back button and a logo that calls back into its host when the
 * host implements ToolbarFragmentListener. On each resume it wires the back button, sets the title
 * colour and asks the host to set the toolbar up, so the host's title logic runs again every time
 * the screen returns.
 */
package com.drateza.onemobile.plugin.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.drateza.onemobile.plugin.R;
import com.drateza.onemobile.plugin.ui.TextViewTF;
import com.drateza.onemobile.plugin.ui.Views;

public class ToolbarFragment extends Fragment {

    private TextViewTF titleTF;
    private View backButtonView;
    private ImageView logo;
    private View currentView;

    /**
     * Set in onAttach only when the host implements the interface; while it is null, resume skips
     * host setup and back falls back to the activity.
     */
    private ToolbarFragmentListener toolbarFragmentListener;

    public interface ToolbarFragmentListener {
        void onToolbarSetup();
        void onToolbarBackPressed();
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (context instanceof ToolbarFragmentListener) {
            toolbarFragmentListener = (ToolbarFragmentListener)context;
        }
    }

    /**
     * Applies the same listener check through the older Activity overload of onAttach.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ToolbarFragmentListener) {
            toolbarFragmentListener = (ToolbarFragmentListener)activity;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view itself.
        final View mainView = inflater.inflate(R.layout.onemobile_toolbar, container, false);

        titleTF = Views.findById(mainView, R.id.toolbar_title);
        backButtonView = Views.findById(mainView, R.id.toolbar_back_button);
        logo = Views.findById(mainView, R.id.toolbar_right_logo);
        currentView = mainView;
        return mainView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The title colour and the host callback apply only when a listener is attached; the back
     * listener is set in either case.
     */
    private void setupViews() {
        setToolbarBackButtonOnClickListener();
        if (toolbarFragmentListener != null) {
            setToolbarTitleTextColor(ContextCompat.getColor(getContext(), R.color.onemobile_aaa_gray));
            toolbarFragmentListener.onToolbarSetup();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setupViews();
    }

    /**
     * Needs onCreateView to have run first, because titleTF is only set there.
     */
    public void updateToolbarTitle(String title) {
        titleTF.setText(title);
    }

    public void setToolbarTitleTextColor(int color) {
        titleTF.setTextColor(color);
    }

    public void setToolbarBackButtonOnClickListener() {
        if (null != backButtonView) {
            backButtonView.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {
                    toolbarBackButtonOnClickAction();
                }
            });
        }
    }

    /**
     * The host's callback takes priority; without one, the activity's own back handling runs.
     */
    protected void toolbarBackButtonOnClickAction() {
        if (toolbarFragmentListener != null) {
            toolbarFragmentListener.onToolbarBackPressed();
        } else {
            getActivity().onBackPressed();
        }
    }

    /**
     * Shows the back button and the logo and sets the click listener again; calling it repeatedly
     * only replaces that listener.
     */
    public void setIonicToolbar() {
        if (null != backButtonView) {
            backButtonView.setVisibility(View.VISIBLE);
        }

        if (null != logo) {
            logo.setVisibility(View.VISIBLE);
        }
        setToolbarBackButtonOnClickListener();
    }

}
