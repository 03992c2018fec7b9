/*
 * Shows a category picker over two screenshots of the map screen that the caller passes to
 * newInstance, along with the category codes that are already on. onCreate seeds onCategoriesList
 * from saved state, or failing that from the arguments. onCreateView binds the views, and a
 * delayed runnable shrinks the map screenshot upward while sliding the menu in; setUpMenuButtons
 * wires each toggle to the shared onClickHandler, which edits the list. The close button, a tap on
 * the map screenshot and the back action all lead to close. close reverses the animation, then
 * sends the list, last selection and flag to the parent container and pops the fragment off the
 * back stack.
 */
package com.jalrazo.android.aaamapsv2.controllerv2.fragmentv2.categoryv2;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalrazo.android.aaamaps.hostcontainer.fragment.ContainedFragment;
import com.jalrazo.android.aaamaps.repository.mapcategories.AAAMapsCategories;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controlsv2.ToggleButtonLayoutV2;
import com.jalrazo.android.aaamapsv2.taggingv2.TTPTagHelperV2;
import com.jalrazo.android.aaamapsv2.utilsv2.ViewUtilsV2;

import java.util.ArrayList;
import java.util.Arrays;

public class CategoryFragmentV2 extends ContainedFragment {

    //Message Bundle Keys
    public static final String KeyUpdateSelectedCategories = "KeyUpdateSelectedCategories";
    /**
     * These keys serve two purposes: onSaveInstanceState writes them into the saved state, and
     * close writes them into the result bundle it sends to the parent container.
     */
    public static final String KeySelectedCategories = "KeySelectedCategories";
    public static final String KeyLastSelectedCategory = "KeyLastSelectedCategory";
    public static final String KeyWasCategorySelected = "KeyWasCategorySelected";

    /**
     * Bundle key for the String[] of category codes that are already on. newInstance writes it,
     * and onCreate reads it only when there is no saved state.
     */
    private static String ARG_ON_CATEGORIES = "ARG_ON_CATEGORIES";

    /**
     * Holds the code most recently turned on. Turning any category off sets it to null, even when
     * that is a different category. For example, turning on a fuel code and then turning off an
     * events code leaves null.
     */
    String lastSelectedCategory;
    /**
     * Nothing in this class sets this back to false. Once any category has been turned on, it
     * stays true even if that category is turned off again, and saved state carries it across
     * recreation.
     */
    boolean wasCategorySelected;

    /**
     * Drawn as-is in screenControlCapture. It is only ever set by newInstance.
     */
    private Bitmap screenControlCaptureBitmap;
    /**
     * Shown through ViewUtilsV2 with a ripple in screenMapCapture, which also acts as a
     * tap-to-close area.
     */
    private Bitmap screenMapCaptureBitmap;

    RelativeLayout screenCaptureParent;
    ImageView screenControlCapture;
    ImageView screenMapCapture;
    LinearLayout categoryContainer;


    /**
     * The working set of category codes that are on. It is seeded in onCreate, read by
     * setUpMenuButtons for each toggle's initial state, changed by onClickHandler and sent out by
     * close. The contains checks in onClickHandler keep it free of duplicates.
     */
    ArrayList<String> onCategoriesList = new ArrayList<>();

    //Animator Variables
    float translationMapScreenHeightY = 0;
    /**
     * Both distances are computed by the delayed runnable in onCreateView, and close reuses them
     * to run the same moves backward. If close runs before that runnable, both are still 0, so
     * nothing moves vertically.
     */
    float translationCategoryMenuHeightY = 0;

    /**
     * Each toggle carries its category code as its tag. Both onClickHandler and
     * logPoiCategorySelected match on that code.
     */
    private ToggleButtonLayoutV2 catHotels;
    private ToggleButtonLayoutV2 catRestaurants;
    private ToggleButtonLayoutV2 catAttractions;
    private ToggleButtonLayoutV2 catFuel;
    private ToggleButtonLayoutV2 catEvents;
    private ToggleButtonLayoutV2 catCamping;
    private ToggleButtonLayoutV2 catSavings;
    private ToggleButtonLayoutV2 catAutoRepair;
    private ToggleButtonLayoutV2 catHertz;

