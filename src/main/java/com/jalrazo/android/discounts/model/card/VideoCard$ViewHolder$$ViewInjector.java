/*
 * Binds each field of VideoCard.ViewHolder to its view in the inflated card layout, and clears
 * those fields again. inject looks up each id through the Finder against source and stops with an
 * IllegalStateException when a view is missing. Otherwise it casts the view to the field's widget
 * type and stores it. reset nulls each of the ten fields that inject sets, so a discarded holder
 * no longer keeps the views reachable.
 */
package com.jalrazo.android.discounts.model.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Views;

import com.jalrazo.android.discounts.R;

public class VideoCard$ViewHolder$$ViewInjector {
  public static void inject(Views.Finder finder, final VideoCard.ViewHolder target, Object source) {
    // One variable serves every lookup; each result is checked and stored before the next findById
    // overwrites it.
    View view;
    view = finder.findById(source, R.id.rl_multiple_image_wrapper);
    // None of these bindings is optional, so the first missing id aborts injection. Fields
    // assigned before that point keep their views and later ones stay untouched.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821354' for field 'multipleVidWrapper' was not found. If this field binding is optional add '@Optional'.");
    }
    // The cast throws ClassCastException if the layout declares another widget type under this id,
    // for example a RelativeLayout where a LinearLayout is expected.
    target.multipleVidWrapper = (LinearLayout) view;
    view = finder.findById(source, R.id.rl_video_wrapper1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821355' for field 'videoWrapper1' was not found. If this field binding is optional add '@Optional'.");
    }
    target.videoWrapper1 = (RelativeLayout) view;
    view = finder.findById(source, R.id.rl_video_wrapper2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821357' for field 'videoWrapper2' was not found. If this field binding is optional add '@Optional'.");
    }
    target.videoWrapper2 = (RelativeLayout) view;
    view = finder.findById(source, R.id.rl_video_wrapper3);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821359' for field 'videoWrapper3' was not found. If this field binding is optional add '@Optional'.");
    }
    target.videoWrapper3 = (RelativeLayout) view;
    view = finder.findById(source, R.id.rl_video_wrapperIcon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821352' for field 'videoWrapperIcon' was not found. If this field binding is optional add '@Optional'.");
    }
    target.videoWrapperIcon = (RelativeLayout) view;
    view = finder.findById(source, R.id.iv_vid1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821356' for field 'vid1' was not found. If this field binding is optional add '@Optional'.");
    }
    target.vid1 = (ImageView) view;
    view = finder.findById(source, R.id.iv_vid2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821358' for field 'vid2' was not found. If this field binding is optional add '@Optional'.");
    }
    target.vid2 = (ImageView) view;
    view = finder.findById(source, R.id.iv_vid3);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821360' for field 'vid3' was not found. If this field binding is optional add '@Optional'.");
    }
    target.vid3 = (ImageView) view;
    view = finder.findById(source, R.id.iv_vidIcon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821353' for field 'vidIcon' was not found. If this field binding is optional add '@Optional'.");
    }
    target.vidIcon = (ImageView) view;
    // The title is looked up last, so a missing title view is only reported after all nine video
    // views were found.
    view = finder.findById(source, R.id.tv_title);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131821297' for field 'title' was not found. If this field binding is optional add '@Optional'.");
    }
    target.title = (TextView) view;
  }

  /**
   * Clears exactly the ten fields assigned in inject; a field added to one method must be added to
   * the other.
   */
  public static void reset(VideoCard.ViewHolder target) {
    target.multipleVidWrapper = null;
    target.videoWrapper1 = null;
    target.videoWrapper2 = null;
    target.videoWrapper3 = null;
    target.videoWrapperIcon = null;
    target.vid1 = null;
    target.vid2 = null;
    target.vid3 = null;
    target.vidIcon = null;
    target.title = null;
  }
}
