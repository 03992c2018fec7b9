package com.jalrazo.ccmframework.ui.my_aaa;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.api.ICP;
import com.jalrazo.ccmframework.api.JsonContent;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.db.DatabaseManager;
import com.jalrazo.ccmframework.model.ApiError;
import com.jalrazo.ccmframework.model.ApiInfo;
import com.jalrazo.ccmframework.network.api.RestApi;
import com.jalrazo.ccmframework.network.listeners.GetMyAAAContentListener;
import com.jalrazo.ccmframework.network.listeners.GetMyAAAInfoListener;
import com.jalrazo.ccmframework.ui.BaseTabBarActivity;
import com.jalrazo.ccmframework.ui.ToolbarFragment;
import com.jalrazo.ccmframework.ui.common.TabBarFragment;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.adapters.LinkHandler;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.adapters.MyAAAListAdapter;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils.gson_daos.MenuArticle;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils.gson_daos.MenuContent;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils.gson_daos.MenuGroup;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils.gson_daos.MenuItem;
import com.jalrazo.ccmframework.ui.presenters.CustomerPromotionsPresenter;
import com.jalrazo.ccmframework.ui.presenters.views.CustomerPromotionView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.Request;

import timber.log.Timber;

/**
 * The top-level MyAAA screen. It renders the cached JSON menu into a RecyclerView, then refreshes
 * it from the server when a newer version exists, and fills the member header with promotional
 * messages.
 */
