/*
 * Feeds a two-row image source dialog. The first row offers choosing or changing a picture
 * depending on the mode, and the second offers taking a picture. getItem and getView both map
 * positions to options through getOptionForPosition, so setMode decides what row 0 shows. Each row
 * pairs the option's text resource with a framework gallery or camera icon. The adapter is built
 * without a backing list, since getCount and getItem are overridden.
 */
package com.zendania.android.heretothere.data;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendania.android.heretothere.R;

public class PickImageDialogArrayAdapter extends ArrayAdapter<PickImageDialogArrayAdapter.PickImageOption> {

    /**
     * There are three options but only two rows, because CHOOSE_PICTURE and CHANGE_PICTURE share
     * row 0, giving 3 - 1 = 2.
     */
    private static final int OPTIONS_COUNT = PickImageOption.values().length - 1;

    /**
     * Decides the row 0 option: any value other than MODE_CHOOSE yields CHANGE_PICTURE.
     */
    private int mode = MODE_CHOOSE;

    public static final int MODE_CHOOSE = 0;
    public static final int MODE_CHANGE = 1;

    public enum PickImageOption {

        CHOOSE_PICTURE (0, R.string.htt_pick_image_dialog_choose_picture),
        CHANGE_PICTURE (1, R.string.htt_pick_image_dialog_change_picture),
        TAKE_PICTURE   (2, R.string.htt_pick_image_dialog_take_picture);


        private final int code;
        private final int descriptionResId;

        PickImageOption(int code, int descriptionId) {
            this.code = code;
            this.descriptionResId = descriptionId;
        }

        /**
         * Searches the values in order. A code with no matching option returns null.
         */
        public static PickImageOption fromCode(int code) {
            for (PickImageOption option : values()) {
                if (code == option.code) {
                    return option;
                }
            }
            return null;
        }

        public int getCode() {
            return code;
        }

        public int getDescriptionResId() {
            return descriptionResId;
        }
    }


    public PickImageDialogArrayAdapter(Context context, int resource) {
        super(context, resource);
    }


    @Override
    public int getCount() {
        return OPTIONS_COUNT;
    }

    @Override
    public PickImageOption getItem(int position) {
        return getOptionForPosition(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new rows are inflated and have their views looked up. Recycled rows reuse the
        // ViewHolder kept in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.htt_destination_edit_activity_dialog_item, parent, false);
            holder = new ViewHolder();
            holder.descriptionTextView = (TextView) convertView.findViewById(R.id.htt_edit_destination_activity_dialog_item_description);
            holder.iconImageView = (ImageView) convertView.findViewById(R.id.htt_edit_destination_activity_dialog_item_icon);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        PickImageOption option = getOptionForPosition(position);

        holder.descriptionTextView.setText(parent.getContext().getString(option.getDescriptionResId()));

        int iconId = 0;

        // Choose and change share the framework gallery icon, and taking a picture uses the camera
        // icon.
        switch (option) {
            case CHOOSE_PICTURE:
            case CHANGE_PICTURE:
                iconId = android.R.drawable.ic_menu_gallery;
                break;
            case TAKE_PICTURE:
                iconId = android.R.drawable.ic_menu_camera;
                break;
        }

        holder.iconImageView.setImageDrawable(ContextCompat.getDrawable(parent.getContext(), iconId));

        return convertView;
    }

    /**
     * Position 0 depends on the mode and position 1 is TAKE_PICTURE. Any other position falls back
     * to CHANGE_PICTURE.
     */
    public PickImageOption getOptionForPosition(int position) {
        if (position == 0) {
            return (mode == MODE_CHOOSE) ? PickImageOption.CHOOSE_PICTURE : PickImageOption.CHANGE_PICTURE;
        }
        else if (position == 1) {
            return PickImageOption.TAKE_PICTURE;
        }

        return PickImageOption.CHANGE_PICTURE;
    }


    /**
     * Does not call notifyDataSetChanged, so the new mode only shows on rows bound after the call.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }


    static class ViewHolder {

        public TextView descriptionTextView;
        public ImageView iconImageView;
    }
}
