/*
 * Base for builders that inflate a map card or bubble view and route its button taps to a
 * ViewOnActionListener. A caller configures a subclass, then calls buildView. buildView records
 * the parent and listener, calls the subclass's setUpView, and then gives the listener's host
 * activity to each button listener the subclass registered during setup. The builder also carries
 * map positions, a string tag passed along with actions, a tag object, an optional marker bitmap,
 * animators and an offset type for the caller to read.
 */
package com.jalrazo.android.aaamaps.view.builder;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrazo.android.aaamaps.model.map.BusinessCard;
import com.jalrazo.android.aaamaps.view.builder.event.MapBubbleButtonOnClickListener;
import com.google.android.gms.maps.model.LatLng;

import java.util.LinkedList;
import java.util.List;

public abstract class ViewBuilder {

	private Object tag;
	protected Context context;
	protected LayoutInflater inflater;
	protected ViewGroup parent;

	private String strTag;
	private LatLng displayLatLng;
	private LatLng clickLatLng;
	
	private List<MapBubbleButtonOnClickListener> mapBubbleButtonOnClickListeners;
	private List<Animator> viewAnimators;
	private ViewOnActionListener viewOnActionListener;
	private BusinessCard.OFFSET_TYPE offsetType;

	private Bitmap mapOverlayPoiMarker;
	
	/**
	 * Optional flag marking that the current business card view
	 * should be cleared.
	 * */
	private boolean clearCard;
	
	
	/**
	 * Gets the inflater from the given context and creates the listener and animator lists that
	 * add and registerMapBubbleButtonOnClickListeners append to.
	 */
	public ViewBuilder(Context context,LatLng clickLatLng,LatLng displayLatLng,String strTag){
		this.context = context;
		this.strTag = strTag;
		this.displayLatLng = displayLatLng;
		this.clickLatLng = clickLatLng;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mapBubbleButtonOnClickListeners = new LinkedList<MapBubbleButtonOnClickListener>();
		viewAnimators = new LinkedList<Animator>();	
	}
	
	/**
	 * Leaves the context, the inflater and both lists null, so inflation in setUpView and calls to
	 * add or register need the other constructor.
	 */
	public ViewBuilder(){
	}
	
	public ViewBuilder setBitmap(Bitmap bitmap){
		this.mapOverlayPoiMarker = bitmap;
		return this;
	}
	
	public Bitmap getBitmap(){
		return this.mapOverlayPoiMarker;
	}	
	
	public ViewBuilder add(Animator animation){
		viewAnimators.add(animation);
		return this;
	}
	
	public boolean isClearCard() {
		return clearCard;
	}
	public ViewBuilder setClearCard(boolean clearCard) {
		this.clearCard = clearCard;
		return this;
	}
	
	/*
	 * Builds the view and hands the host activity of viewOnActionListener
	 * to every registered button listener.
	 */
	public View buildView(ViewGroup parent, ViewOnActionListener viewOnActionListener) {
		this.parent = parent;
		this.viewOnActionListener = viewOnActionListener;
		// setUpView must run first. Subclasses register their button listeners while building, and
		// the loop below only sees listeners already in the list.
		View view = setUpView();
		for(MapBubbleButtonOnClickListener mapBubbleButtonOnClickListener:mapBubbleButtonOnClickListeners){
			// getHostActivity is called on the action listener once for each registered button, so
			// a null action listener fails here only when a subclass registered any.
			mapBubbleButtonOnClickListener.setActivity(getViewOnActionListener().getHostActivity());
		}
		return view;
	}

	protected abstract View setUpView();
	
	public List<Animator> getViewAnimators() {
		return viewAnimators;
	}

	public ViewOnActionListener getViewOnActionListener() {
		return viewOnActionListener;
	}

	public LatLng getDisplayLatLng() {
		return displayLatLng;
	}

	private List<MapBubbleButtonOnClickListener> getMapBubbleButtonOnClickListeners() {
		return mapBubbleButtonOnClickListeners;
	}

	private void setMapBubbleButtonOnClickListeners(
			List<MapBubbleButtonOnClickListener> mapBubbleButtonOnClickListeners) {
		this.mapBubbleButtonOnClickListeners = mapBubbleButtonOnClickListeners;
	}

	public void registerMapBubbleButtonOnClickListeners(MapBubbleButtonOnClickListener mapBubbleButtonOnClickListeners){
		this.mapBubbleButtonOnClickListeners.add(mapBubbleButtonOnClickListeners);
	}
	
	public LatLng getClickLatLng() {
		return clickLatLng;
	}

	public void setClickLatLng(LatLng clickLatLng) {
		this.clickLatLng = clickLatLng;
	}
	
	public Object getTag() {
		return tag;
	}

	public ViewBuilder setTag(Object tag) {
		this.tag = tag;
		return this;
	}

	public String getStrTag() {
		return strTag;
	}

	public void setStrTag(String strTag) {
		this.strTag = strTag;
	}
	
	public BusinessCard.OFFSET_TYPE getOffsetType() {
		return offsetType;
	}

	public void setOffsetType(BusinessCard.OFFSET_TYPE offsetType) {
		this.offsetType = offsetType;
	}	
	
}
