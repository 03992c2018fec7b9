/*
 * Adds a left navigation drawer listing categories to BaseActivity. onCreate inflates the subclass
 * layout and wires up the drawer list, a non-selectable footer and an ActionBarDrawerToggle, then
 * tries to restore a saved category. The category list arrives later as a CardResponseAdapter bus
 * event, which replaces the list adapter; until then changeCategory does nothing. Selecting a row
 * calls changeCategory, which first notifies the subclass through onCategoryChanged and then
 * updates the highlighted row, the title and the drawer.
 */
package com.jalrazo.android.discounts.ui.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.GoogleAnalyticsApplicationTagging;
import com.jalrazo.android.discounts.Injector;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.WebTrendsApplicationTagging;
import com.jalrazo.android.discounts.event.api.navigation.CardResponseAdapter;
import com.jalrazo.android.discounts.model.card.Category;
import com.jalrazo.android.discounts.model.category.CategoryAdapter;
import com.jalrazo.android.discounts.util.Ln;
import com.foresee.sdk.ForeSee;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * Base Activity class that houses the DrawerMenu elements
 */
public abstract class BaseActivityWithMenu extends BaseActivity  {

    protected DrawerLayout mDrawer;

    protected ActionBarDrawerToggle mDrawerToggle;

    protected CategoryAdapter mCategoryAdapter;

    protected ListView mDrawerList;

    protected View menuDrawerFooter;

    /**
     * Holds the last CardResponseAdapter received on the bus, including a null one. It is exposed
     * through the getter and setter below.
     */
    private CardResponseAdapter cardResponseAdapter = null;

    /**
     * The last category applied by changeCategory, starting as HOME. It still holds the old value
     * while onCategoryChanged runs.
     */
    protected Category mCurrentCategory = Category.HOME;

