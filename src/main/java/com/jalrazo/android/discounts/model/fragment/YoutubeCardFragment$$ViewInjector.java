/*
 * Binds the three views of YoutubeCardFragment into its fields by resource id, and clears them
 * again. inject looks up the thumbnail, title and subtitle in that order through the given Finder
 * and throws IllegalStateException at the first one not found. reset sets all three fields back to
 * null, so the fragment must not use them after reset until inject runs again.
 */
package com.jalrazo.android.discounts.model.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Views;

import com.jalrazo.android.discounts.R;

/**
 * View bindings of YoutubeCardFragment for butter knife
 */
public class YoutubeCardFragment$$ViewInjector {
    public static void inject(Views.Finder finder, final com.jalrazo.android.discounts.model.fragment.YoutubeCardFragment target, Object source) {
        View view;
        view = finder.findById(source, R.id.thumbnailImage);
        // Fields bound before a failing lookup stay set, since the exception stops inject midway.
        if (view == null) {
            throw new IllegalStateException("Required view with id '" +
                    R.id.thumbnailImage + "' for field 'thumbnailImage' was not found. If this field binding is optional add '@Optional'.");
        }
        target.thumbnailImage = (ImageView) view;

        view = finder.findById(source, R.id.tv_title);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" +
                    R.id.tv_title + "' for field 'title' was not found. If this field binding is optional add '@Optional'.");
        }
        target.title = (TextView) view;

        view = finder.findById(source, R.id.tv_subtitle);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" +
                    R.id.tv_subtitle + "' for field 'subtitle' was not found. If this field binding is optional add '@Optional'.");
        }
        target.subtitle = (TextView) view;

    }

    public static void reset(com.jalrazo.android.discounts.model.fragment.YoutubeCardFragment target) {
        target.thumbnailImage = null;
        target.title = null;
        target.subtitle = null;

    }
}
