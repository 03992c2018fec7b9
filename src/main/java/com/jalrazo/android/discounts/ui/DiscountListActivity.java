/*
 * Lists discounts carried by a parcelable DiscountsResponseEvent under the "discount_response"
 * extra, with an optional "title" extra for the action bar. onCreate sets the layout first, binds
 * the ListView, then attaches a DiscountAdapter over the event's discount list. The adapter lets
 * each Discount build its own row view and caps the number of rows at ten.
 */
package com.jalrazo.android.discounts.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.Views;

import com.jalrazo.android.discounts.Injector;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.event.api.discounts.DiscountsResponseEvent;
import com.jalrazo.android.discounts.model.discounts.Discount;
import com.jalrazo.android.discounts.ui.base.BaseActivity;

import java.util.List;

public class DiscountListActivity extends BaseActivity {

    @InjectView(R.id.lv_discount_list_view)
    ListView discountListView;

    private DiscountsResponseEvent mDiscountsResponseEvent;
    private DiscountAdapter mDiscountAdapter;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discount_list_layout);
        Injector.inject(this);
        // Runs after setContentView, so the list view id already exists when the field is looked
        // up; otherwise binding would throw.
        Views.inject(this);

        // Extras are not null-checked here, so launching without any extras throws
        // NullPointerException on the next line.
        Bundle extras = getIntent().getExtras();
        this.mDiscountsResponseEvent = extras.getParcelable("discount_response");
        this.mTitle = extras.getString("title");

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            if (mTitle != null)
                ab.setTitle(mTitle);
            ab.setDisplayHomeAsUpEnabled(true);
        }

        // Without an event or its discount list no adapter is set, and the list stays empty.
        if (mDiscountsResponseEvent != null && mDiscountsResponseEvent.getDiscounts() != null) {
            mDiscountAdapter = new DiscountAdapter(DiscountListActivity.this, mDiscountsResponseEvent.getDiscounts());
            if (mDiscountAdapter != null && discountListView != null)
                discountListView.setAdapter(mDiscountAdapter);
        }
    }

    @Override
    protected String getPageName() {
        return null;
    }

    class DiscountAdapter extends ArrayAdapter<Discount> {
        private LayoutInflater mInflater;

        public DiscountAdapter(Context context, List<Discount> discountList) {
            // The resource id 0 is never used for inflation, because getView below builds every
            // row itself.
            super(context, 0, discountList);
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            Discount discount = getItem(position);
            // Row creation and view recycling are delegated to each Discount, which receives the
            // inflater, the recycled view and the parent.
            return discount.getView(mInflater, view, parent);
        }

        @Override
        public int getCount() {
            // Limits rows to ten. For example, 25 discounts show 10 rows, and 4 discounts show all
            // 4.
            int count = super.getCount();
            if (count > 10)
                count = 10;
            return count;
        }
    }
}
