/*
 * Supplies a base fragment that wraps a subclass's content in a shared shell: a toolbar with a
 * title, a subtitle, an optional left text button, a navigation icon and one right menu item, plus
 * an optional bottom menu bar. onCreate reads display options from the arguments bundle.
 * onCreateView inflates the shell, injects the subclass content and wires toolbar clicks to the
 * abstract callbacks. onActivityCreated adds the bottom menu as a child fragment. The title,
 * subtitle, left button and right item setters write into views found in onCreateView, so they
 * only work after that method has run.
 */
package com.jalrazo.android.aaamaps.controller.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.AAAMapsApplication;
import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.controller.fragment.bottommenubar.BottomMenuFragment;
import com.jalrazo.android.aaamaps.hostcontainer.fragment.ContainedFragment;
import com.jalrazo.android.aaamaps.view.AAAMapsView;
import com.jalrazo.android.aaamapsv2.R;
import com.joanzapata.android.iconify.IconDrawable;
import com.joanzapata.android.iconify.Iconify;

/**
 * Base fragment with a toolbar header that hosts a concrete layout supplied by subclasses
 */
public abstract class ToolBarDialogFragment extends ContainedFragment implements AAAMapsView {

    /**
     * Toolbar shown at the top of the fragment
     */
    protected Toolbar toolbarHeader;

    /**
     * Names the toolbar control a callback or setter refers to; the right-item setters ignore
     * LeftTextButton, whose text is driven by setLeftTitle instead.
     */
    public enum ActionButtonEnum {LeftTextButton, RightMenuButton}

    public static final String KeyCloseAAAMapActivity = "KeyCloseAAAMapActivity";
    /**
     * Argument keys read in onCreate; a caller puts these into the fragment's arguments bundle
     * before it is attached.
     */
    public static final String ARG_SHOW_TOOLBAR = "show_toolbar";
    public static final String ARG_SHOW_BOTTOM_MENU = "show_bottom_menu_bar";
    public static final String ARG_TITLE = "title";
    public static final String ARG_SUB_TITLE = "subTitle";
    public static final String ARG_LEFTBUTTONTEXT = "left_button_text";
    public static final String ARG_SHOWNAVICON = "show_nav_icon";


    protected boolean showToolbar = false;
    protected boolean showBottomMenu = false;
    private LinearLayout bottomMenuFragmentContainer;
    private LinearLayout titleParent;
    private LinearLayout injectedLayoutParent;
    private TextView leftTextButton;
    private TextView mainTitle;
    private TextView subTitleTV;
    /**
     * Display values taken from the arguments; the views are filled from these fields in
     * onCreateView and refreshed by the setters.
     */
    private String title;
    private String subTitle;
    private String left_button_text;
    private boolean show_nav_icon;

    /**
     * Called with LeftTextButton or RightMenuButton when the user taps the matching control.
     */
    abstract protected void actionButtonCallback(ActionButtonEnum ActionButton);

    /**
     * Return true if the subclass handled the navigation tap itself; false makes the fragment pop
     * itself off the back stack.
     */
    abstract protected boolean actionNavigationCallback();

    /**
     * A non-zero layout id is inflated into the content area; returning 0 makes onCreateView ask
     * getInjectedLayoutView instead.
     */
    abstract protected int getInjectedLayoutResId();

    /**
     * Used only when getInjectedLayoutResId returns 0; a non-null result is added to parent, so it
     * must not already have a parent.
     */
    abstract protected View getInjectedLayoutView(LayoutInflater inflater, View parent);

    /**
     * Position passed to BottomMenuFragment.newInstance when the bottom menu is added.
     */
    abstract protected int getMenuPosition();

    /**
     * Used as the tag of the bottom menu child fragment.
     */
    abstract protected String getConcreteClassName();

