/*
 * Compound view that shows one entry of a string list, or the bare index when no list is set, with
 * next and previous buttons that step the index by one. The buttons and setValue share the same
 * end handling, which wraps or clamps depending on the wrap flag, and then refresh the shown text.
 */
package com.jalrazo.android.discounts.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrazo.android.discounts.R;

public class DataPicker extends LinearLayout {
	
	private Button plusButton;
	private Button minusButton;
	private TextView currentText;
	/**
	 * Starts at 0 and indexes items whenever a list is set.
	 */
	private Integer currentIndex;
	private String[] items;
	private boolean setWrap;
	private TextView nextText;
	private TextView previousText;

	public DataPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DataPicker(Context context) {
		super(context);
		init(context);
	}
	
	
	private void init(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated into this view itself, so the buttons and text are then found
        // among its children.
        inflater.inflate(R.layout.data_picker_layout, this, true);
        plusButton = (Button) findViewById(R.id.next_button);
        minusButton = (Button) findViewById(R.id.prev_button);
        currentText = (TextView) findViewById(R.id.number_text);
        currentIndex = 0;
        setWrap = false;
       

        
        
        
        plusButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				setValue(currentIndex + 1);
			}
		});
        
        minusButton.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View view) {
				setValue(currentIndex - 1);
			}
		});       
	
	}
	
	
	
	
	private void setDisplay(){
		String display;
		if(items == null || items.length == 0){
			// Without a list the number itself is shown, e.g. index 4 shows "4".
			display = currentIndex.toString(); 
		}else{
			display = items[currentIndex];
		}
		
		currentText.setText(display);
		
		
		
	}
	
	public void setDisplayValues(String[] items){
		this.items = items;
		if(items != null && items.length > 0){
			// Pulls the index into the new list's range, e.g. 5 with three items becomes 2, so
			// setDisplay can index it.
			currentIndex = Math.max(0, Math.min(currentIndex, items.length - 1));
		}
		setDisplay();
	}
	
	
	
	
	public void setValue(int value){
		if(items != null){
			
			// With three items, 3 becomes 0 when wrapping and 2 otherwise.
			if(value >= items.length){
				if(setWrap){
					value = 0;
				}else{
					value = items.length-1;
				}				
			}
			
			// Pressing previous at 0 gives -1, which becomes the last index when wrapping, e.g. 2
			// for three items, and 0 otherwise.
			if(value == -1){
				if(setWrap){
					value = items.length-1;
				}else{
					value = 0;
				}				
			}
			
			currentIndex = value;
			
		}else{
			// Without a list any value is stored as given.
			currentIndex = value;
		}
		
		setDisplay();
	
	}
	
	public int getValue(){		
		return currentIndex;		
	}
	
	public void setWrapSelectorWheel(boolean wrap){
		// Takes effect on the next step or setValue call; the shown value does not change here.
		setWrap = wrap;
		
	}

	
	
	
	
}
