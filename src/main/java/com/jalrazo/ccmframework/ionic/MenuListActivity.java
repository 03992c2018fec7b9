/*
 * Shows one section of a cached JSON menu as a RecyclerView list. onCreate reads a link such as
 * "MyAAA/Travel" from the intent, sets up an adapter with a LinkHandler and, for guest users,
 * gives the toolbar a title taken from the link. prepareListOfContent then loads the menu through
 * MenuController and parses it with Gson. It finds the article matching the link and flattens that
 * article's groups, contents and menu items into adapter rows. If parsing fails, it asks the
 * controller to fetch the menu again and starts over from the success callback, with retryCounter
 * limiting the number of attempts.
 */
package com.jalrazo.ccmframework.ionic;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.api.JsonContent;
import com.jalrazo.ccmframework.ionic.controller.ControllerListener;
import com.jalrazo.ccmframework.ionic.controller.MenuController;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.adapters.LinkHandler;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.adapters.MyAAAListAdapter;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils.gson_daos.MenuArticle;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils.gson_daos.MenuContent;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils.gson_daos.MenuGroup;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils.gson_daos.MenuItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import timber.log.Timber;

public class MenuListActivity extends BaseActivity
{
    /**
     * Menu links that can be passed under KEY_MENU_ITEM; the part after the slash serves as the
     * guest toolbar title, so "MyAAA/Travel" gives "Travel".
     */
    public static final String MENU_TRAVEL = "MyAAA/Travel";
    public static final String MENU_MEMBERSHIP = "MyAAA/Membership";
    public static final String MENU_INSURANCE = "MyAAA/Insurance";
    public static final String MENU_BANKING = "MyAAA/Banking";

    /**
     * Intent extra key holding the menu link to display.
     */
    public static final String KEY_MENU_ITEM = "com.jalrazo.ccmframework.key.menu";

    private MyAAAListAdapter mAdapter;
    private RecyclerView mRecyclerView;

    private MenuController menuController;
    private ArrayList<MenuArticle> listOfArticles;
    private ToolbarFragment toolbarFragment;

    private String toolbarTitle;
    /**
     * Counts parse attempts; starting at 1 with the check "< 3" allows at most two refetches (1 to
     * 2 and 2 to 3), so the menu is parsed at most three times.
     */
    private int retryCounter = 1;