    public LinearLayout getInjectedLayoutParent() {
        return injectedLayoutParent;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Stores the text and re-renders the title view, so onCreateView must have run first.
     */
    public void setTitle(String title) {
        this.title = title;
        setTitle();
    }

    /**
     * A null activity also fails the instanceof check, so this throws while detached as well.
     */
    public AAAMapsApplicationContext getAAAaaMapsApplicationContext() throws IllegalStateException {

        Activity activity = getActivity();
        if (activity instanceof AAAMapsApplication) {
            return ((AAAMapsApplication) activity).getAAAMapsApplicationContext();
        } else {
            throw new IllegalStateException("Hosting activity needs to implement AAAMapsApplication interface or activity is null");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments every option keeps its field default: toolbar hidden, no bottom menu,
        // null texts and no navigation icon. With arguments, a missing bottom-menu or nav-icon key
        // means true and a missing toolbar key means false.
        if (getArguments() != null && getArguments().size() > 0) {
            this.showToolbar = getArguments().getBoolean(ARG_SHOW_TOOLBAR);
            this.showBottomMenu = getArguments().getBoolean(ARG_SHOW_BOTTOM_MENU, true);
            this.title = getArguments().getString(ARG_TITLE);
            this.subTitle = getArguments().getString(ARG_SUB_TITLE);
            this.left_button_text = getArguments().getString(ARG_LEFTBUTTONTEXT);
            this.show_nav_icon = getArguments().getBoolean(ARG_SHOWNAVICON, true);


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_toolbar_dialog, container, false);
        bottomMenuFragmentContainer = (LinearLayout) view.findViewById(R.id.bottomMenuFragmentContainer);
        titleParent = (LinearLayout) view.findViewById(R.id.titleParent);
        injectedLayoutParent = (LinearLayout) view.findViewById(R.id.injected_layout_parent);

        // A layout id is inflated with attachToRoot true, so it lands in injectedLayoutParent
        // directly; a returned 0 hands that parent to getInjectedLayoutView instead.
        int resIdLayout = getInjectedLayoutResId();
        if (resIdLayout != 0) {
            inflater.inflate(getInjectedLayoutResId(), injectedLayoutParent, true);
        } else {
            View injectView = getInjectedLayoutView(inflater, injectedLayoutParent);
            if (injectView != null) {
                injectedLayoutParent.addView(injectView);
            }

        }
        toolbarHeader = (Toolbar) view.findViewById(R.id.toolbarHeader);
        // Must come after toolbarHeader is looked up, because shouldShowToolbar reads it.
        shouldShowToolbar(this.showToolbar);
        leftTextButton = (TextView) view.findViewById(R.id.leftTextButton);
        leftTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionButtonCallback(ActionButtonEnum.LeftTextButton);
            }
        });

        // A null left_button_text hides the left button.
        setLeftTitle(left_button_text);

        subTitleTV = (TextView) view.findViewById(R.id.txtSubTitle);
        // With no subtitle argument the subtitle view is hidden until setSubTitle shows it.
        if (subTitle != null) {
            subTitleTV.setText(subTitle);
        } else {
            subTitleTV.setVisibility(View.GONE);
        }
        mainTitle = (TextView) view.findViewById(R.id.mainTitle);
        // Sets the text directly, so the length-based text size is applied only when setTitle is
        // called later.
        mainTitle.setText(title);

