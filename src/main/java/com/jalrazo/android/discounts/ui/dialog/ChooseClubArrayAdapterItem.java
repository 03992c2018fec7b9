/*
 * Array adapter that shows each dialog list item's name in a row inflated from the given layout.
 * Rows are recycled: a new row gets a holder from getViewHolder, stored as the view's tag, and a
 * reused row reads its holder back from that tag. A holder passed to setTestViewHolder is used in
 * place of newly built holders.
 */
package com.jalrazo.android.discounts.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Views;

import com.jalrazo.android.discounts.R;

public class ChooseClubArrayAdapterItem extends ArrayAdapter<DialogListItem> {
    int layoutResourceId;
    Context mContext;
    /**
     * Holds the holder of the row that getView handled most recently; each call overwrites it.
     */
    ViewHolder mHolder = null;
    DialogListItem[] data = null;

    public ChooseClubArrayAdapterItem(Context context, int layoutResourceId, DialogListItem[] data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // the view for this club item
        View view;
        if (convertView != null) {
            view = convertView;
            mHolder = (ViewHolder) view.getTag();
        } else {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(layoutResourceId, parent, false);

            mHolder = getViewHolder(convertView);
            view = convertView;
            view.setTag(mHolder);
        }

        // A null entry skips binding, so a recycled row keeps the name and tag it showed before.
        if (data[position] != null) {
            DialogListItem item = data[position];
            Integer ItemID = item.getItemId();

            mHolder.name.setText(item.getItemName());
            // The item id is kept as the name view's tag, next to the name it shows.
            mHolder.name.setTag(ItemID);
        }

        return convertView;
    }

    private ChooseClubArrayAdapterItem.ViewHolder testViewHolder = null;

    /**
     * @param clubViewHolder test seam method
     */
    void setTestViewHolder(ChooseClubArrayAdapterItem.ViewHolder clubViewHolder) {
        testViewHolder = clubViewHolder;
    }

    private ViewHolder getViewHolder(View convertView) {
        // test seam
        if (testViewHolder == null) {
            return new ViewHolder(convertView);
        } else {
            // Every new row then shares this one holder.
            return testViewHolder;
        }
    }

    static class ViewHolder {
        @InjectView(R.id.tv_club_item) TextView name;

        public ViewHolder(View convertView) {
            Views.inject(this, convertView);
        }
    }
}
