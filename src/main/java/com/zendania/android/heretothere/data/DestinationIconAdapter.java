/*
 * Supplies one circular icon per destination type for a picker, using the row position as the type
 * code passed to fromCode. The adapter tracks the selected position and an optional custom image.
 * setDestination, setSelectedItem, setCustomImageUri and setCustomImageUriAndSelect each update
 * that state and call notifyDataSetChanged so getView redraws the icons. The selected icon gets a
 * blue circle background and the others grey, and the OTHER type shows the custom image when one
 * is set.
 */
package com.zendania.android.heretothere.data;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zendania.android.heretothere.R;
import com.zendania.android.heretothere.data.model.LocalizedDestination;
import com.zendania.android.hubspokewidget.CircleTransform;
import com.squareup.picasso.Picasso;

public class DestinationIconAdapter extends BaseAdapter {

    private final int iconSize;
    private final int iconPadding;

    /**
     * Position of the highlighted icon, compared directly with each row position. It starts at 0.
     */
    private int selectedIconIndex = 0;
    /**
     * Image shown for the OTHER type in place of its stock icon. Null means the stock icon is
     * used.
     */
    private Uri customImageUri = null;

    private static final int VIEW_DEFAULT = 0;

    public DestinationIconAdapter(Context context) {
        this.iconSize = context.getResources().getDimensionPixelSize(R.dimen.htt_destination_edit_activity_destination_icon_size);
        this.iconPadding = context.getResources().getDimensionPixelSize(R.dimen.htt_destination_edit_activity_destination_icon_padding);
    }

    public void setDestination(LocalizedDestination localizedDestination) {
        // The type code becomes the selected position, matching how getItem and getView map
        // positions to types.
        selectedIconIndex = localizedDestination.getDestinationType().getCode();
        customImageUri = localizedDestination.getImageUri();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return LocalizedDestination.DestinationType.values().length;
    }

    @Override
    public LocalizedDestination.DestinationType getItem(int position) {
        return LocalizedDestination.DestinationType.fromCode(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // Rows are plain ImageViews built in code with a fixed square size, padding and centered
        // scaling. Recycled views are reused as they are.
        if (convertView == null) {
            imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new AbsListView.LayoutParams(iconSize, iconSize));
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        }
        else {
            imageView = (ImageView) convertView;
        }

        LocalizedDestination.DestinationType destinationType = LocalizedDestination.DestinationType.fromCode(position);

        int iconResourceId;
        // A position with no matching type gets resource id 0.
        if (destinationType != null) {
            iconResourceId = destinationType.getIconResourceId();
        } else {
            iconResourceId = 0;
        }

        if (selectedIconIndex == position) {
            imageView.setBackgroundResource(R.drawable.htt_circle_background_blue);
        }
        else {
            imageView.setBackgroundResource(R.drawable.htt_circle_background_grey);
        }

        if (destinationType == LocalizedDestination.DestinationType.OTHER && customImageUri != null) {
            // The type's own icon shows as a placeholder while Picasso loads the custom image and
            // crops it into a circle.
            Picasso.with(parent.getContext()).load(customImageUri).transform(new CircleTransform())
                    .placeholder(destinationType.getIconResourceId()).into(imageView);
        }
        else {
            imageView.setImageResource(iconResourceId);
        }

        return imageView;
    }

    public void setSelectedItem(int position) {
        this.selectedIconIndex = position;
        notifyDataSetChanged();
    }

    public int getSelectedIconIndex() {
        return selectedIconIndex;
    }

    public void setCustomImageUri(Uri imageUri) {
        customImageUri = imageUri;
        notifyDataSetChanged();
    }

    public void setCustomImageUriAndSelect(Uri imageUri) {
        // The selection is set before setCustomImageUri, so its single notifyDataSetChanged
        // redraws both changes.
        selectedIconIndex = LocalizedDestination.DestinationType.OTHER.getCode();
        setCustomImageUri(imageUri);
    }
}
