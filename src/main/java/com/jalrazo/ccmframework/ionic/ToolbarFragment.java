/*
 * Inflates the ionic_toolbar layout and keeps the title, close button and logo views for later
 * updates. The listener comes from the host on attach when the host implements
 * ToolbarFragmentListener, or is set directly. On every resume the fragment resets the title
 * color, wires the close button and then asks the listener to set up the toolbar. A close click
 * goes to the listener, or to the activity's onBackPressed when there is none. The view fields are
 * set only in onCreateView, so the update methods need it to have run first.
 */
package com.jalrazo.ccmframework.ionic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;
import android.support.v4.app.Fragment;

import com.jalrazo.ccmframework.R;

/**
 * Toolbar Fragment with title, close button and logo.
 */
public class ToolbarFragment extends Fragment
{
    private View currentView;
    private View backButtonView;
    private ImageView logoView;
    private TextView titleView;
    /**
     * Stays null when the host does not implement the interface and no listener is set.
     */
    private ToolbarFragmentListener toolbarFragmentListener;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // A host that implements the interface replaces any listener set earlier through
        // setToolbarFragmentListener.
        if (context instanceof ToolbarFragmentListener)
        {
            toolbarFragmentListener = (ToolbarFragmentListener) context;
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Same check for the older Activity overload; when both overloads run, the same listener
        // is simply assigned twice.
        if (activity instanceof ToolbarFragmentListener)
        {
            toolbarFragmentListener = (ToolbarFragmentListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.ionic_toolbar, container, false);
        currentView = view;
        // findViewById returns null for an id absent from the layout; later methods check the
        // button and logo for null, but not the title.
        titleView = view.findViewById(R.id.toolbar_title);
        backButtonView = view.findViewById(R.id.toolbar_close_button);
        logoView = view.findViewById(R.id.toolbar_right_logo);
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        setToolbarBackButtonOnClickListener();
        // The default color is applied before onToolbarSetup, so the listener can override it; a
        // color set earlier without reapplying it is lost on every resume.
        setToolbarTitleTextColor(ContextCompat.getColor(requireContext(), R.color.ccm_aaa_gray));

        if (toolbarFragmentListener != null)
        {
            toolbarFragmentListener.onToolbarSetup();
        }
    }

    public void updateToolbarTitle(String title)
    {
        // Throws NullPointerException if called before onCreateView has set titleView.
        titleView.setText(title);
    }

    public void setToolbarTitleTextColor(int titleColor)
    {
        titleView.setTextColor(titleColor);
    }

    /**
     * Register the back-button click listener.
     */
    public void setToolbarBackButtonOnClickListener()
    {
        if (backButtonView != null)
        {
            // Replaces any earlier click listener on the button.
            backButtonView.setOnClickListener(v -> toolbarBackButtonOnClickAction());
        }
    }

    /**
     * Protected so a subclass can change what the close button does.
     */
    protected void toolbarBackButtonOnClickAction()
    {
        if (toolbarFragmentListener != null)
        {
            toolbarFragmentListener.onToolbarBackPressed();
        }
        else if (getActivity() != null)
        {
            getActivity().onBackPressed();
        }
    }

    /**
     * Make the back button, logo and toolbar visible.
     */
    public void setIonicToolbar()
    {
        if (backButtonView != null)
        {
            backButtonView.setVisibility(View.VISIBLE);
        }
        if (logoView != null)
        {
            logoView.setVisibility(View.VISIBLE);
        }
        if (currentView != null)
        {
            currentView.setVisibility(View.VISIBLE);
        }
        // The listener is wired here too, so the button works even when this runs before onResume.
        setToolbarBackButtonOnClickListener();
    }

    /**
     * A listener other than the host activity (e.g. an anonymous one of the host).
     */
    public void setToolbarFragmentListener(ToolbarFragmentListener listener)
    {
        // Replaces the listener from onAttach; passing null makes the close button fall back to
        // the activity's onBackPressed.
        toolbarFragmentListener = listener;
    }

    /**
     * Parent-activity listener interface.
     */
    public interface ToolbarFragmentListener
    {
        void onToolbarSetup();
        void onToolbarBackPressed();
    }
}