    /**
     * Rows come from the list adapter as Category objects, and a null item is ignored. The footer
     * is added as non-selectable and has its own click listener.
     */
    protected AdapterView.OnItemClickListener mDrawerItemOnClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Category newCategory = (Category) parent.getAdapter().getItem(position);
            if (newCategory != null) {
                changeCategory(newCategory);
            }
        }
    };

    //==============================================================================================
    //CLASS LIFECYCLE METHODS
    //==============================================================================================

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the subclass layout through BaseActivity.setContentView, which also binds
        // annotated views. The layout must contain a DrawerLayout with id drawer_layout and a
        // ListView with id left_drawer, or the casts and calls below fail.
        setContentView(getMainLayoutViewId());

        Injector.inject(this);

        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        // In this class mCategoryAdapter is assigned only in onProvideTilesAndCardsEvent, so it is
        // null here unless a subclass has set it.
        mDrawerList.setAdapter(mCategoryAdapter);
        mDrawerList.setOnItemClickListener(mDrawerItemOnClickListener);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Add footer view programmatically.
        menuDrawerFooter = getLayoutInflater().inflate(R.layout.menudrawer_footer, null, false);
        View.OnClickListener drawerFooterClickListener = getDrawerFooterClickListener();
        menuDrawerFooter.setOnClickListener(drawerFooterClickListener);
        // Passing false as isSelectable keeps the footer out of item selection. The null data
        // object means getItem returns null for the footer's position.
        mDrawerList.addFooterView(menuDrawerFooter, null, false);

        mDrawerList.setOnItemClickListener(mDrawerItemOnClickListener);


        // Both overrides refresh the options menu and log the drawer opening or closing to
        // WebTrends and Google Analytics.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawer, R.drawable.ic_drawer, R.drawable.ic_drawer) {

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View view) {
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()

                BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeMenuButtonShow, null,"BaseActivityWithMenu.java/onOptionsItemSelected");
                BaseApplication.getInstance().logGoogleAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_HOME, GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_HOME_MENU_SHOW);

            }

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View drawerView) {
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()

                BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeMenuButtonHide, null,"BaseActivityWithMenu.java/onOptionsItemSelected");
                BaseApplication.getInstance().logGoogleAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_HOME, GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_HOME_MENU_HIDE);

            }
        };

        // Set the drawer toggle as the DrawerListener
        mDrawer.setDrawerListener(mDrawerToggle);

        // Restores the category stored under the key currentCategory. Because changeCategory needs
        // mCategoryAdapter, this has no effect while the adapter is still null.
        if(null != savedInstanceState && savedInstanceState.containsKey("currentCategory")){
            Category savedCategory = (Category)savedInstanceState.get("currentCategory");
            changeCategory(savedCategory);
        }
    }


    //==============================================================================================
    //CLASS INTERNAL METHODS
    //==============================================================================================


    protected void changeCategory(Category selectedCategory) {
        // Nothing happens until a category adapter exists, and a null selection falls back to
        // HOME. onCategoryChanged runs before mCurrentCategory is reassigned, so a subclass can
        // compare the old and new values. After that the highlight, the action bar title and the
        // drawer are updated.
        if (mCategoryAdapter != null) {

            if(null == selectedCategory) {
                selectedCategory = Category.HOME;
            }

            onCategoryChanged(selectedCategory);

            mCurrentCategory = selectedCategory;
            mCategoryAdapter.setSelected(selectedCategory);
            mCategoryAdapter.notifyDataSetChanged();
            getSupportActionBar().setTitle(selectedCategory.getSimpleName());
            mDrawer.closeDrawer(mDrawerList);
        }
    }

    //==============================================================================================
    //BUS EVENT LISTENER METHODS
    //==============================================================================================

    @Subscribe
    public void onProvideTilesAndCardsEvent(final CardResponseAdapter event) {
        // Bus delivery can only reach this while the activity is resumed. A non-null event
        // replaces the list adapter with a new one built from its categories; setSelected is not
        // called on it, and mCurrentCategory is left unchanged.
        Ln.d("Got Tiles and Cards Back");
        cardResponseAdapter = event;
        if (event != null){
            List<Category> categories = event.getCategories();
            mCategoryAdapter = new CategoryAdapter(this, categories);
            mDrawerList.setAdapter(mCategoryAdapter);
        }
    }

    @Override
    protected void onResume() {
        // BaseActivity.onResume has already registered the bus and run the survey check. Here the
        // check runs a second time, and maps are initialised without the club code and postal code
        // test, with any exception logged.
        super.onResume();
        ForeSee.checkIfEligibleForSurvey();

        try{
            BaseApplication.getInstance().initAAAMaps();
        }catch (Exception e) {
            Log.d("BaseActivityMenu.java", "AAA Maps initAAAMaps() Exception " + e);
        }
    }

    //==============================================================================================
    //EVENT LISTENERS
    //==============================================================================================

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the screen only when the drawer is already
        // closed.
        if (mDrawer.isDrawerOpen(mDrawerList)) {
            mDrawer.closeDrawer(mDrawerList);
        } else {
            super.onBackPressed();
        }
    }
    /**
     * The toggle consumes the home button to open or close the drawer. Any item it does not
     * consume falls to BaseActivity, where home finishes the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home/up action should open or close the drawer.
        // ActionBarDrawerToggle will take care of this.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        mDrawerToggle.onConfigurationChanged(newConfig);
    }


    //==============================================================================================
    //ADDITIONAL METHODS
    //==============================================================================================

    public CardResponseAdapter getCardResponseAdapter() {
        return cardResponseAdapter;
    }

    public void setCardResponseAdapter(CardResponseAdapter cardResponseAdapter) {
        this.cardResponseAdapter = cardResponseAdapter;
    }

    /**
     * Layout inflated in onCreate; it must provide the drawer_layout and left_drawer views.
     */
    protected abstract int getMainLayoutViewId();

    /**
     * Called from changeCategory with a non-null category, before mCurrentCategory changes.
     */
    protected abstract void onCategoryChanged(final Category newCategory);

    /**
     * Fetched once in onCreate and attached to the drawer footer view.
     */
    protected abstract View.OnClickListener getDrawerFooterClickListener();
}