    private ImageView menuClose;

    /**
     * All nine toggles share this handler. Tags that are not Strings are ignored.
     */
    ToggleButtonLayoutV2.OnClickHandler onClickHandler = new ToggleButtonLayoutV2.OnClickHandler() {
        @Override
        public void onClick(Object tag, Boolean selectedState) {
            if (tag instanceof String) {
                if (selectedState) {
                    // The contains guard means a repeated "on" event for a code already in the
                    // list neither logs again nor changes lastSelectedCategory.
                    if (!onCategoriesList.contains(tag)) {
                        lastSelectedCategory = (String) tag;
                        logPoiCategorySelected(lastSelectedCategory);
                        wasCategorySelected = true;
                        onCategoriesList.add(lastSelectedCategory);
                    }
                } else {
                    // An "off" event for a code not in the list is ignored, so
                    // lastSelectedCategory is cleared only when something is actually removed.
                    if (onCategoriesList.contains(tag)) {
                        lastSelectedCategory = null;
                        // Because tag is typed Object, this calls ArrayList.remove(Object), which
                        // removes the matching code, not an element at an index.
                        onCategoriesList.remove(tag);
                    }
                }
            }
        }
    };

    /**
     * The list of categories already on is passed as an argument, which onCreate reads back under
     * the same key. The screenshots are handed to the fields, not the arguments, as two
     * full-screen bitmaps in the saved arguments are too large for the saved state.
     */
    public static CategoryFragmentV2 newInstance(@NonNull String fragTag,
                                                 @NonNull Bitmap screenControlCapture,
                                                 @NonNull Bitmap mapCapture,
                                                 @NonNull String[] onCategories) {
        final CategoryFragmentV2 categoryFragment = new CategoryFragmentV2();
        categoryFragment.putArg(FRAG_TAG, fragTag);
        categoryFragment.screenControlCaptureBitmap = screenControlCapture;
        categoryFragment.screenMapCaptureBitmap = mapCapture;
        categoryFragment.putArg(ARG_ON_CATEGORIES, onCategories);
        return categoryFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over the arguments. That way toggles changed before a
        // configuration change survive it, and the argument list only seeds the first creation.
        if (savedInstanceState != null) {
            ArrayList<String> savedCategories = savedInstanceState.getStringArrayList(KeySelectedCategories);
            // A missing saved list leaves onCategoriesList as it is rather than replacing it with
            // null.
            if (savedCategories != null) {
                onCategoriesList.clear();
                onCategoriesList.addAll(savedCategories);
            }
            lastSelectedCategory = savedInstanceState.getString(KeyLastSelectedCategory);
            wasCategorySelected = savedInstanceState.getBoolean(KeyWasCategorySelected);
        } else if (getArguments() != null) {
            String[] onCategoriesArray = getArguments().getStringArray(ARG_ON_CATEGORIES);
            if (onCategoriesArray != null) {
                onCategoriesList.clear();
                onCategoriesList.addAll(Arrays.asList(onCategoriesArray));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The live list is saved, so onCreate restores the user's current toggles rather than the
        // original arguments.
        outState.putStringArrayList(KeySelectedCategories, onCategoriesList);
        outState.putString(KeyLastSelectedCategory, lastSelectedCategory);
        outState.putBoolean(KeyWasCategorySelected, wasCategorySelected);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the fragment machinery,
        // not by inflate.
        final View view = inflater.inflate(R.layout.fragment_category_v2, container, false);

        //Screen View
        categoryContainer = (LinearLayout) view.findViewById(R.id.categoryContainer);
        screenCaptureParent = (RelativeLayout) view.findViewById(R.id.screenCaptureParent);
        screenMapCapture = (ImageView) view.findViewById(R.id.screenMapCapture);
        screenControlCapture = (ImageView) view.findViewById(R.id.screenControlCapture);

        // The map screenshot fills the area outside the menu, and the listener below makes a tap
        // there dismiss the picker like the close button does.
        ViewUtilsV2.setRippleImage(getContext(), screenMapCapture, screenMapCaptureBitmap);

        screenMapCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        screenControlCapture.setImageBitmap(screenControlCaptureBitmap);

        //Animate views
        final Handler handler = new Handler();
        // Posting with a 100 ms delay lets the freshly inflated views be laid out first, so
        // getHeight returns real sizes rather than 0. The runnable uses menuClose, which is
        // assigned further down in this method; this works because the runnable only runs after
        // onCreateView has returned.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                float screenCaptureParentHeight = screenCaptureParent.getHeight();
                // Scaling to 0.75 about the default centre pivot pulls the top edge down by 0.125
                // of the height, and this upward shift cancels that. For example, with a height of
                // 1600 px the top moves down 200 px, and translating up by 200 keeps the shrunken
                // screenshot pinned to the top.
                translationMapScreenHeightY = (screenCaptureParentHeight * 0.125f);
                screenCaptureParent.animate().scaleX(0.75f).scaleY(0.75f).translationYBy(-translationMapScreenHeightY).start();

                // The menu starts one full height of its own below its resting place, at half
                // size, and animates to translation 0 at full size. For example, a 600 px menu
                // starts 600 px lower. It is made visible only after these offsets are set.
                translationCategoryMenuHeightY = categoryContainer.getHeight();
                categoryContainer.setTranslationY(translationCategoryMenuHeightY);
                categoryContainer.setScaleX(0.5f);
                categoryContainer.setScaleY(0.5f);
                categoryContainer.setVisibility(View.VISIBLE);
                categoryContainer.animate().translationY(0).scaleX(1.0f).scaleY(1.0f).start();


                // The close button uses the menu's height, not its own, so it moves in step with
                // the menu.
                menuClose.setTranslationY(translationCategoryMenuHeightY);
                menuClose.setScaleX(0.5f);
                menuClose.setScaleY(0.5f);
                menuClose.setVisibility(View.VISIBLE);
                menuClose.animate().translationY(0).scaleX(1.0f).scaleY(1.0f).start();


            }
        }, 100);


