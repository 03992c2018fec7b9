package com.jalrazo.android.aaamaps.view.builder;

import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one search location card, kept in the card view's tag for reuse.
 */
public class SearchLocationCardViewHolder {
	public LinearLayout topLayoutArea;
	public TextView txtTitle;
	public LinearLayout btnBar;
	
	/**
	 * Get the maps search location 
	 * bottom left button
	 */
	public TextView btnBottomLeft2;

	/**
	 * Get the maps search location 
	 * bottom middle button 
	 */
	public TextView btnBottomMiddle;

	/**
	 * Get the maps search location 
	 * bottom right button 
	 */
	public TextView btnBottomRight;

	/**
	 * Applies the font to the title and all three buttons. Any view not found in the layout is
	 * skipped.
	 */
	public void setDefaultFont(Typeface font){
		if(txtTitle!=null){
			txtTitle.setTypeface(font);
		}
		if(btnBottomLeft2!=null){
			btnBottomLeft2.setTypeface(font);
		}
		if(btnBottomMiddle!=null){
			btnBottomMiddle.setTypeface(font);
		}
		if(btnBottomRight!=null){
			btnBottomRight.setTypeface(font);
		}
	}

}
