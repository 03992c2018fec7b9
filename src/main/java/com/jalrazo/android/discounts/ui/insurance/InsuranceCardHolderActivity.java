/*
 * Shows a member's insurance passes as a stack of overlapping card views in one RelativeLayout.
 * The passes are kept as a Java-serialized PassbookWrapper in an app-private file named per
 * membership number. onCreate injects dependencies, binds the layout and calls makeCardViews,
 * which reads that file through getCards and adds one view per pass, offset down by
 * COLLAPSED_DISTANCE dp per position. Bus events append passes from a response or delete one by
 * index, and saveCards writes each change back. A horizontal swipe of more than 200 pixels moves
 * the touched card to position 0 and reorders the pass list, passbookViews and the layout's
 * children together before animating every card back into the stack. The test* fields, when set,
 * replace the menu inflater, action bar, color drawable, loaded cards and output stream.
 */
package com.jalrazo.android.discounts.ui.insurance;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.Views;

import com.jalrazo.android.discounts.Injector;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.event.api.csaa.CsaaInsuranceCardsResponse;
import com.jalrazo.android.discounts.event.api.csaa.DeleteCardEvent;
import com.jalrazo.android.discounts.event.api.csaa.UpdatePassListEvent;
import com.jalrazo.android.discounts.model.csaa.Passbook;
import com.jalrazo.android.discounts.model.csaa.PassbookWrapper;
import com.jalrazo.android.discounts.ui.base.BaseActivity;
import com.jalrazo.android.discounts.util.Ln;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import icepick.Icepick;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class InsuranceCardHolderActivity extends BaseActivity {
    /**
     * Not private so the injection adapter can assign it directly.
     */
    @Inject
    protected Bus mBus;

    private int cardIndex = 0;

    /**
     * Vertical offset in dp per stack position while collapsed; for example, the card at position
     * 3 sits 45dp down.
     */
    private static final int COLLAPSED_DISTANCE = 15;
    /**
     * Offset in dp per position when the cards are fanned out, so the card at position 3 moves to
     * 165dp.
     */
    private static final int EXPANDED_DISTANCE = 55 ;
    /**
     * In-memory pass list shared by the bus handlers, the swipe handler and saveCards.
     * makeCardViews, the delete handler and the swipe handler keep pass i, passbookViews entry i
     * and child i of mWrapper in step.
     */
    private PassbookWrapper passbookWrapper;

    /**
     * Base file name; the membership number is appended after an underscore, so member 12345 reads
     * and writes "csaa_pass_cache_12345".
     */
    public static final String PASS_CACHE = "csaa_pass_cache";

    /**
     * Assigned by the view injector after setContentView, and package-visible for that reason; its
     * children are the card views in stack order.
     */
    @InjectView(R.id.rl_wrapper) RelativeLayout mWrapper;
    /**
     * Property names handed to ObjectAnimator, which drives the View's setTranslationY and
     * setTranslationX through them.
     */
    private static final String NINE_OLD_TRANSLATION_Y = "translationY";
    private static final String NINE_OLD_TRANSLATION_X = "translationX";
    /**
     * Holds the add_card item once onPrepareOptionsMenu has run; findItem gives null if the menu
     * lacks that item.
     */
    private MenuItem mLoadingActionItem;

    /**
     * Created by makeCardViews only when the loaded wrapper has a non-null list; the swipe handler
     * reorders it and the delete handler removes from it.
     */
    private List<View> passbookViews;
    /**
     * Set by expandCards and cleared by collapseCards; onClickFirstCard reads it to choose which
     * of the two to run.
     */
    private boolean cardsOpen = false;

    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Restores Icepick-managed state written by onSaveInstanceState below.
        Icepick.restoreInstanceState(this, savedInstanceState);

        overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
        ActionBar actionBar = getActionBarToUse();

        // The action bar can be null, so styling is skipped rather than failing.
        if(actionBar != null) {
            actionBar.setBackgroundDrawable(getColorDrawable("#ffffff"));
            actionBar.setIcon(R.drawable.aaa_home);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("CSAA");
        }

        // Injection has to come before makeCardViews, which reads mSharedPreferences; BaseActivity
        // registers on the bus in onResume.
        Injector.inject(this);

        // The layout must be inflated before Views.inject, which throws if rl_wrapper is missing;
        // makeCardViews then needs mWrapper to be bound.
        setContentView(R.layout.csaa_card_viewpager);

        Views.inject(this);

        makeCardViews();
    }

    /**
     * The event's index must be in 0..size-1 of both the pass list and passbookViews, and a loaded
     * wrapper is required; the size check only skips an empty list. Removing the entry from
     * passbookViews also returns the view, which is then removed from the layout.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onDeleteCardEvent(DeleteCardEvent event) {
        int index = event.getCardIndex();
        if(getPassbookWrapper().getPassbookList().size() > 0){
            getPassbookWrapper().getPassbookList().remove(index);
            mWrapper.removeView(getPassbookViews().remove(index));
            // Renumbers the remaining passes from 0; deleting index 1 of three passes leaves two,
            // numbered 0 and 1.
            int newIndex = 0;
            for (Passbook pass : getPassbookWrapper().getPassbookList()) {
                pass.setIndex(newIndex++);
            }
            saveCards(getPassbookWrapper());
        }
    }

    /**
     * The first response adopts its wrapper as-is, and later responses append their passes without
     * checking for duplicates. Only the file is updated here; onResume rebuilds the views once the
     * cached list outgrows them.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onCsaaInsuranceCardsResponse(CsaaInsuranceCardsResponse response) {
        if(passbookWrapper == null) {
            setPassbookWrapper(response.getPassbookWrapper());
        } else {
            for(Passbook pass : response.getPassbookWrapper().getPassbookList()){
                passbookWrapper.getPassbookList().add(pass);
            }
        }
        saveCards(passbookWrapper);
    }

    /**
     * A test wrapper, when set, is returned without touching disk. Otherwise the per-member file
     * is deserialized, and any exception, such as a missing file or unreadable data, yields null.
     * mSharedPreferences must already be injected.
     */
    public PassbookWrapper getCards() {
        PassbookWrapper wrapper = null;

        if (testPassbookWrapper != null) {
            return testPassbookWrapper;
        }

        try {
            // If the preference is absent, the default is used and the file name still ends in an
            // underscore.
            String memberNumber = mSharedPreferences.getString("membership_number", "");
            try (FileInputStream fis = openFileInput(PASS_CACHE + "_" + memberNumber)) {
                ObjectInputStream is = new ObjectInputStream(fis);
                wrapper = (PassbookWrapper) is.readObject();
                is.close();
            }
        } catch (Exception e) {
            // no readable cache; no cards are returned
        }
        return wrapper;
    }

    /**
     * MODE_PRIVATE replaces the member's file with the whole wrapper each time. Failures are only
     * logged, so the caller cannot tell whether the save worked.
     */
    public void saveCards(PassbookWrapper wrapper) {
        try {
            String memberNumber = mSharedPreferences.getString("membership_number", "");
            try (FileOutputStream fos = openFileOutput(PASS_CACHE + "_" + memberNumber, Context.MODE_PRIVATE)) {
                // Uses the test stream when one is set, so that stream receives the write and the
                // close.
                ObjectOutputStream os = getObjectOutputStream(fos);

                os.writeObject(wrapper);
                os.close();
            }
        } catch (Exception e) {
            Ln.e("Error saving insurance cards.");
        }
    }

    public void onClickFirstCard(){
        if(cardsOpen){
            collapseCards();
        } else {
            expandCards();
        }
    }

    /**
     * Each child i animates translationY from the collapsed offset i*15dp to i*55dp; for example,
     * child 2 goes from 30dp to 110dp. The loop runs over the layout's children, not the pass
     * list, and always starts from the collapsed offset.
     */
    public void expandCards() {
        int passListSize = mWrapper.getChildCount();

        for(int i = 0; i < passListSize; i++){

            float downDistance = getDP(i * EXPANDED_DISTANCE);

            float start;
            if(i == passListSize-1){
                start = getDP(i * COLLAPSED_DISTANCE);
            } else {
                start = getDP(i * COLLAPSED_DISTANCE);
            }
            ObjectAnimator expandAnimator = ObjectAnimator.ofFloat(mWrapper.getChildAt(i), "translationY", start, downDistance);
            if(expandAnimator != null) {
                expandAnimator.start();
            }
        }
        cardsOpen = true;
    }

    /**
     * The reverse of expandCards: child i animates from i*55dp back to i*15dp.
     */
    @SuppressWarnings("unused")
    public void collapseCards() {
        int passListSize = mWrapper.getChildCount();
        for(int i = 0; i < passListSize; i++) { // collapse
            float downDistance;
            if(i == passListSize-1 ){ // last card, slide up
                downDistance = getDP(i * COLLAPSED_DISTANCE);
            } else { // slide up
                downDistance = getDP(i * COLLAPSED_DISTANCE);
            }
            float start = getDP(i * EXPANDED_DISTANCE);
            ObjectAnimator collapseAnimator = ObjectAnimator.ofFloat(mWrapper.getChildAt(i), "translationY", start, downDistance);
            if(collapseAnimator != null) {
                collapseAnimator.start();
            }
        }
        cardsOpen = false;
    }

    /**
     * Converts dp to pixels with the display density; at density 2.0, 15dp becomes 30px.
     */
    public float getDP(float value){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void initializeCardViews(PassbookWrapper wrapper) {
        //FIXME Build this
    }

    /**
     * When set, getMenuInflater returns it, so both the options menu and the context menu inflate
     * through it.
     */
    private MenuInflater testMenuInflater;

    @Override
    public MenuInflater getMenuInflater() {
        return testMenuInflater == null ? super.getMenuInflater() : testMenuInflater;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the menu be shown.
        getMenuInflater().inflate(R.menu.csaa_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mLoadingActionItem = menu.findItem(R.id.add_card);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnVal = false;
        switch(item.getItemId()) {
            // Opens CsaaWebView; this activity's view rebuild happens in onResume when the user
            // returns.
            case R.id.add_card:
                Intent intent = new Intent(this, CsaaWebView.class);
                startActivity(intent);
                returnVal = true;
                break;
            default:
                returnVal = super.onOptionsItemSelected(item);
                break;
        }
        return returnVal;
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.csaa_card_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean returnVal = false;
        switch(item.getItemId()) {
            case R.id.delete:
                returnVal = true;
                break;
            default:
                returnVal = super.onContextItemSelected(item);
                break;
        }
        return returnVal;
    }


    @Subscribe
    public void onUpdatePassListEvent(UpdatePassListEvent event) {
        initializeCardViews(event.getPassbookWrapper());
    }

    @Override
    public void onPause() {
        super.onPause();
        Ln.d("Pausing");
    }

    @Override
    public void onResume() {
        super.onResume();
        Ln.d("Resuming");
        PassbookWrapper wrapper = getCards();
        setPassbookWrapper(wrapper);
        if(passbookWrapper != null && mWrapper != null) {
            if (passbookWrapper.getPassbookList().size() > mWrapper.getChildCount()) {
                mWrapper.removeAllViews();
                makeCardViews();
            }
        }
    }

    /**
     * Each pass is given its list position as its index and is placed i*15dp down; the fourth pass
     * sits at 45dp. Views are added in list order, so later passes are drawn over earlier ones. A
     * null cache only logs and leaves the layout empty.
     */
    private void makeCardViews() {
        int i = 0;
        PassbookWrapper wrapper = getCards();
        if(wrapper != null) {
            setPassbookWrapper(wrapper);
            // passbookViews is created only inside this check, so it stays null when the list is
            // null.
            if(passbookWrapper.getPassbookList() != null){
                int passListSize = getPassbookWrapper().getPassbookList().size();

                passbookViews = new ArrayList<>();
                for (final Passbook pass : getPassbookWrapper().getPassbookList()) {
                    pass.setIndex(i);
                    float downDistance;
                    if (i == passListSize - 1) {
                        downDistance = getDP((pass.getIndex()) * COLLAPSED_DISTANCE);
                    } else {
                        downDistance = getDP((pass.getIndex()) * COLLAPSED_DISTANCE);
                    }
                    LayoutInflater layoutInflater = LayoutInflater.from(this);
                    // The pass builds its own view, with mWrapper given as the parent.
                    final View view = pass.getView(getLayoutInflater(), null, mWrapper, this);
                    view.setY( downDistance );

                    view.setOnTouchListener(new View.OnTouchListener() {
                        // Per-card gesture state, captured on ACTION_DOWN and read on MOVE and UP.
                        float downX, downY, viewX, viewY;
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()){
                                case MotionEvent.ACTION_DOWN:
                                    downX = event.getRawX();
                                    downY = event.getRawY();
                                    viewX = v.getX();
                                    viewY = v.getY();
                                    break;
                                case MotionEvent.ACTION_UP:
                                    // The horizontal distance the card was dragged, measured from
                                    // its x position at ACTION_DOWN; the 200 threshold is in
                                    // pixels.
                                    int distance = (int)(v.getX() - viewX);
                                    if (Math.abs(distance) > 200) { //TODO move 200 to dp
                                        // A rightward swipe: the card slides out 300dp to the
                                        // right before being moved to position 0.
                                        if (distance > 0) {
                                            float startX = v.getX();
                                            ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(v, NINE_OLD_TRANSLATION_X, startX, startX + getDP(300));   // ANIMATEX
                                            slideAnimator.start();
                                            // The child position is read before the view is moved,
                                            // and is used as the pass-list position because the
                                            // two orders match.
                                            final int index = mWrapper.indexOfChild(v);
                                            final View viewHolder = v;
                                            // The view goes to position 0 in both passbookViews
                                            // and the layout, so the two stay aligned.
                                            passbookViews.remove(v);
                                            passbookViews.add(0, viewHolder);

                                            mWrapper.removeView(v);
                                            mWrapper.addView(viewHolder, 0);

                                            // For example, swiping position 2 of [A,B,C,D] gives
                                            // [C,A,B,D], with indices C=0, A=1, B=2, D=3.
                                            final Passbook passHolder = passbookWrapper.getPassbookList().get(index); //pass at the touched index
                                            passbookWrapper.getPassbookList().remove(index); //remove pass from stack
                                            passHolder.setIndex(0); //set to new index in stack
                                            // The passes left in the list are renumbered from 1 to
                                            // make room for the card at position 0.
                                            int newIndex = 1;
                                            for (Passbook pass : passbookWrapper.getPassbookList()){ //reorder the indices in the list
                                                pass.setIndex(newIndex++);
                                            }
                                            passbookWrapper.getPassbookList().add(0, passHolder); //place at top of stack
                                            // Saved at once, so getCards returns the new order on
                                            // the next load.
                                            saveCards(passbookWrapper);

                                            mWrapper.invalidate();

                                            // Starts after the slide-out's duration, bringing the
                                            // card back from off-screen to translationX 0.
                                            ObjectAnimator slideAnimator2 = ObjectAnimator.ofFloat(viewHolder, NINE_OLD_TRANSLATION_X, startX + getDP(300), getDP(0));   // ANIMATEX
                                            slideAnimator2.setStartDelay(slideAnimator.getDuration());
                                            slideAnimator2.start();

                                            // Restacks every card: position 0 gets card_background
                                            // and the rest get card_background_shadow, and each
                                            // one animates to nextIndex*15dp. setBackground needs
                                            // API 16 (JELLY_BEAN), so older versions use
                                            // setBackgroundDrawable.
                                            int nextIndex = 0;
                                            int currentapiVersion = Build.VERSION.SDK_INT;
                                            for (View slideView : passbookViews) {
                                                if(nextIndex == 0) {
                                                    if (currentapiVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN){
                                                        slideView.setBackground(getResources().getDrawable(R.drawable.card_background));
                                                        slideView.setBackground(getResources().getDrawable(R.drawable.card_background));
                                                    } else{
                                                        slideView.setBackgroundDrawable(getResources().getDrawable(R.drawable.card_background));
                                                        slideView.setBackgroundDrawable(getResources().getDrawable(R.drawable.card_background));
                                                    }
                                                } else {
                                                    if (currentapiVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN){
                                                        slideView.setBackground(getResources().getDrawable(R.drawable.card_background_shadow));
                                                        slideView.setBackground(getResources().getDrawable(R.drawable.card_background_shadow));
                                                    } else{
                                                        slideView.setBackgroundDrawable(getResources().getDrawable(R.drawable.card_background_shadow));
                                                        slideView.setBackgroundDrawable(getResources().getDrawable(R.drawable.card_background_shadow));
                                                    }
                                                }
                                                ObjectAnimator slideAnimator3 = ObjectAnimator.ofFloat(slideView, NINE_OLD_TRANSLATION_Y, slideView.getY(), getDP(nextIndex * COLLAPSED_DISTANCE));           // ANIMATEY
                                                slideAnimator3.start();
                                                nextIndex++;
                                            }

                                        } else {
                                            // The leftward swipe mirrors the right one, sliding
                                            // out 300dp to the left; the reorder, save and restack
                                            // steps are the same.
                                            float startX = v.getX();
                                            ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(v, NINE_OLD_TRANSLATION_X, startX, startX - getDP(300));   // ANIMATEX
                                            slideAnimator.start();
                                            final int index = mWrapper.indexOfChild(v);
                                            final View viewHolder = v;
                                            passbookViews.remove(v);
                                            passbookViews.add(0, viewHolder);

                                            mWrapper.removeView(v);
                                            mWrapper.addView(viewHolder, 0);

                                            final Passbook passHolder = passbookWrapper.getPassbookList().get(index); //pass at the touched index
                                            passbookWrapper.getPassbookList().remove(index); //remove pass from stack
                                            passHolder.setIndex(0); //set to new index in stack
                                            int newIndex = 1;
                                            for (Passbook pass : passbookWrapper.getPassbookList()){ //reorder the indices in the list
                                                pass.setIndex(newIndex++);
                                            }
                                            passbookWrapper.getPassbookList().add(0, passHolder); //place at top of stack
                                            saveCards(passbookWrapper);

                                            mWrapper.invalidate();

                                            ObjectAnimator slideAnimator2 = ObjectAnimator.ofFloat(viewHolder, NINE_OLD_TRANSLATION_X, startX - getDP(300), getDP(0));   // ANIMATEX
                                            slideAnimator2.setStartDelay(slideAnimator.getDuration());
                                            slideAnimator2.start();

                                            int nextIndex = 0;
                                            int currentapiVersion = Build.VERSION.SDK_INT;
                                            for (View slideView : passbookViews) {
                                                if(nextIndex == 0) {
                                                    if (currentapiVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN){
                                                        slideView.setBackground(getResources().getDrawable(R.drawable.card_background));
                                                        slideView.setBackground(getResources().getDrawable(R.drawable.card_background));
                                                    } else{
                                                        slideView.setBackgroundDrawable(getResources().getDrawable(R.drawable.card_background));
                                                        slideView.setBackgroundDrawable(getResources().getDrawable(R.drawable.card_background));
                                                    }
                                                } else {
                                                    if (currentapiVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN){
                                                        slideView.setBackground(getResources().getDrawable(R.drawable.card_background_shadow));
                                                        slideView.setBackground(getResources().getDrawable(R.drawable.card_background_shadow));
                                                    } else{
                                                        slideView.setBackgroundDrawable(getResources().getDrawable(R.drawable.card_background_shadow));
                                                        slideView.setBackgroundDrawable(getResources().getDrawable(R.drawable.card_background_shadow));
                                                    }
                                                }
                                                ObjectAnimator slideAnimator3 = ObjectAnimator.ofFloat(slideView, NINE_OLD_TRANSLATION_Y, slideView.getY(), getDP(nextIndex * COLLAPSED_DISTANCE));           // ANIMATEY
                                                slideAnimator3.start();
                                                nextIndex++;
                                            }
                                        }

                                    } else {
                                        // A drag of 200 pixels or less is undone by setting
                                        // translationX from viewX, the x captured at ACTION_DOWN.
                                        v.setTranslationX(viewX);
                                    }
                                    break;

                                case MotionEvent.ACTION_MOVE:
                                    // Only the horizontal change is applied, so the card follows
                                    // the finger sideways.
                                    float moveX = event.getRawX();
                                    float moveY = event.getRawY();
                                    float distanceX = moveX - downX;

                                    v.setTranslationX(viewX + distanceX);
                                    break;
                            }
                            // Consuming every event, including ACTION_DOWN, keeps MOVE and UP
                            // events coming to this view.
                            return true;
                        }
                    });
                    // The view and its list entry are added in the same order as the pass list.
                    mWrapper.addView(view);
                    passbookViews.add(view);
                    i++;
                }
            }
        } else {
            Ln.i("No previously saved insurance cards to be loaded.");
        }
    }

    /**
     * Pairs with Icepick.restoreInstanceState in onCreate.
     */
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        Ln.d("Saving State");
        Icepick.saveInstanceState(this, outState);
    }

    public int getCardIndex() {
        return cardIndex;
    }

    public void setCardIndex(int cardIndex) {
        this.cardIndex = cardIndex;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    public PassbookWrapper getPassbookWrapper() {
        return passbookWrapper;
    }

    public void setPassbookWrapper(PassbookWrapper passbookWrapper) {
        this.passbookWrapper = passbookWrapper;
    }

    public List<View> getPassbookViews() {
        return passbookViews;
    }

    public void setPassbookViews(List<View> passbookViews) {
        this.passbookViews = passbookViews;
    }

    /**
     * Injected in onCreate and package-visible so the adapter can assign it; getCards and
     * saveCards read membership_number from it.
     */
    @Inject
    SharedPreferences mSharedPreferences;

    private ColorDrawable testColorDrawable;
    void setTestColorDrawable(ColorDrawable testColorDrawable) {
        this.testColorDrawable = testColorDrawable;
    }
    /**
     * Parses a hex color string, so "#ffffff" gives opaque white, unless a test drawable has been
     * set.
     */
    private ColorDrawable getColorDrawable(String color) {
        return testColorDrawable == null ? new ColorDrawable(Color.parseColor(color)) : testColorDrawable;
    }

    private ActionBar testActionBar;
    void setTestActionBar(ActionBar testActionBar) {
        this.testActionBar = testActionBar;
    }
    /**
     * Prefers the test action bar; otherwise uses the support action bar, which may be null.
     */
    private ActionBar getActionBarToUse() {
        return testActionBar == null ? getSupportActionBar() : testActionBar;
    }

    // When set, getCards returns this instead of reading from disk
    private PassbookWrapper testPassbookWrapper;
    void setTestPassbookWrapper(PassbookWrapper testPassbookWrapper) {
        this.testPassbookWrapper = testPassbookWrapper;
    }

    private ObjectOutputStream testObjectOutputStream;
    void setTestObjectOutputStream(ObjectOutputStream testObjectOutputStream) {
        this.testObjectOutputStream = testObjectOutputStream;
    }
    /**
     * With no test stream set, a new ObjectOutputStream wraps the given output, and its
     * constructor writes the stream header there.
     */
    private ObjectOutputStream getObjectOutputStream(OutputStream output) throws IOException {
        return testObjectOutputStream == null ? new ObjectOutputStream(output) : testObjectOutputStream;
    }

    void setTestMenuInflater(MenuInflater testMenuInflater) {
        this.testMenuInflater = testMenuInflater;
    }


}
