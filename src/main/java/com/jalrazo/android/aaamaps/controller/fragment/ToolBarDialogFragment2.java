/*
 * Provides a base toolbar shell fragment around subclass content. onCreate reads display options
 * from the arguments bundle. onCreateView inflates fragment_toolbar_dialog2, injects the subclass
 * content and wires the navigation icon and one right menu item to the abstract callbacks.
 * onActivityCreated adds a bottom menu child fragment when requested. The shell has no left text
 * button, styles its title with a Lato typeface and renders it as HTML, draws icon-font glyphs in
 * white and can show the right item as text; a static helper decides whether a link tapped in a
 * WebView stays in it or opens in another app.
 */
package com.jalrazo.android.aaamaps.controller.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.AAAMapsApplication;
import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.controller.fragment.bottommenubar.BottomMenuFragment;
import com.jalrazo.android.aaamaps.hostcontainer.fragment.ContainedFragment;
import com.jalrazo.android.aaamaps.view.AAAMapsView;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.utilsv2.TypeFaceHelperV2;
import com.joanzapata.android.iconify.IconDrawable;
import com.joanzapata.android.iconify.Iconify;

/**
 * Base fragment with a toolbar header that hosts a concrete layout supplied by subclasses
 */
public abstract class ToolBarDialogFragment2 extends ContainedFragment implements AAAMapsView {

    /**
     * Toolbar shown at the top of the fragment
     */
    protected Toolbar toolbarHeader;

    /**
     * LeftTextButton has no view here and every setter ignores it; RightMenuButton1 maps to the
     * rightMenuButton1 item of toolbar_menu2.
     */
    public enum ActionButtonEnum {LeftTextButton, RightMenuButton1}

    /**
     * Argument keys read in onCreate; unlike the toolbar key, the bottom-menu and nav-icon keys
     * default to true when absent.
     */
    public static final String ARG_SHOW_TOOLBAR = "show_toolbar";
    public static final String ARG_SHOW_BOTTOM_MENU = "show_bottom_menu_bar";
    public static final String ARG_TITLE = "title";
    public static final String ARG_SUB_TITLE = "subTitle";
    public static final String ARG_LEFTBUTTONTEXT = "left_button_text";
    public static final String ARG_SHOWNAVICON = "show_nav_icon";


    /**
     * Both stay false when the fragment has no arguments or an empty bundle.
     */
    protected boolean showToolbar = false;
    protected boolean showBottomMenu = false;
    private LinearLayout bottomMenuFragmentContainer;
    private LinearLayout titleParent;
    private LinearLayout injectedLayoutParent;
    private TextView mainTitle;
    private TextView subTitleTV;
    private String title;
    private String subTitle;
    private String left_button_text;
    private boolean show_nav_icon;

    /**
     * Called with RightMenuButton1 when the right menu item is tapped.
     */
    abstract protected void actionButtonCallback(ActionButtonEnum ActionButton);

    /**
     * Return true to consume the navigation tap; false pops this fragment off the back stack.
     */
    abstract protected boolean actionNavigationCallback();

    /**
     * Non-zero: that layout is inflated into the content area. Zero: getInjectedLayoutView
     * supplies the content.
     */
    abstract protected int getInjectedLayoutResId();

    /**
     * A non-null result is added to parent, so it must not already have a parent.
     */
    abstract protected View getInjectedLayoutView(LayoutInflater inflater, View parent);

    /**
     * Selected position passed to BottomMenuFragment.newInstance.
     */
    abstract protected int getMenuPosition();

    /**
     * Tag for the bottom menu child fragment transaction.
     */
    abstract protected String getConcreteClassName();

