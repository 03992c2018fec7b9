/*
 * Provides a base activity that wraps a subclass's layout with a left-side drawer listing
 * categories, and keeps one current category in step with the drawer highlight and the action bar
 * title. Drawer row taps, state restore and category list refreshes all go through changeCategory,
 * which tells the subclass through onCategoryChanged. Subclasses supply the layout, which must
 * contain the drawer_layout and left_drawer views, and a click handler for the drawer footer. The
 * current category is saved into the instance state bundle under the key "currentCategory" and
 * read back on recreation.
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
import com.jalrazo.android.discounts.model.card.Category;
import com.jalrazo.android.discounts.model.category.CategoryAdapter;
import com.foresee.sdk.ForeSee;

import java.util.List;

/**
 * {@link BaseFragmentActivity} extension that contains a category drawer menu. Subclasses must implement
 * {@link #getMainLayoutViewId()}, {@link #getDrawerFooterClickListener()} and {@link #onCategoryChanged(Category)}
 * methods and expose optionally the {@link #changeCategory(Category)} method.
 *
 */
public abstract class BaseFragmentActivityWithMenu extends BaseFragmentActivity {
    /**
     * May be null until set elsewhere or by updateCategoriesMenu; changeCategory does nothing
     * while it is null.
     */
    protected CategoryAdapter mCategoryAdapter;

    protected DrawerLayout mDrawer;
    protected ListView mDrawerList;
    protected ActionBarDrawerToggle mDrawerToggle;

    /**
     * Starts as HOME, is replaced by each successful changeCategory, and is saved and restored
     * across recreation.
     */
    protected Category mCurrentCategory = Category.HOME;

    protected View menuDrawerFooter;

    protected AdapterView.OnItemClickListener mDrawerItemOnClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The footer row has null data, so a tap on it gives null here and is skipped. Footer
            // taps go to the footer's own click listener instead.
            Category newCategory = (Category) parent.getAdapter().getItem(position);
            if(newCategory!=null){
                changeCategory(newCategory);
            }

        }
    };

    /**
     * Returns the <code>layoutId</code> of the main layout that should be inflated (right after the activity
     * has been created).
     *
     * @return the layout ID of the main layout that should be inflated.
     */
    protected abstract int getMainLayoutViewId();

    /**
     * This method is invoked when the category to be shown changed.
     *
     * @param newCategory the new {@link Category}.
     */
    protected abstract void onCategoryChanged(Category newCategory);

    protected abstract View.OnClickListener getDrawerFooterClickListener();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which need the inflated layout.
        setContentView(getMainLayoutViewId());

        // Runs before the adapter is attached, so any injected adapter is in place by then.
        Injector.inject(this);

        mDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        // Set the adapter for the side menu list
        mDrawerList.setAdapter(mCategoryAdapter);
        mDrawerList.setOnItemClickListener(mDrawerItemOnClickListener);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        menuDrawerFooter = getLayoutInflater().inflate(R.layout.menudrawer_footer, null,false);
        View.OnClickListener drawerFooterClickListener = getDrawerFooterClickListener();
        menuDrawerFooter.setOnClickListener(drawerFooterClickListener);
        // Passing false for isSelectable keeps the footer out of the list's item clicks.
        mDrawerList.addFooterView(menuDrawerFooter, null, false);
        mDrawerList.setOnItemClickListener(mDrawerItemOnClickListener);


        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawer, R.drawable.ic_drawer,R.drawable.ic_drawer) {
            public void onDrawerOpened(View drawerView) {
                // Rebuilds the action bar menu so it matches the drawer's open or closed state.
                invalidateOptionsMenu();

                BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeMenuButtonShow, null, "BaseFragementActivityWithMenu.java/onOptionsItemSelected");
                BaseApplication.getInstance().logGoogleAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_HOME, GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_HOME_MENU_SHOW);

            }

            public void onDrawerClosed(View view) {
                invalidateOptionsMenu();

                BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeMenuButtonHide, null, "BaseFragementActivityWithMenu.java/onOptionsItemSelected");
                BaseApplication.getInstance().logGoogleAnalyticsOnClick(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_HOME, GoogleAnalyticsApplicationTagging.GoogleAnalyticsEventDescription.APP_HOME_MENU_HIDE);
            }
        };

        // The toggle both listens to drawer slides and animates the home indicator.
        mDrawer.setDrawerListener(mDrawerToggle);

        if(savedInstanceState!=null && savedInstanceState.containsKey("currentCategory")){
            // Replays the saved category on recreation. Nothing happens here if the adapter is
            // still null.
            changeCategory((Category) savedInstanceState.get("currentCategory"));
        }
    }

    protected void changeCategory(Category newCategory) {
        if (mCategoryAdapter != null) {
            // A null argument is treated as HOME.
            if (newCategory == null) {
                newCategory = Category.HOME;
            }

            // Runs before mCurrentCategory is updated, so the subclass can still read the previous
            // category there.
            onCategoryChanged(newCategory);

            mCurrentCategory = newCategory;
            mCategoryAdapter.setSelected(newCategory);
            mCategoryAdapter.notifyDataSetChanged();

            getSupportActionBar().setTitle(newCategory.getSimpleName());
            mDrawer.closeDrawer(mDrawerList);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Lets the toggle handle home button taps, which open or close the drawer.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after restore so the drawer indicator matches whether the drawer is open or closed.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        mDrawerToggle.onConfigurationChanged(config);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each return to the activity starts with the drawer closed.
        mDrawer.closeDrawer(mDrawerList);

        ForeSee.checkIfEligibleForSurvey();

        try {
            // Any failure here is only logged, so resuming goes on.
            BaseApplication.getInstance().initAAAMaps();
        } catch (Exception e) {
            Log.d("BaseFragActivMenu.java", "AAA Maps initAAAMaps() Exception " + e);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Category is stored as a Parcelable and read back in onCreate and onRestoreInstanceState.
        outState.putParcelable("currentCategory",mCurrentCategory);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls this after onCreate, so it sets the same value that onCreate may already
        // have restored.
        mCurrentCategory = (Category) savedInstanceState.getParcelable("currentCategory");
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Replaces the drawer contents and keeps the selection when it can. For example, if the
     * current category is missing from the new list, the selection falls back to HOME. If HOME is
     * also missing, no change is made and onCategoryChanged is not called.
     */
    protected void updateCategoriesMenu(List<Category> categories) {
        //create a new adapter after refresh
        mCategoryAdapter = new CategoryAdapter(this, categories, mCurrentCategory);

        mDrawerList.setAdapter(mCategoryAdapter);

        if(mCategoryAdapter.categoryExists(mCurrentCategory)){
            changeCategory(mCurrentCategory);
        }else if(mCategoryAdapter.categoryExists(Category.HOME)){
            changeCategory(Category.HOME);
        }

    }

    @Override
    public void onBackPressed() {
        // While the drawer is open, back closes it and the activity stays.
        if(mDrawer.isDrawerOpen(mDrawerList)){
            mDrawer.closeDrawer(mDrawerList);
        }else{
            super.onBackPressed();
        }
    }
}