public class MyAAATopActivity extends BaseTabBarActivity implements
        TabBarFragment.TabBarClickListener, CustomerPromotionView, ToolbarFragment.ToolbarFragmentListener, TabBarFragment.OnUnreadMessagesCountListener {

    private static final String TAG = MyAAATopActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private AppConfig mAppConfig;
    View progressBar;
    private ArrayList<ICP> icpMessages;
    private ICP secondary;

    // List of article IDs
    public static ArrayList<String> listOfArticleIds;

    // List of articles
    private ArrayList<MenuArticle> listOfArticles;

    // Adapter
    private MyAAAListAdapter adapter;

    /**
     * -------------------------------------- Activity Overrides -------------------------------------- *
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below.
        setContentView(R.layout.top_level_my_aaa_activity);

        // Grab the progress bar (overlays entire screen if it is set to VISIBLE)
        progressBar = findViewById(R.id.include_loading_overlay);

        // Grab the App Config
        mAppConfig = FrameworkApi.getInstance().getAppConfig();

        // Prepare the RecyclerView
        recyclerView = (RecyclerView) findViewById(R.id.top_level_menu_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Create the RecyclerView Adapter and add the header item
        prepareAdapter();

        // Load the cached JSON menu into the RecyclerView
        try {
            // Prepare and parse the JSON menu file into GSON DAO's for ease of use
            prepareListOfArticles();
        } catch (Exception e) {
            // A parse failure is logged so the screen still gets its tab bar and the freshness
            // check. The call made after a refresh is wrapped the same way.
            Timber.e(e, "JSON menu parser failed");
        }

        // The tab bar is built after the cached menu is loaded and is rebuilt after each menu
        // refresh.
        createTabBar(R.id.tabBarMyAAAImage);

        // Check whether the MyAAA menu is still fresh, after loading the local menu
        validateMyAAAMenu();
    }

    /**
     * Asks the server when the MyAAA menu was last updated. If that differs from the stored value,
     * it shows the overlay, refetches the content and rebuilds the list, header and tab bar. Info
     * failures are only logged.
     */
    public void validateMyAAAMenu() {

        final RestApi restApi = RestApi.getInstance();

        restApi.getMyAAAInfo(new GetMyAAAInfoListener() {
            @Override
            public void onSuccess(final ApiInfo newApiInfo) {
                ApiInfo currentApiInfo = AppConfig.getInstance().getApiInfo();
                // A refresh runs only when an ApiInfo is already stored and its lastUpdated value
                // differs from the server's (case ignored). On a first run nothing is stored, so
                // the new info is just saved below and the cached menu is kept.
                if (currentApiInfo != null && !currentApiInfo.getLastUpdated().equalsIgnoreCase(newApiInfo.getLastUpdated())) {

                    // View changes from the listener callbacks go through runOnUiThread, so they
                    // are valid on whichever thread the listener is called.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    });
                    // The content handler replaces the cached menu only once the new one has
                    // come, so the old menu stays if the call fails or is cancelled.
                    restApi.getMyAAAContent(new GetMyAAAContentListener() {
                        @Override
                        public void onSuccess(Object passThroughObject) {
                            AppConfig.getInstance().setApiInfo(newApiInfo);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Clear and notify the old adapter before prepareAdapter swaps
                                    // in a new one. prepareAdapter must run before
                                    // prepareListOfArticles because it recreates listOfArticleIds
                                    // and the adapter that prepareListOfArticles fills.
                                    adapter.clear();
                                    adapter.notifyDataSetChanged();
                                    prepareAdapter();
                                    try {
                                        prepareListOfArticles();
                                    } catch (Exception e) {
                                        Timber.e(e, "JSON menu parser failed");
                                    }

                                    // Create the tab bar again
                                    createTabBar(R.id.tabBarMyAAAImage);
                                    // The overlay is hidden only after the list and tab bar have
                                    // been rebuilt.
                                    progressBar.setVisibility(View.GONE);
                                    Toast.makeText(MyAAATopActivity.this, R.string.my_aaa_menu_updated, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onFailure(ApiError error, Object passThroughObject) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                }
                            });
                        }

                        @Override
                        public void onCancelled(Object passThroughObject) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                }
                            });
                        }
                    }, new Request.Builder(), null);
                } else {
                    // This is saved here only when no content refresh was started; a refresh
                    // saves it once its content call succeeds. The next check compares
                    // against this value.
                    AppConfig.getInstance().setApiInfo(newApiInfo);
                }
            }

            @Override
            public void onFailure(ApiError error, Object passThroughObject) {
                Timber.e("Info", error);
            }

            @Override
            public void onCancelled(Object passThroughObject) {
            }
        }, new Request.Builder(), null);
    }

    /**
     * Create RecyclerView Adapter and load the data into an ArrayList of views and sub-views
     */
    private void prepareAdapter() {
        // Create the ArrayList for the article IDs
        listOfArticleIds = new ArrayList<>();

        // Create a custom LinkHandler for the hyper linked fields
        final LinkHandler linkHandler = new LinkHandler(new WeakReference<>(MyAAATopActivity.this));

        // Create the adapter
        adapter = new MyAAAListAdapter(MyAAATopActivity.this, linkHandler, recyclerView);

        // Set the Adapter as the Adapter for the RecyclerView
        recyclerView.setAdapter(adapter);

        // Guests get a static header. Members get an ICP header with no message, which
        // prepareICPMessages fills once promotions arrive.
        if (mAppConfig.getCurrentUser().isGuest()) {
            adapter.addGuestHeaderItem();
        } else {
            adapter.addMemeberICPHeaderItem(null);
            CustomerPromotionsPresenter customerPromotionsPresenter = new CustomerPromotionsPresenter(this, mAppConfig, FrameworkApi.getInstance().getRestApi());
            // Each prepareAdapter call, including the one after a menu refresh, requests
            // promotions again for members.
            customerPromotionsPresenter.getCustomerPromotions();

            Timber.d("GET MEMBER ICP CALLED");
        }
    }

    /**
     * Prepare the collection of menu article items.<br>
     * These items make up a "level 1" menu page such as myaaa.
     * This page is made up of groups of content types such as
     * native and expanding html content entities. <br>
     * <br>
     * See the MyAAAListAdapter for the supported types.
     */
    private void prepareListOfArticles() {

        // Grab the json menu cache from the database
        JsonContent jsonCacheMenuData = DatabaseManager.getInstance().getJsonCacheDao().getMyAAACachedContent();

        // Ensure that the JSON data is present
        if (jsonCacheMenuData != null) {

            // Grab the string storing the Json menu data
            String jsonMenuData = jsonCacheMenuData.getContent();

            // Grab an instance of the GSON
            Gson gson = FrameworkApi.getInstance().getGson();
            Timber.d("gson received from frameapi");

            // convert json to gson objects for easy access to elements and sub elements.
            listOfArticles = gson.fromJson(jsonMenuData, new TypeToken<ArrayList<MenuArticle>>() {}.getType());
            Timber.d("json -> gson completed");

            // The main articles attribute of gson
            MenuArticle article = null;

            // 1. Create a list of article id's that'll be
            //    used to represent the index of each article included in the collection
            // 2. If the "myAAA" article is found, store a reference to it for easy access later
            if (listOfArticles.isEmpty() == false) {

                // Get number of articles in the collection
                int numArticles = listOfArticles.size();
                Timber.d("number of articles found: %s", Integer.toString(numArticles));

                for (int i = 0; i < numArticles; i++) {

                    // Add the next article ID to the list of article IDs
                    listOfArticleIds.add(listOfArticles.get(i).Id);

                    // If myAAA article is found, grab a reference to the article object
                    if (listOfArticles.get(i).Id.equals("MyAAA")) {
                        // Article IDs are collected in list order. If several articles have the ID
                        // "MyAAA", the last one wins.
                        article = listOfArticles.get(i);
                    }
                }
            }

            // If the myAAA article is successfully found in the JSON data
            if (article != null) {
                int numGroups = article.Groups.size();

                // loop over the groups of the article
                for (int i = 0; i < numGroups; i++) {

                    MenuGroup group = article.Groups.get(i);

                    // The first group gets a spacer only when it has Text. Every later group
                    // always gets one.
                    if (i == 0) {
                        // if first group and has text, add it to the list.
                        if (group.Text != null) {
                            adapter.addGroupSpacerItem(group);
                        }

                    } else {
                        adapter.addGroupSpacerItem(group);
                    }

                    int numContents = group.Content.size();
                    for (int cont = 0; cont < numContents; cont++) {
                        MenuContent content = group.Content.get(cont);

                        // Type matching is case-sensitive. A content entry whose Type is not HREF,
                        // MENU or HTML adds no row.
                        if (content.Type.equals("HREF")) {
                            adapter.addHrefContentImageButtonItem(content);
                        }

                        if (content.Type.equals("MENU")) {
                            int numMenus = content.Menu.size();
                            for (int m = 0; m < numMenus; m++) {
                                // Only the last entry of each MENU block is flagged as the ender.
                                // For example, three entries give false, false, true.
                                if (m == (numMenus - 1)) {
                                    adapter.addMenuItem(content.Menu.get(m), true);
                                } else {
                                    adapter.addMenuItem(content.Menu.get(m), false);
                                }
                            }
                        }

                        if (content.Type.equals("HTML")) {
                            adapter.addHtmlContentItem(content);
                        }
                    }
                }

                // A closing spacer with no Text follows the last group. It is added only when the
                // MyAAA article was found.
                MenuGroup group = new MenuGroup();
                group.Text = null;

                adapter.addGroupSpacerItem(group);
            }
        } else {
            // With no cached menu, the list keeps only the header that prepareAdapter added.
            Timber.d("My AAA Content returned null from database");
        }
    }

    /**
     * Builds the dialog but does not show it; the caller must call show(). The OK button only
     * dismisses it.
     */
    public AlertDialog createDialog(Context context, String message) {
        AlertDialog dialog;

        dialog = new AlertDialog.Builder(context)
                .setTitle("Test")
                .setMessage(message)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .create();

        return dialog;
    }

    /**
     * Called when promotional messages/spots have been retrieved from service and was successful.
     *
     * @param passThroughObject the list of retrieved promotional messages
     */
    @Override
    public void onGetPromotionsSuccess(final Object passThroughObject) {
        Timber.d("Get ICP Success");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This assumes the pass-through object is an ArrayList of ICP. Any other type
                // throws ClassCastException here.
                prepareICPMessages((ArrayList<ICP>) passThroughObject);

            }
        });
    }

    public void prepareICPMessages(ArrayList<ICP> messagesOfArticles) {
        this.icpMessages = messagesOfArticles;
        // The first message fills the header and the second becomes the secondary slot. Any
        // further messages are ignored. For null or empty input, the header stays as
        // prepareAdapter added it.
        if (icpMessages != null && icpMessages.size() > 0) {

            ICP item = icpMessages.get(0);
            adapter.updateMemeberICPHeaderItem(item);

            //Only show one promotional slot on the secondary image
            if (icpMessages.size()>1) {
                secondary = icpMessages.get(1);
                adapter.setSecondaryICP(secondary);
            }
        }
    }

    /**
     * Called when promotional messages/spots have failed to be retrieved from service.
     *
     * @param error is the object that has the error message as well as any exceptions
     * @param passThroughObject the object passed through with the request
     */
    @Override
    public void onGetPromotionsFailure(ApiError error, Object passThroughObject) {
        Timber.e(error.getException(), "Get ICP failed %s", error.getErrorMessage());

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passing null clears icpMessages and leaves the header and secondary slot
                // untouched.
                prepareICPMessages(null);
            }
        });
    }

    /**
     * Called when call to get promotional messages/spots was canceled.
     *
     * @param passThroughObject the object passed through with the request
     */
    @Override
    public void onGetPromotionCancel(Object passThroughObject) {
        Timber.d("Get ICP cancelled");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                prepareICPMessages(null);
            }
        });
    }

    @Override
    public void onToolbarSetup() {
        // If no toolbar fragment is attached, the title setup is skipped.
        ToolbarFragment fragment = (ToolbarFragment) getSupportFragmentManager().findFragmentById(R.id.appToolbar);

        if (fragment != null) {
            fragment.updateToolbarTitle("My AAA");
            fragment.disableTitleClickListener();
            fragment.toggleLogoOn();
        }
    }

    @Override
    public void onToolbarBackPressed() {
    }

    @Override
    public void onUnreadMessageCount(int unreadMessageCount) {
        // A count that arrives before prepareAdapter has created the adapter is dropped.
        if (adapter != null) {
            adapter.updateUnreadCounter(unreadMessageCount);
        }
    }
}
