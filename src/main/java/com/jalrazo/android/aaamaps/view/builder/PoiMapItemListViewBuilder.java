/*
 * Builds a scrollable list of points of interest with one inflated row per MarkerPoiItem, each
 * showing a category icon and the item's name. The caller passes the items to setMarkerPoiItems,
 * which also stores the list as the builder tag, and then calls buildView, which invokes
 * setUpView. Each row keeps its MarkerPoiItem as its view tag. Tapping a row reports SHOW_IT with
 * that item and the builder's string tag to the action listener given to buildView.
 */
package com.jalrazo.android.aaamaps.view.builder;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.model.myplaces.MyPlace;
import com.jalrazo.android.aaamaps.model.poi.MarkerPoiItem;
import com.jalrazo.android.aaamaps.model.poi.Poi;
import com.jalrazo.android.aaamaps.repository.mapcategories.AAAMapsCategories;
import com.jalrazo.android.aaamaps.repository.mapcategories.IMapCategoriesRepo;
import com.jalrazo.android.aaamaps.view.builder.event.MapBubbleButtonOnClickListener;
import com.jalrazo.android.aaamaps.view.builder.event.ViewActionKey;
import com.jalrazo.android.aaamapsv2.R;
import com.google.android.gms.maps.model.LatLng;

import java.util.LinkedList;
import java.util.List;

public class PoiMapItemListViewBuilder extends ViewBuilder {
	/**
	 * Starts empty, so if no items are set, setUpView builds an empty list inside a zero-height
	 * scroller.
	 */
	List<MarkerPoiItem> markerPoiItems = new LinkedList<MarkerPoiItem>();
	AAAMapsApplicationContext aaaMapsApplicationContext;
	public PoiMapItemListViewBuilder(AAAMapsApplicationContext aaaMapsApplicationContext,LatLng clickLatLng,LatLng displayLatLng,String strTag) {
		super(aaaMapsApplicationContext.getApplicationContext(),clickLatLng,displayLatLng,strTag);
		this.aaaMapsApplicationContext = aaaMapsApplicationContext;
	}

	public PoiMapItemListViewBuilder setMarkerPoiItems(List<MarkerPoiItem> markerPoiItems) {
		this.markerPoiItems = markerPoiItems;
		this.setTag(markerPoiItems);
		return this;
	}	
	
	/**
	 * buildView sets the parent again before setUpView runs, so the value stored here is replaced
	 * by the one passed to buildView.
	 */
	public PoiMapItemListViewBuilder setViewParent(ViewGroup parent){
		this.parent = parent;
		return this;
	}

	@Override
	protected View setUpView() {
		
		// A throwaway row is inflated only to learn its natural height. getWidth and getHeight of
		// a view that is not attached are 0, and 0 as a measure spec means unspecified, so the
		// measured height is the row's own content height.
		View itemViewMeasure = inflater.inflate(R.layout.poi_list_item_scroller_row, null);
		itemViewMeasure.measure(itemViewMeasure.getWidth(),itemViewMeasure.getHeight());
		int rowHeightPx = itemViewMeasure.getMeasuredHeight();

		View view = inflater.inflate(R.layout.poi_item_list_scroller, parent, false);
		ScrollView scrollParent = (ScrollView)view.findViewById(R.id.scrollParent);

		LinearLayout.LayoutParams lp;
		// The scroller shows at most four rows. With 2 items and 60 px rows it is 120 px tall;
		// with 7 items it is capped at 240 px and the rest scroll.
		if(markerPoiItems.size()<4){
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, markerPoiItems.size()*rowHeightPx);
		}else{
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 4*rowHeightPx);
		}

		scrollParent.setLayoutParams(lp);
		
		LinearLayout viewCollection = (LinearLayout) view.findViewById(R.id.poiListItems);

		boolean dontShowMyPlaceBadge = aaaMapsApplicationContext.dontShowMyPlaceBadge();
		
		for (final MarkerPoiItem markerPoiItem : markerPoiItems) {
			View itemView = inflater.inflate(R.layout.poi_list_item_scroller_row, null);
			ImageView imgItemIcon = (ImageView)itemView.findViewById(R.id.imgItemIcon);
			List<String> catNames;
			Poi p = markerPoiItem.getPoi();
			String fuelType = markerPoiItem.getPoi().getType();
			// A POI in the fuel category whose type is EVCS gets the charging station icon instead
			// of its own categories. A null type, or a POI outside fuel, keeps its own category
			// list.
			if (fuelType != null && p.getCategories().contains(AAAMapsCategories.FUEL.code)) {
				   
				   if ("EVCS".equals(fuelType)) {
					   catNames = new LinkedList<String>();
					   catNames.add(AAAMapsCategories.CHARGING_STATION.code);
				   } else {
					   catNames = markerPoiItem.getPoi().getCategories();   
				   }
			   } else {
				   catNames = markerPoiItem.getPoi().getCategories();
			   }
			IMapCategoriesRepo mapCategoriesRepo = aaaMapsApplicationContext.getIMapCategoriesRepo();
			// The icon also depends on whether the POI has any discounts, whether it is a MyPlace,
			// the badge suppression setting (read once before the loop), and whether it is a
			// Canadian POI.
			Bitmap bitmap = mapCategoriesRepo.
					getListPoiIcon(catNames,markerPoiItem.getPoi().getDiscounts().size()>0,
							(markerPoiItem.getPoi() instanceof MyPlace),dontShowMyPlaceBadge,
							markerPoiItem.getPoi().isCANADAPoi());
			
			imgItemIcon.setImageBitmap(bitmap);
			TextView itemName = (TextView)itemView.findViewById(R.id.txtItemName);
			itemName.setText(markerPoiItem.getPoi().getName());
			MapBubbleButtonOnClickListener mapBubbleItemOnClickListener = new MapBubbleButtonOnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag read here is the MarkerPoiItem set on the row below. This listener
					// is not registered with the base class, so buildView does not hand it the
					// host activity.
					PoiMapItemListViewBuilder.super.getViewOnActionListener().onAction(ViewActionKey.SHOW_IT,v.getTag(),PoiMapItemListViewBuilder.this.getStrTag(),null);
				}
			};		
			itemView.setOnClickListener(mapBubbleItemOnClickListener);
			itemView.setTag(markerPoiItem);
			viewCollection.addView(itemView);
		}
		return view;
		
	}
	

}
