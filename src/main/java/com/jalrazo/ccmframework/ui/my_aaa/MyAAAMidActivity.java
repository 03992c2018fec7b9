/*
 * Lists the contents of one cached menu article, picked by the CONTAINER_LINK extra, in a
 * RecyclerView. onCreate sets up the list and MyAAAListAdapter, then prepareListOfContent parses
 * the cached menu JSON, finds the matching article and walks its groups, content entries and menu
 * items, adding an adapter row for each recognised type. The article's title is kept in
 * toolbarTitle and handed to the toolbar fragment in onToolbarSetup. Both back paths close the
 * activity with the same slide-out-right exit animation.
 */
package com.jalrazo.ccmframework.ui.my_aaa;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.api.ICP;
import com.jalrazo.ccmframework.api.JsonContent;
import com.jalrazo.ccmframework.db.DatabaseManager;
import com.jalrazo.ccmframework.ui.ToolbarFragment;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.adapters.LinkHandler;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.adapters.MyAAAListAdapter;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils.gson_daos.MenuArticle;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils.gson_daos.MenuContent;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils.gson_daos.MenuGroup;
import com.jalrazo.ccmframework.ui.my_aaa.list_utils.my_aaa_cache_utils.gson_daos.MenuItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;

import timber.log.Timber;

public class MyAAAMidActivity extends AppCompatActivity implements ToolbarFragment.ToolbarFragmentListener {

    RecyclerView mRecyclerView;
    MyAAAListAdapter mAdapter;
    private ArrayList<MenuArticle> listOfArticles;
    /**
     * Starts as an empty string and is replaced only when an article matches, so the toolbar is
     * never given a null title from here.
     */
    private String toolbarTitle;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_aaa_activity);

        // Get extras from intent
        Intent intent = getIntent();
        String containerGroupLink = intent.getStringExtra("CONTAINER_LINK");

        // Secondary ICP to highlight, if one was passed in
        ICP secondaryICP = intent.getParcelableExtra("ICP_MESSAGE");

        // Set up RecyclerView
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(false);

        // Fix for notifyItemChanged causing RecyclerView flickering
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setSupportsChangeAnimations(false);
        mRecyclerView.setItemAnimator(animator);

        // Init adapter
        LinkHandler linkHandler = new LinkHandler(new WeakReference<>(this));
        // The adapter receives the link handler for row taps and the RecyclerView itself; the
        // secondary ICP is set before any rows are added.
        mAdapter = new MyAAAListAdapter(this, linkHandler, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        if (secondaryICP != null) {
            mAdapter.setSecondaryICP(secondaryICP);
        }

        // Init toolbarTitle
        toolbarTitle = "";

        prepareListOfContent(containerGroupLink);
    }

    private void prepareListOfContent(String articleLink) {

        // Load menu from cache
        JsonContent cachedJsonContent = DatabaseManager.getInstance().getJsonCacheDao().getMyAAACachedContent();

        // Without cached content only an error is logged and the list stays empty.
        if (cachedJsonContent == null) {
            Timber.e("Error loading menu");
        } else {
            String jsonString = cachedJsonContent.getContent();

            Gson gson = FrameworkApi.getInstance().getGson();
            Type listOfArticlesType = new TypeToken<ArrayList<MenuArticle>>() {
            }.getType();
            listOfArticles = gson.fromJson(jsonString, listOfArticlesType);

            // Find the right article
            MenuArticle articleMatch = null;
            if (!listOfArticles.isEmpty()) {
                // No early exit: if several articles share the Id, the last one is used.
                for (int i = 0, mainSize = listOfArticles.size(); i < mainSize; i++) {
                    if (listOfArticles.get(i).Id.equals(articleLink)) {
                        articleMatch = listOfArticles.get(i);
                    }
                }
            }

            if (articleMatch != null) {
                toolbarTitle = articleMatch.Title;

                int mainSize = articleMatch.Groups.size();
                for (int i = 0; i < mainSize; i++) {

                    MenuGroup group = articleMatch.Groups.get(i);
                    int groupSize = group.Content.size();

                    // The first group only gets a spacer when it has text assigned
                    if (i == 0 && group.Text != null || i > 0) {
                        mAdapter.addGroupSpacerItem(group);
                    }

                    for (int j = 0; j < groupSize; j++) {
                        MenuContent menuContent = group.Content.get(j);

                        // Content entries are matched by exact, case-sensitive Type; an entry that
                        // is none of HREF, MENU or HTML adds no row.
                        if (menuContent.Type.equals("HREF")) {
                            mAdapter.addHrefContentImageButtonItem(menuContent);
                        }

                        if (menuContent.Type.equals("MENU")) {
                            int menuContentSize = menuContent.Menu.size();
                            for (int k = 0; k < menuContentSize; k++) {
                                MenuItem menu = menuContent.Menu.get(k);

                                // EXP items are never flagged; a NAV item is flagged only when it
                                // is the last entry of its menu. For a menu of NAV, EXP, NAV the
                                // flags are false, false, true, while for NAV, NAV, EXP all three
                                // are false; items of other types are skipped.
                                if (menu.Type.equals("EXP")) {
                                    mAdapter.addMenuItem(menu, false);
                                }
                                if (menu.Type.equals("NAV")) {
                                    if (k == menuContentSize - 1) {
                                        mAdapter.addMenuItem(menu, true);
                                    } else {
                                        mAdapter.addMenuItem(menu, false);
                                    }
                                }
                            }
                        }

                        if (menuContent.Type.equals("HTML")) {
                            mAdapter.addHtmlContentItem(menuContent);
                        }
                    }
                }

                // The bottom spacer is added only for articles with two or more groups.
                if (mainSize > 1) {
                    mAdapter.addBottomSpacer();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // No enter animation is played for the screen returned to, while this one slides out to
        // the right, the same as the toolbar back button.
        overridePendingTransition(0, R.anim.myaaa_level2_slide_out_right);
    }

    @Override
    public void onToolbarSetup() {
        ToolbarFragment toolbarFragment = (ToolbarFragment) getSupportFragmentManager().findFragmentById(R.id.appToolbar);
        if (toolbarFragment != null) {
            toolbarFragment.toggleBackButtonOn();
            toolbarFragment.disableTitleClickListener();
            // Uses the title found by prepareListOfContent, or the empty default when no article
            // matched.
            toolbarFragment.updateToolbarTitle(toolbarTitle);
        }
    }

    @Override
    public void onToolbarBackPressed() {
        finish();
        overridePendingTransition(0, R.anim.myaaa_level2_slide_out_right);
    }
}
