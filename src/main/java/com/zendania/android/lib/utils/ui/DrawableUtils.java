package com.zendania.android.lib.utils.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatDrawableManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.zendania.android.lib.utils.R;

/**
 * Utility class for dealing with {@link android.graphics.drawable.Drawable}s that require tinting.
 */
public class DrawableUtils {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private DrawableUtils() {
    }

    public static Drawable loadAndTintDrawable(Context context, @DrawableRes int drawableResId, @ColorInt int tint) {

        // Loaded through AppCompatDrawableManager so that vector and AppCompat drawables resolve
        // on older API levels too.
        Drawable drawable = AppCompatDrawableManager.get().getDrawable(context, drawableResId);
        return tintDrawable(drawable, tint);
    }

    /**
     * Simple method for tinting a {@link Drawable}
     * @param drawable The drawable to be tinted
     * @param tint The color to tint the drawable with.
     * @return The mutated drawable with the color tint applied.
     */
    public static Drawable tintDrawable(Drawable drawable,  @ColorInt int tint) {

        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        // mutate() gives this drawable its own state. Without it, the tint would also change other
        // drawables loaded from the same resource, since they share constant state.
        drawable.mutate();
        DrawableCompat.setTint(wrappedDrawable, tint);

        return drawable;
    }

    /**
     * Tints all icons (menu items) contained in the provided {@link Menu}.<br/>
     * Additionally it attempts to tint the share icon inside a menu item's action view, if present.
     */
    public static void tintAllIcons(Menu menu, @ColorInt int colour) {
        // Iterate through all menu items & set icon colour.
        for (int i = 0; i < menu.size(); i++) {

            // Get menu item
            MenuItem menuItem = menu.getItem(i);
            // Only the top-level items of this menu are visited. Icons inside submenus are not
            // tinted.
            tintMenuItemIcon(colour, menuItem);
            tintShareIconIfPresent(colour, menuItem);
        }
    }

    /**
     * Tints the icon associated with the provided menu item.
     */
    private static void tintMenuItemIcon(@ColorInt int colour, MenuItem menuItem) {
        // Get drawable
        Drawable icon = menuItem.getIcon();
        // Tint icon
        if (icon != null) {
            // The icon is set back on the item so the menu shows the tinted instance.
            menuItem.setIcon(tintDrawable(icon, colour));
        }
    }

    /**
     * Attempts to tint an action view icon if present.
     */
    private static void tintShareIconIfPresent(@ColorInt int colour, MenuItem menuItem) {
        // If action view is present, check for share button & associated icon.
        if (menuItem.getActionView() != null) {

            // Get the action view for the menu item and find the action shortcut expand button
            View actionView = menuItem.getActionView();
            // Only action views that contain expand_activities_button are tinted. Any other action
            // view is left untouched.
            View expandButton = actionView.findViewById(R.id.expand_activities_button);

            if (expandButton != null) {
                // The expand button contains an image view, obtain this.
                ImageView imageView = (ImageView) expandButton.findViewById(R.id.image);
                if (imageView != null) {
                    // tint icon associated with the image view
                    Drawable shareIcon = imageView.getDrawable();
                    Drawable wrappedDrawable = DrawableCompat.wrap(shareIcon);
                    // Follows the same wrap, mutate and tint order as tintDrawable(), so other
                    // users of the same icon keep their colour.
                    shareIcon.mutate();
                    DrawableCompat.setTint(wrappedDrawable, colour);
                    imageView.setImageDrawable(shareIcon);
                }
            }

        }
    }
}