    public LinearLayout getInjectedLayoutParent() {
        return injectedLayoutParent;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Stores the text, then re-renders it, so onCreateView must have found mainTitle first.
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

    /**
     * Loaded at the start of onCreateView from the fragment's context; the light face styles the
     * main title.
     */
    Typeface typefaceLatoHeavy;
    Typeface typefaceLatoRegular;
    Typeface typefaceLatoLight;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Keys that are missing give: toolbar false, bottom menu true, nav icon true, texts null.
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
        // Typefaces are fetched before inflation so the title can be styled as soon as it is
        // found.
        typefaceLatoHeavy = TypeFaceHelperV2.getTypeFaceLatoHeavy(getContext());
        typefaceLatoRegular = TypeFaceHelperV2.getTypeFaceLatoRegular(getContext());
        typefaceLatoLight = TypeFaceHelperV2.getTypeFaceLatoLight(getContext());
        View view = inflater.inflate(R.layout.fragment_toolbar_dialog2, container, false);
        bottomMenuFragmentContainer = (LinearLayout) view.findViewById(R.id.bottomMenuFragmentContainer);
        titleParent = (LinearLayout) view.findViewById(R.id.titleParent);
        injectedLayoutParent = (LinearLayout) view.findViewById(R.id.injected_layout_parent);

        // A non-zero id is inflated with attachToRoot true straight into the content area;
        // otherwise the subclass builds the view itself.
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
        // Must follow the toolbar lookup, since shouldShowToolbar reads toolbarHeader.
        shouldShowToolbar(this.showToolbar);

        subTitleTV = (TextView) view.findViewById(R.id.txtSubTitle);
        // With no subtitle argument the subtitle row is hidden until setSubTitle is called.
        if (subTitle != null) {
            subTitleTV.setText(subTitle);
        } else {
            subTitleTV.setVisibility(View.GONE);
        }
        mainTitle = (TextView) view.findViewById(R.id.mainTitle);
        mainTitle.setTypeface(typefaceLatoLight);
        // Plain text here; HTML in the title is only rendered when setTitle() runs later.
        mainTitle.setText(title);

        if (show_nav_icon)
            toolbarHeader.setNavigationIcon(R.drawable.left_arrow2);
        // Unless actionNavigationCallback handles the tap, popMeOffBackStack from the base class
        // removes this fragment.
        toolbarHeader.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!actionNavigationCallback()) {
                    popMeOffBackStack();// call in fragment base class
                }


            }
        });
        // The right item is hidden first; the last call in this method gives it the blank icon,
        // which shows it again when that resource id is positive.
        toolbarHeader.inflateMenu(R.menu.toolbar_menu2);
        toolbarHeader.getMenu().findItem(R.id.rightMenuButton1).setVisible(false);
        toolbarHeader.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.rightMenuButton1) {
                    actionButtonCallback(ActionButtonEnum.RightMenuButton1);
                }

                // Consumes every menu click, including items other than rightMenuButton1.
                return true;
            }
        });
        setActionButtonNumberResourceId(ActionButtonEnum.RightMenuButton1, R.drawable.icon_blank);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses bottomMenuFragmentContainer from onCreateView; replace swaps in a new
        // BottomMenuFragment for the current position under the subclass's tag, and the container
        // is then shown.
        if (showBottomMenu) {
            int selectedMenuPosition = getMenuPosition();
            String fragmentTag = getConcreteClassName();


            getChildFragmentManager().beginTransaction().replace(R.id.bottomMenuFragmentContainer, BottomMenuFragment.newInstance(selectedMenuPosition), fragmentTag).commit();

            bottomMenuFragmentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the title area and puts the given view there instead.
     */
    protected void addCenterView(View view) {
        titleParent.removeAllViews();
        titleParent.addView(view);
        titleParent.invalidate();
    }

    /**
     * The support Fragment throws IllegalStateException from getResources while detached; the
     * trace is printed and the title keeps its old value.
     */
    protected void setTitle(int resIdtitle) {
        try {
            this.title = getResources().getString(resIdtitle);
            setTitle();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The title is parsed as HTML, so markup is rendered, but the 24-character threshold counts
     * the raw string, tags included. For example, <b>Route</b> is 12 characters and gets 16sp,
     * while a 25-character plain title gets 14sp.
     */
    public void setTitle() {


        this.mainTitle.setText(Html.fromHtml(this.title));
        if (title.length() > 24)
            this.mainTitle.setTextSize(14);
        else
            this.mainTitle.setTextSize(16);


    }

    /**
     * Null hides the view and leaves the stored subtitle; any other value is stored, shown and
     * made visible.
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
     * Only ever hides the toolbar; true leaves the visibility as it is.
     */
    public void shouldShowToolbar(boolean show) {
        if (show == false) {
            toolbarHeader.setVisibility(View.GONE);
        }
    }


    /**
     * Overrides the listener from onCreateView, bypassing actionNavigationCallback and the
     * back-stack pop.
     */
    public void setNavigationClickListener(View.OnClickListener onClickListener) {
        this.toolbarHeader.setNavigationOnClickListener(onClickListener);

    }


    public void setNavigationIcon(Drawable resid) {
        this.toolbarHeader.setNavigationIcon(resid);

    }
    /**
     * Same as the Drawable overload but takes a drawable resource id.
     */
    public void setNavigationIcon(int resid) {
        this.toolbarHeader.setNavigationIcon(resid);

    }

    /**
     * Skipped entirely while detached, because the glyph drawable needs the activity as context; a
     * null glyph hides the right item.
     */
    protected void setActionButtonNumberFontAwesome(ActionButtonEnum ActionButton, Iconify.IconValue iv) {
        if(getActivity() != null) {
            switch (ActionButton) {

                case LeftTextButton:
                    break;
                case RightMenuButton1:
                    if (iv != null) {
                        toolbarHeader.getMenu().findItem(R.id.rightMenuButton1).setIcon(getViewBackGroundIcon(iv));
                        toolbarHeader.getMenu().findItem(R.id.rightMenuButton1).setVisible(true);
                    } else {
                        toolbarHeader.getMenu().findItem(R.id.rightMenuButton1).setVisible(false);
                    }
                    break;
            }
        }
    }


    /**
     * Shows the right item as text: the icon is cleared before the title is set, so no earlier
     * icon is left on it. A non-positive id hides the item.
     */
    protected void setActionButtonNumberResourceIdText(ActionButtonEnum ActionButton, int ResId) {
        switch (ActionButton) {
            case LeftTextButton:
                break;
            case RightMenuButton1:
                if (ResId > 0) {
                    toolbarHeader.getMenu().findItem(R.id.rightMenuButton1).setIcon(null);
                    toolbarHeader.getMenu().findItem(R.id.rightMenuButton1).setTitle(ResId);
                   toolbarHeader.getMenu().findItem(R.id.rightMenuButton1).setVisible(true);

                } else {
                    toolbarHeader.getMenu().findItem(R.id.rightMenuButton1).setVisible(false);
                }
                break;
        }
    }

    /**
     * A positive id sets the right item's icon and shows it; zero or below hides it. Any title set
     * earlier stays.
     */
    protected void setActionButtonNumberResourceId(ActionButtonEnum ActionButton, int ResId) {
        switch (ActionButton) {
            case LeftTextButton:
                break;
            case RightMenuButton1:
                if (ResId > 0) {
                    toolbarHeader.getMenu().findItem(R.id.rightMenuButton1).setIcon(ResId);
                    toolbarHeader.getMenu().findItem(R.id.rightMenuButton1).setVisible(true);

                } else {
                    toolbarHeader.getMenu().findItem(R.id.rightMenuButton1).setVisible(false);
                }
                break;
        }
    }


    /**
     * Renders the glyph in white at action-bar size, using the activity as context.
     */
    private Drawable getViewBackGroundIcon(Iconify.IconValue iv) {
        Drawable iconDrawable = new IconDrawable(getActivity(), iv).colorRes(R.color.white).actionBarSize();
        return iconDrawable;
    }

    /**
     * Boxed variant: null, not a non-positive id, hides the right item.
     */
    protected void setActionButtonNumberIconResource(ActionButtonEnum ActionButton, Integer IconResourceId) {
        switch (ActionButton) {
            case LeftTextButton:
                break;
            case RightMenuButton1:
                if (IconResourceId != null) {
                    toolbarHeader.getMenu().findItem(R.id.rightMenuButton1).setIcon(IconResourceId);
                    toolbarHeader.getMenu().findItem(R.id.rightMenuButton1).setVisible(true);
                } else {
                    toolbarHeader.getMenu().findItem(R.id.rightMenuButton1).setVisible(false);
                }
                break;
        }
    }

    /**
     * Sets the right item's title from a string resource without touching its icon; null hides it.
     */
    protected void setActionButtonStringResource(ActionButtonEnum ActionButton, Integer StringResourceId) {
        switch (ActionButton) {
            case LeftTextButton:
                break;
            case RightMenuButton1:
                if (StringResourceId != null) {
                    toolbarHeader.getMenu().findItem(R.id.rightMenuButton1).setTitle(StringResourceId);
                    toolbarHeader.getMenu().findItem(R.id.rightMenuButton1).setVisible(true);
                } else {
                    toolbarHeader.getMenu().findItem(R.id.rightMenuButton1).setVisible(false);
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

    /**
     * A link to the shown page's own site loads in its web view, beside the page's JavaScript
     * interface; a link to another site opens in the browser.
     */
    protected static void loadSameSiteLink(WebView view, String url) {
        // Same site means an equal scheme and an equal encoded authority (user info, host and port
        // as written); path, query and fragment are ignored. A link to another path on the same
        // host loads in the view, while the same host over another scheme or port goes out.
        // TextUtils.equals treats two nulls as equal.
        Uri link = Uri.parse(url);
        Uri page = Uri.parse(view.getUrl());
        if (TextUtils.equals(link.getScheme(), page.getScheme()) && TextUtils.equals(link.getEncodedAuthority(), page.getEncodedAuthority())) {
            view.loadUrl(url);
        } else {
            // ACTION_VIEW lets the system pick an app; when none can handle the link, the
            // exception is printed and nothing opens.
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, link));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

}