        if (show_nav_icon)
            toolbarHeader.setNavigationIcon(R.drawable.left_arrow);
        // When actionNavigationCallback returns false, the fragment falls back to
        // popMeOffBackStack from its base class.
        toolbarHeader.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!actionNavigationCallback()) {
                    popMeOffBackStack();// call in fragment base class
                }


            }
        });
        // The right item starts hidden; the call at the end of this method then gives it the blank
        // icon, which makes it visible again when that resource id is positive.
        toolbarHeader.inflateMenu(R.menu.toolbar_menu);
        toolbarHeader.getMenu().findItem(R.id.rightMenuButton).setVisible(false);
        toolbarHeader.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.rightMenuButton) {
                    actionButtonCallback(ActionButtonEnum.RightMenuButton);
                }

                // Returns true for every item, so any menu tap counts as handled here.
                return true;
            }
        });
        setActionButtonNumberResourceId(ActionButtonEnum.RightMenuButton, R.drawable.icon_blank);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, whose container field it uses. replace swaps out any bottom
        // menu already in the container, using the subclass's tag, and the container is then made
        // visible.
        if (showBottomMenu) {
            int selectedMenuPosition = getMenuPosition();
            String fragmentTag = getConcreteClassName();


            getChildFragmentManager().beginTransaction().replace(R.id.bottomMenuFragmentContainer, BottomMenuFragment.newInstance(selectedMenuPosition), fragmentTag).commit();

            bottomMenuFragmentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes everything in the title area and puts the given view there instead.
     */
    protected void addCenterView(View view) {
        titleParent.removeAllViews();
        titleParent.addView(view);
        titleParent.invalidate();
    }

    /**
     * Resolves a string resource into the title field, then re-renders the view.
     */
    protected void setTitle(int resIdtitle) {
        this.title = getResources().getString(resIdtitle);
        setTitle();
    }

    /**
     * Titles longer than 24 characters get 14sp text, the rest 16sp; for example, a 30-character
     * title is drawn at 14 and a 10-character one at 16.
     */
    public void setTitle() {


        this.mainTitle.setText(title);
        if (title.length() > 24)
            this.mainTitle.setTextSize(14);
        else
            this.mainTitle.setTextSize(16);


    }

    /**
     * Null hides the view but keeps the previously stored subTitle; any other value is stored,
     * shown and made visible.
     */
    public void setSubTitle(String subTitle) {
        if (subTitle == null)
            subTitleTV.setVisibility(View.GONE);
        else {
            subTitleTV.setVisibility(View.VISIBLE);
            this.subTitle = subTitle;
            subTitleTV.setText(this.subTitle);
        }
    }


    /**
     * Stores the text even when null; null gives empty text and hides the button, while anything
     * else shows it.
     */
    public void setLeftTitle(String title) {

        this.left_button_text = title;
        leftTextButton.setText(this.left_button_text);
        if (left_button_text != null) {
            leftTextButton.setVisibility(View.VISIBLE);

        } else
            leftTextButton.setVisibility(View.GONE);
    }


    /**
     * Only ever hides the toolbar; passing true leaves the current visibility as it is.
     */
    public void shouldShowToolbar(boolean show) {
        if (show == false) {
            toolbarHeader.setVisibility(View.GONE);
        }
    }


    /**
     * Replaces the listener set in onCreateView, so actionNavigationCallback and the default
     * back-stack pop no longer run.
     */
    public void setNavigationClickListener(View.OnClickListener onClickListener) {
        this.toolbarHeader.setNavigationOnClickListener(onClickListener);

    }


    public void setNavigationIcon(Drawable resid) {
        this.toolbarHeader.setNavigationIcon(resid);

    }

    /**
     * Draws an icon-font glyph on the right item and shows it; null hides the item. The drawable
     * needs the activity as its context.
     */
    protected void setActionButtonNumberFontAwesome(ActionButtonEnum ActionButton, Iconify.IconValue iv) {
        switch (ActionButton) {

            case LeftTextButton:
                break;
            case RightMenuButton:
                if (iv != null) {
                    toolbarHeader.getMenu().findItem(R.id.rightMenuButton).setIcon(getViewBackGroundIcon(iv));
                    toolbarHeader.getMenu().findItem(R.id.rightMenuButton).setVisible(true);
                }
                else {
                    toolbarHeader.getMenu().findItem(R.id.rightMenuButton).setVisible(false);
                }
                break;
        }
    }

    /**
     * A positive id becomes the right item's icon and shows it; zero or below hides it.
     */
    protected void setActionButtonNumberResourceId(ActionButtonEnum ActionButton, int ResId) {
        switch (ActionButton) {
            case LeftTextButton:
                break;
            case RightMenuButton:
                if (ResId > 0) {
                    toolbarHeader.getMenu().findItem(R.id.rightMenuButton).setIcon(ResId);
                    toolbarHeader.getMenu().findItem(R.id.rightMenuButton).setVisible(true);

                }
                else {
                    toolbarHeader.getMenu().findItem(R.id.rightMenuButton).setVisible(false);
                }
                break;
        }
    }


    /**
     * Builds the glyph drawable in font_blue at action-bar size, using the activity as context.
     */
    private Drawable getViewBackGroundIcon(Iconify.IconValue iv) {
        Drawable iconDrawable = new IconDrawable(getActivity(), iv).colorRes(R.color.font_blue).actionBarSize();
        return iconDrawable;
    }

    /**
     * Boxed form of the resource-id setter: here null, not a non-positive value, hides the right
     * item.
     */
    protected void setActionButtonNumberIconResource(ActionButtonEnum ActionButton, Integer IconResourceId) {
        switch (ActionButton) {
            case LeftTextButton:
                break;
            case RightMenuButton:
                if (IconResourceId != null) {
                    toolbarHeader.getMenu().findItem(R.id.rightMenuButton).setIcon(IconResourceId);
                    toolbarHeader.getMenu().findItem(R.id.rightMenuButton).setVisible(true);
                } else {
                    toolbarHeader.getMenu().findItem(R.id.rightMenuButton).setVisible(false);
                }
                break;
        }
    }

    /**
     * Sets the right item's title from a string resource and shows it; null hides it.
     */
    protected void setActionButtonStringResource(ActionButtonEnum ActionButton, Integer StringResourceId) {
        switch (ActionButton) {
            case LeftTextButton:
                break;
            case RightMenuButton:
                if (StringResourceId != null) {
                    toolbarHeader.getMenu().findItem(R.id.rightMenuButton).setTitle(StringResourceId);
                    toolbarHeader.getMenu().findItem(R.id.rightMenuButton).setVisible(true);
                }
                else {
                    toolbarHeader.getMenu().findItem(R.id.rightMenuButton).setVisible(false);
                }
                break;
        }
    }

    @Override
    public boolean isActivityAttached() {
        return isAdded();
    }

    @Override
    public FragmentActivity getHostActivity() {
        FragmentActivity ownerActivity = null;
        if (isActivityAttached()) {
            ownerActivity = getActivity();
        }
        return ownerActivity;
    }

    @Override
    public Context getApplicationContext() {
        Context applicationContext = null;
        if (isActivityAttached()) {
            applicationContext = getActivity().getApplicationContext();

        }
        return applicationContext;
    }

}
