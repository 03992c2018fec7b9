/*
 * Builds the map card shown for a geocoded search result: the address as its title, plus up to
 * three buttons that report ROUTE_IT, CLEAR_IT and SAVE_IT with the location to the action
 * listener given to buildView. Callers chain the setters to choose button labels and backgrounds,
 * then call buildView. A view passed to setConvertView is reused along with the holder cached in
 * its tag. An optional business card view config on the application context can swap the layout
 * and adjust the holder after setup.
 */
package com.jalrazo.android.aaamaps.view.builder;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.model.geo.GeocodedLocation;
import com.jalrazo.android.aaamaps.model.map.BusinessCard;
import com.jalrazo.android.aaamaps.view.builder.event.MapBubbleButtonOnClickListener;
import com.jalrazo.android.aaamaps.view.builder.event.ViewActionKey;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.common.util.Strings;
import com.google.android.gms.maps.model.LatLng;

public class SearchLocationCardViewBuilder extends ViewBuilder {
	
	protected AAAMapsApplicationContext aaaMapsApplicationContext;
	/**
	 * When this is null, setUpView inflates a new card and keeps it here, so later calls on this
	 * builder reuse that view and its holder.
	 */
	private View convertView;
	private GeocodedLocation geocodedLocation;
	/**
	 * The resource id fields use 0 to mean not set. A 0 label id hides its button, and a 0
	 * background id leaves the current background untouched.
	 */
	private int backgroundResId;
	private int backgroundButtonBarResId;
	private int btnBottomLeft2TextResId;
	private int btnBottomMiddleTextResId;
	private int btnBottomRightTextResId;

	public SearchLocationCardViewBuilder(AAAMapsApplicationContext aaaMapsApplicationContext,GeocodedLocation geocodedLocation,String strTag) {
		// The geocoded coordinates serve as both the click point and the display point.
		super(aaaMapsApplicationContext.getApplicationContext(),new LatLng(Double.valueOf(geocodedLocation.getLat()).doubleValue(),Double.valueOf(geocodedLocation.getLng())), new LatLng(Double.valueOf(geocodedLocation.getLat()),Double.valueOf(geocodedLocation.getLng()).doubleValue()),strTag);
		this.aaaMapsApplicationContext = aaaMapsApplicationContext;
		this.geocodedLocation = geocodedLocation;
	}

	public SearchLocationCardViewBuilder setConvertView(View convertView){
		this.convertView = convertView;
		return this;
	}

	public SearchLocationCardViewBuilder setViewParent(ViewGroup parent){
		this.parent = parent;
		return this;
	}	

	public SearchLocationCardViewBuilder setBackGroundColorResId(int backgroundResId){
		this.backgroundResId = backgroundResId;
		return this;
	}
	
	public SearchLocationCardViewBuilder setBackGroundButtonBarColorResId(int backgroundButtonBarResId){
		this.backgroundButtonBarResId = backgroundButtonBarResId;
		return this;
	}
	
	public SearchLocationCardViewBuilder setBtnBottomLeft2TextResId(int btnBottomLeftTextResId){
		this.btnBottomLeft2TextResId = btnBottomLeftTextResId;
		return this;
	}	

	public SearchLocationCardViewBuilder setBtnBottomMiddleTextResId(int btnBottomMiddleTextResId){
		this.btnBottomMiddleTextResId = btnBottomMiddleTextResId;
		return this;
	}

	public SearchLocationCardViewBuilder setBtnBottomRightTextResId(int btnBottomRightTextResId){
		this.btnBottomRightTextResId = btnBottomRightTextResId;
		return this;
	}
	
	
	/**
	 * Wraps the base setter so chaining keeps the SearchLocationCardViewBuilder return type;
	 * setOffsetType1 does the same.
	 */
	public SearchLocationCardViewBuilder setBitmap1(Bitmap bitmap){
		super.setBitmap(bitmap);
		return this;
	}
	