        //View bindings
        catHotels = (ToggleButtonLayoutV2) view.findViewById(R.id.catHotels);
        catRestaurants = (ToggleButtonLayoutV2) view.findViewById(R.id.catRestaurants);
        catAttractions = (ToggleButtonLayoutV2) view.findViewById(R.id.catAttractions);
        catFuel = (ToggleButtonLayoutV2) view.findViewById(R.id.catFuel);
        catEvents = (ToggleButtonLayoutV2) view.findViewById(R.id.catEvents);
        catCamping = (ToggleButtonLayoutV2) view.findViewById(R.id.catCamping);
        catSavings = (ToggleButtonLayoutV2) view.findViewById(R.id.catSavings);
        catAutoRepair = (ToggleButtonLayoutV2) view.findViewById(R.id.catAutoRepair);
        catHertz = (ToggleButtonLayoutV2) view.findViewById(R.id.catHertz);
        // Bound after the runnable is posted but before it runs.
        menuClose = (ImageView) view.findViewById(R.id.menuClose);

        ViewUtilsV2.setRippleImage(getContext(), menuClose, R.drawable.menu_close_icon);

        //button hooks
        menuClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        // This must come after the toggle fields are bound and after onCreate has filled
        // onCategoriesList, because it reads both.
        setUpMenuButtons();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logs the page view once each time the view is created, including after recreation.
        TTPTagHelperV2.AAAMapsContextImplV2LogPageViewHelper(getActivity(), "logTTPCategoriesPageView");
    }

    /**
     * For each toggle, this sets the category code as the tag, the shared handler, and the on/off
     * backgrounds, images, text colours and ripple colour. It then sets the initial state from
     * onCategoriesList and the label, and calls setUpControls after all the setters.
     */
    private void setUpMenuButtons() {
        //setup menu buttons
        //hotels
        catHotels.setTag(AAAMapsCategories.LODGGING.code);
        catHotels.setOnClickHandler(onClickHandler);
        catHotels.setSelectedBackgroundColorResId(R.color.catHotels);
        catHotels.setUnSelectedBackgroundDrawableResId(R.drawable.category_border);
        catHotels.setRippleColorResId(R.color.white);
        catHotels.setSelectedImageResId(R.drawable.hotel_on_cat004);
        catHotels.setUnSelectedImageResId(R.drawable.hotel_off_cat004);
        catHotels.setSelectedTextColorResId(R.color.white);
        catHotels.setUnSelectedTextColorResId(R.color.catTextOffColor);
        // A toggle starts selected only if its code is in onCategoriesList, which came from the
        // arguments or saved state.
        catHotels.setIsSelected(onCategoriesList.contains(AAAMapsCategories.LODGGING.code));
        catHotels.setText(getString(R.string.menu_hotels));
        catHotels.setUpControls();

        //restaurants
        catRestaurants.setTag(AAAMapsCategories.DINNING.code);
        catRestaurants.setOnClickHandler(onClickHandler);
        catRestaurants.setSelectedBackgroundColorResId(R.color.catRestaurants);
        catRestaurants.setUnSelectedBackgroundDrawableResId(R.drawable.category_border);
        catRestaurants.setRippleColorResId(R.color.white);
        catRestaurants.setSelectedImageResId(R.drawable.restaurants_on_cat002);
        catRestaurants.setUnSelectedImageResId(R.drawable.restaurants_off_cat002);
        catRestaurants.setSelectedTextColorResId(R.color.white);
        catRestaurants.setUnSelectedTextColorResId(R.color.catTextOffColor);
        catRestaurants.setIsSelected(onCategoriesList.contains(AAAMapsCategories.DINNING.code));
        catRestaurants.setText(getString(R.string.menu_restaurants));
        catRestaurants.setUpControls();

        //attractions
        catAttractions.setTag(AAAMapsCategories.ATTRACTIONS.code);
        catAttractions.setOnClickHandler(onClickHandler);
        catAttractions.setSelectedBackgroundColorResId(R.color.catAttractions);
        catAttractions.setUnSelectedBackgroundDrawableResId(R.drawable.category_border);
        catAttractions.setRippleColorResId(R.color.white);
        catAttractions.setSelectedImageResId(R.drawable.attractions_on_cat025);
        catAttractions.setUnSelectedImageResId(R.drawable.attraction_off_cat025);
        catAttractions.setSelectedTextColorResId(R.color.white);
        catAttractions.setUnSelectedTextColorResId(R.color.catTextOffColor);
        catAttractions.setIsSelected(onCategoriesList.contains(AAAMapsCategories.ATTRACTIONS.code));
        catAttractions.setText(getString(R.string.menu_attractions));
        catAttractions.setUpControls();

        //fuel
        catFuel.setTag(AAAMapsCategories.FUEL.code);
        catFuel.setOnClickHandler(onClickHandler);
        catFuel.setSelectedBackgroundColorResId(R.color.catFuel);
        catFuel.setUnSelectedBackgroundDrawableResId(R.drawable.category_border);
        catFuel.setRippleColorResId(R.color.white);
        catFuel.setSelectedImageResId(R.drawable.fuel_on_cat024);
        catFuel.setUnSelectedImageResId(R.drawable.fuel_off_cat024);
        catFuel.setSelectedTextColorResId(R.color.white);
        catFuel.setUnSelectedTextColorResId(R.color.catTextOffColor);
        catFuel.setIsSelected(onCategoriesList.contains(AAAMapsCategories.FUEL.code));
        catFuel.setText(getString(R.string.menu_fuel));
        catFuel.setUpControls();

        //events
        catEvents.setTag(AAAMapsCategories.EVENTS.code);
        catEvents.setOnClickHandler(onClickHandler);
        catEvents.setSelectedBackgroundColorResId(R.color.catEvents);
        catEvents.setUnSelectedBackgroundDrawableResId(R.drawable.category_border);
        catEvents.setRippleColorResId(R.color.white);
        catEvents.setSelectedImageResId(R.drawable.events_on_cat026);
        catEvents.setUnSelectedImageResId(R.drawable.events_off_cat026);
        catEvents.setSelectedTextColorResId(R.color.white);
        catEvents.setUnSelectedTextColorResId(R.color.catTextOffColor);
        catEvents.setIsSelected(onCategoriesList.contains(AAAMapsCategories.EVENTS.code));
        catEvents.setText(getString(R.string.menu_events));
        catEvents.setUpControls();

        //camping
        catCamping.setTag(AAAMapsCategories.CAMPGROUNDS.code);
        catCamping.setOnClickHandler(onClickHandler);
        catCamping.setSelectedBackgroundColorResId(R.color.catCamping);
        catCamping.setUnSelectedBackgroundDrawableResId(R.drawable.category_border);
        catCamping.setRippleColorResId(R.color.white);
        catCamping.setSelectedImageResId(R.drawable.camping_on_cat021);
        catCamping.setUnSelectedImageResId(R.drawable.camping_off_cat021);
        catCamping.setSelectedTextColorResId(R.color.white);
        catCamping.setUnSelectedTextColorResId(R.color.catTextOffColor);
        catCamping.setIsSelected(onCategoriesList.contains(AAAMapsCategories.CAMPGROUNDS.code));
        catCamping.setText(getString(R.string.menu_camping));
        catCamping.setUpControls();

        //savings
        catSavings.setTag(AAAMapsCategories.AAA_SAVINGS.code);
        catSavings.setOnClickHandler(onClickHandler);
        catSavings.setSelectedBackgroundColorResId(R.color.catSavings);
        catSavings.setUnSelectedBackgroundDrawableResId(R.drawable.category_border);
        catSavings.setRippleColorResId(R.color.white);
        catSavings.setSelectedImageResId(R.drawable.savings_on_cat027);
        catSavings.setUnSelectedImageResId(R.drawable.savings_off_cat027);
        catSavings.setSelectedTextColorResId(R.color.white);
        catSavings.setUnSelectedTextColorResId(R.color.catTextOffColor);
        catSavings.setIsSelected(onCategoriesList.contains(AAAMapsCategories.AAA_SAVINGS.code));
        catSavings.setText(getString(R.string.menu_savings));
        catSavings.setUpControls();

        //auto repair
        catAutoRepair.setTag(AAAMapsCategories.AAR.code);
        catAutoRepair.setOnClickHandler(onClickHandler);
        catAutoRepair.setSelectedBackgroundColorResId(R.color.catAutoRepair);
        catAutoRepair.setUnSelectedBackgroundDrawableResId(R.drawable.category_border);
        catAutoRepair.setRippleColorResId(R.color.white);
        catAutoRepair.setSelectedImageResId(R.drawable.auto_repair_on_cat017);
        catAutoRepair.setUnSelectedImageResId(R.drawable.auto_repair_off_cat017);
        catAutoRepair.setSelectedTextColorResId(R.color.white);
        catAutoRepair.setUnSelectedTextColorResId(R.color.catTextOffColor);
        catAutoRepair.setIsSelected(onCategoriesList.contains(AAAMapsCategories.AAR.code));
        catAutoRepair.setText(getString(R.string.menu_auto_repair));
        catAutoRepair.setUpControls();

        //hertz
        catHertz.setTag(AAAMapsCategories.HERTZ_CAR.code);
        catHertz.setOnClickHandler(onClickHandler);
        catHertz.setSelectedBackgroundColorResId(R.color.catHertz);
        catHertz.setUnSelectedBackgroundDrawableResId(R.drawable.category_border);
        catHertz.setRippleColorResId(R.color.white);
        // Unlike the other toggles, this one uses black for its selected text colour, and its
        // selected and unselected images are two variants of the same "off" artwork.
        catHertz.setSelectedImageResId(R.drawable.hertz_off_cat013_3);
        catHertz.setUnSelectedImageResId(R.drawable.hertz_off_cat013_2);
        catHertz.setSelectedTextColorResId(R.color.black);
        catHertz.setUnSelectedTextColorResId(R.color.catTextOffColor);
        catHertz.setIsSelected(onCategoriesList.contains(AAAMapsCategories.HERTZ_CAR.code));
        catHertz.setText(getString(R.string.menu_rental_car));
        catHertz.setUpControls();
    }

    /**
     * Maps a category code to its link-click tag name for TTPTagHelperV2, always under the
     * categories page name. A code that matches none of the nine sends nothing. It is called only
     * when a category is turned on, never when one is turned off.
     */
    private void logPoiCategorySelected(String selectedCategory) {
        if (AAAMapsCategories.LODGGING.code.equals(selectedCategory)) {
            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPCategoriesPageView", "TTPHotels");
        } else if (AAAMapsCategories.DINNING.code.equals(selectedCategory)) {
            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPCategoriesPageView", "TTPRestaurants");
        } else if (AAAMapsCategories.ATTRACTIONS.code.equals(selectedCategory)) {
            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPCategoriesPageView", "TTPAttractions");
        } else if (AAAMapsCategories.FUEL.code.equals(selectedCategory)) {
            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPCategoriesPageView", "TTPFuel");
        } else if (AAAMapsCategories.EVENTS.code.equals(selectedCategory)) {
            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPCategoriesPageView", "TTPEvents");
        } else if (AAAMapsCategories.CAMPGROUNDS.code.equals(selectedCategory)) {
            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPCategoriesPageView", "TTPCamping");
        } else if (AAAMapsCategories.AAA_SAVINGS.code.equals(selectedCategory)) {
            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPCategoriesPageView", "TTPSavings");
        } else if (AAAMapsCategories.AAR.code.equals(selectedCategory)) {
            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPCategoriesPageView", "TTPAutoRepair");
        } else if (AAAMapsCategories.HERTZ_CAR.code.equals(selectedCategory)) {
            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(getActivity(), "logTTPCategoriesPageView", "TTPCarRental");
        }
    }

    /**
     * Returning false opts out of the container's default transition, since this fragment runs its
     * own enter animation in onCreateView and its own exit animation in close.
     */
    @Override
    public boolean useParentContainerDefaultAnimation() {
        return false;
    }

    /**
     * The back action is always consumed. close then runs the exit animation; if the view was
     * never created, close does nothing and the fragment stays.
     */
    @Override
    public boolean onBackAction() {
        close();
        return true;
    }

    /**
     * The null check on screenCaptureParent stands in for "view created". Without a view, no
     * animation runs, no message is sent and the fragment is not popped.
     */
    private void close() {
        if (screenCaptureParent != null) {
            // The menu and close button go back to the offset and half size they started from in
            // the enter animation.
            categoryContainer.animate().scaleX(0.5f).scaleY(0.5f).translationY(translationCategoryMenuHeightY).start();
            menuClose.animate().scaleX(0.5f).scaleY(0.5f).translationY(translationCategoryMenuHeightY).start();
            // translationYBy is relative, so it adds back the same distance the enter animation
            // took away. With the 1600 px example, the screenshot moves down 200 px while
            // returning to full scale. Only this animator has a listener, so its end triggers the
            // hand-off.
            screenCaptureParent.animate().scaleX(1.0f).scaleY(1.0f).translationYBy(translationMapScreenHeightY).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The result bundle always carries KeyUpdateSelectedCategories as true,
                    // together with the same three values that onSaveInstanceState stores.
                    final Bundle bundle = new Bundle();
                    bundle.putBoolean(KeyUpdateSelectedCategories, true);
                    bundle.putStringArrayList(KeySelectedCategories, onCategoriesList);
                    bundle.putString(KeyLastSelectedCategory, lastSelectedCategory);
                    bundle.putBoolean(KeyWasCategorySelected, wasCategorySelected);
                    sendMessageBundleToParentContainer(bundle);
                    // The message goes to the parent container before the fragment is popped off
                    // the back stack.
                    popMeOffBackStack();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).start();
        }
    }



}