    @Override
    @SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ionic_activity_menu_list);

        // Detect which item in the main Menu is tapped
        final String link = getIntent().getStringExtra(KEY_MENU_ITEM);

        // Load Menu controller
        menuController = new MenuController();

        // Setup recycler view, adapter and link handler
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Rows are added in many separate calls, so the list size is not treated as fixed.
        mRecyclerView.setHasFixedSize(false);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Change animations are off, so rows updated in place are redrawn without a cross-fade.
        itemAnimator.setSupportsChangeAnimations(false);
        mRecyclerView.setItemAnimator(itemAnimator);

        LinkHandler linkHandler = new LinkHandler(new WeakReference<>(this));
        // The tab bar is disabled for links opened from this list.
        linkHandler.setTabBarEnabled(false);

        mAdapter = new MyAAAListAdapter(this, linkHandler, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        // Set the Toolbar title
        toolbarTitle = "";
        // Only guest users get a title from the link here. A null link or a link without "/"
        // throws, the error is logged and the title stays "". All users may get the article title
        // later in prepareListOfContent.
        if (FrameworkApi.getInstance()
                        .getAppConfig()
                        .getCurrentUser()
                        .isGuest())
        {
            try
            {
                toolbarTitle = link.split("/")[1];
            }
            catch (Exception e)
            {
                Timber.e(e, "Toolbar title could not be defined!");
            }

            updateToolbarTitle(toolbarTitle);
        }

        // Prepare and add all menu items
        prepareListOfContent(link);
    }

    private void prepareListOfContent(final String link)
    {
        // If the controller has no content, the error is only logged; the list stays empty and the
        // toolbar title is not changed.
        menuController.prepareJsonMenu();
        JsonContent jsonContent = menuController.getContent();
        if (jsonContent == null)
        {
            Timber.e("Error loading menu");
        }
        else
        {
            listOfArticles = menuController.getListOfArticles();

            // Load content and parse the JSON
            String contentBody = jsonContent.getContent();
            Gson mGson = FrameworkApi.getInstance()
                                     .getGson();

            try
            {
                // A parse failure here is what triggers a refetch; the article lookup below goes
                // through the controller rather than through this parsed list.
                listOfArticles = (ArrayList<MenuArticle>) mGson.fromJson(contentBody, new TypeToken<ArrayList<MenuArticle>>()
                {}.getType());
            }
            catch (Exception exception)
            {
                Timber.e(exception, "AAA Menu Exception!");

                // Invalid data stored within the menu cache
                if (retryCounter < 3)
                {
                    // On success the whole method runs again with the same link, so a good refetch
                    // rebuilds the list from scratch; only onSuccess is handled.
                    menuController.fetchAAAMenu(new ControllerListener()
                    {
                        @Override
                        public void onSuccess(Object data)
                        {
                            prepareListOfContent(link);
                        }
                    });
                    retryCounter++;
                }
                // Returns with the list empty; once the counter reaches 3, nothing more is tried
                // and the screen stays empty.
                return;
            }

            // Once menu is loaded, populate the recycler view items
            MenuArticle requestedArticle = menuController.getMenuArticleByLink(link);

            if (requestedArticle != null)
            {
                // The article title replaces any guest title taken from the link.
                toolbarTitle = requestedArticle.Title;

                int groupsLength = requestedArticle.Groups.size();
                for (int i = 0; i < groupsLength; i++)
                {
                    MenuGroup group = requestedArticle.Groups.get(i);
                    int contentLength = group.Content.size();

                    // Every group except the first gets a spacer before it, and the first gets one
                    // only when it has Text; three groups whose first Text is null give two
                    // spacers.
                    if ((i == 0 && group.Text != null) || i > 0)
                    {
                        mAdapter.addGroupSpacerItem(group);
                    }

                    for (int j = 0; j < contentLength; j++)
                    {
                        MenuContent content = group.Content.get(j);

                        // Each content Type picks a row kind: HREF adds an image button, MENU
                        // expands its items, HTML adds an HTML row, and any other type adds
                        // nothing.
                        if (content.Type.equals("HREF"))
                        {
                            mAdapter.addHrefContentImageButtonItem(content);
                        }
                        if (content.Type.equals("MENU"))
                        {
                            int menuSize = content.Menu.size();
                            for (int k = 0; k < menuSize; k++)
                            {
                                MenuItem menuItem = content.Menu.get(k);

                                // EXP items always get false; a NAV item gets true only in the
                                // last position of its menu. For a menu of three items, only k = 2
                                // can pass true, and only if that item is NAV.
                                if (menuItem.Type.equals("EXP"))
                                {
                                    mAdapter.addMenuItem(menuItem, false);
                                }
                                if (menuItem.Type.equals("NAV"))
                                {
                                    if (k == menuSize - 1)
                                    {
                                        mAdapter.addMenuItem(menuItem, true);
                                    }
                                    else
                                    {
                                        mAdapter.addMenuItem(menuItem, false);
                                    }
                                }
                            }
                        }
                        if (content.Type.equals("HTML"))
                        {
                            mAdapter.addHtmlContentItem(content);
                        }
                    }
                }
                // The bottom spacer is added only when the article has more than one group.
                if (groupsLength > 1)
                {
                    mAdapter.addBottomSpacer();
                }
            }
            // Runs whenever the content loaded, even when no article matched the link; the title
            // is then the guest title or "".
            updateToolbarTitle(toolbarTitle);
        }
    }

    @Override
    public void onToolbarSetup()
    {
        // Only styles the toolbar; titles are set through updateToolbarTitle.
        toolbarFragment = (ToolbarFragment) getSupportFragmentManager().findFragmentById(R.id.appToolbar);
        if (toolbarFragment != null)
        {
            toolbarFragment.setIonicToolbar();
        }
    }

    private void updateToolbarTitle(String title)
    {
        // The fragment is looked up again on each call, so setting a title does not depend on
        // onToolbarSetup having run first.
        toolbarFragment = (ToolbarFragment) getSupportFragmentManager().findFragmentById(R.id.appToolbar);
        if (toolbarFragment != null)
        {
            toolbarFragment.updateToolbarTitle(title);
        }
    }

    @Override
    public void onToolbarBackPressed()
    {
        super.onBackPressed();
    }
}