	public SearchLocationCardViewBuilder setOffsetType1(BusinessCard.OFFSET_TYPE offsetType){
		super.setOffsetType(offsetType);
		return this;
	}
	
	
	@Override
	public View setUpView() {

		// binding view and view holder with tag object
		SearchLocationCardViewHolder searchLocationCardViewHolder;
		if (convertView == null) {
			searchLocationCardViewHolder = new SearchLocationCardViewHolder();

			// The configured layout is used only when the context, its config and the layout id
			// are all non-null. That layout must contain the same view ids looked up below,
			// because the holder fields are filled from them.
			if(this.aaaMapsApplicationContext !=null && 
					this.aaaMapsApplicationContext.getBusinessCardViewConfig() != null){
				Integer getCardLayout = this.aaaMapsApplicationContext.getBusinessCardViewConfig().getSearchLocationMapCardViewLayoutResId();
				if(getCardLayout!=null){
					convertView = inflater.inflate(getCardLayout, parent,false);
				}else{
					convertView = inflater.inflate(R.layout.search_location_item_row, parent,false);
				}
			}else{
				convertView = inflater.inflate(R.layout.search_location_item_row, parent,false);
			}

			searchLocationCardViewHolder.topLayoutArea = (LinearLayout) convertView.findViewById(R.id.topLayoutArea);
			searchLocationCardViewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
			searchLocationCardViewHolder.btnBar = (LinearLayout) convertView.findViewById(R.id.btnBar);
			
			/* setup action listeners start */
			searchLocationCardViewHolder.btnBottomLeft2 = (TextView) convertView.findViewById(R.id.btnBottomLeft2);
			MapBubbleButtonOnClickListener mapBubbleBottomLeftButton2OnClickListener = new MapBubbleButtonOnClickListener() {
				@Override
				public void onClick(View v) {
					// Only this left-button listener is registered with the base class, so
					// buildView hands the host activity to it but not to the middle or right
					// listeners.
					SearchLocationCardViewBuilder.super.getViewOnActionListener().onAction(ViewActionKey.ROUTE_IT,v.getTag(),SearchLocationCardViewBuilder.this.getStrTag(),null);
				}
			};
			searchLocationCardViewHolder.btnBottomLeft2.setOnClickListener(mapBubbleBottomLeftButton2OnClickListener);
			super.registerMapBubbleButtonOnClickListeners(mapBubbleBottomLeftButton2OnClickListener);			
			
			searchLocationCardViewHolder.btnBottomMiddle = (TextView) convertView.findViewById(R.id.btnBottomMiddle);
			MapBubbleButtonOnClickListener mapBubbleBottomMiddleButtonOnClickListener = new MapBubbleButtonOnClickListener() {
				@Override
				public void onClick(View v) {
					SearchLocationCardViewBuilder.super.getViewOnActionListener().onAction(ViewActionKey.CLEAR_IT,v.getTag(),SearchLocationCardViewBuilder.this.getStrTag(),null);
				}
			};			
			searchLocationCardViewHolder.btnBottomMiddle.setOnClickListener(mapBubbleBottomMiddleButtonOnClickListener);
			
			searchLocationCardViewHolder.btnBottomRight = (TextView) convertView.findViewById(R.id.btnBottomRight);
			MapBubbleButtonOnClickListener mapBubbleBottomRightButtonOnClickListener = new MapBubbleButtonOnClickListener() {
				@Override
				public void onClick(View v) {
					SearchLocationCardViewBuilder.super.getViewOnActionListener().onAction(ViewActionKey.SAVE_IT,v.getTag(),SearchLocationCardViewBuilder.this.getStrTag(),null);
				}
			};
			
			searchLocationCardViewHolder.btnBottomRight.setOnClickListener(mapBubbleBottomRightButtonOnClickListener);
			
			/* setup action listeners end */
				
			convertView.setTag(searchLocationCardViewHolder);
		} else {
			// On reuse, the listeners from the first build stay attached. Each anonymous listener
			// still asks the builder instance that created it for the action listener and the
			// string tag.
			searchLocationCardViewHolder = (SearchLocationCardViewHolder) convertView.getTag();
		}
		
		boolean shouldDisplayButtonsBar = true;
		String droppedPinStr = context.getResources().getString(R.string.dropped_pin);
		// A location whose address equals the dropped pin string gets no button bar. An empty
		// address keeps the bar visible.
		if(!Strings.isEmpty(geocodedLocation.getSingleLineAddress())&&droppedPinStr.equals(geocodedLocation.getSingleLineAddress())){
			shouldDisplayButtonsBar = false;
		}
		searchLocationCardViewHolder.btnBar.setVisibility(shouldDisplayButtonsBar?View.VISIBLE:View.GONE);
		
		/* setup click action functionality start */
		searchLocationCardViewHolder.btnBottomLeft2.setTag(geocodedLocation);
		searchLocationCardViewHolder.btnBottomMiddle.setTag(geocodedLocation);
		searchLocationCardViewHolder.btnBottomRight.setTag(geocodedLocation);
		searchLocationCardViewHolder.txtTitle.setText(geocodedLocation.getSingleLineAddress());
		/* setup click action functionality end* */
		
		/** Setup view params start ***/
		if(backgroundButtonBarResId!=0){
			searchLocationCardViewHolder.btnBar.setBackgroundResource(backgroundButtonBarResId);
		}
		
		// A button with a label id is forced visible, so a reused view that had it hidden shows it
		// again.
		if(btnBottomLeft2TextResId!=0){
			searchLocationCardViewHolder.btnBottomLeft2.setText(btnBottomLeft2TextResId);
			searchLocationCardViewHolder.btnBottomLeft2.setVisibility(View.VISIBLE);
		}else{
			searchLocationCardViewHolder.btnBottomLeft2.setVisibility(View.GONE);
		}
		
		if(btnBottomMiddleTextResId!=0){
			searchLocationCardViewHolder.btnBottomMiddle.setText(btnBottomMiddleTextResId);
			searchLocationCardViewHolder.btnBottomMiddle.setVisibility(View.VISIBLE);
		}else{
			searchLocationCardViewHolder.btnBottomMiddle.setVisibility(View.GONE);
		}
		
		if(btnBottomRightTextResId!=0){
			searchLocationCardViewHolder.btnBottomRight.setText(btnBottomRightTextResId);
			searchLocationCardViewHolder.btnBottomRight.setVisibility(View.VISIBLE);
		}else{
			searchLocationCardViewHolder.btnBottomRight.setVisibility(View.GONE);
		}
		
		if(backgroundResId!=0){
			searchLocationCardViewHolder.topLayoutArea.setBackgroundResource(backgroundResId);
		}
		/** Setup view params end ***/
		
		if(aaaMapsApplicationContext != null && aaaMapsApplicationContext.getBusinessCardViewConfig() != null){
			// Runs after all defaults are applied, so the config's changes to the holder take
			// precedence.
			aaaMapsApplicationContext.getBusinessCardViewConfig().onSearchLocationMapCardViewHolderSetupComplete(searchLocationCardViewHolder,geocodedLocation);
		}
		
		return convertView;
	}
	
}
