package com.jalrazo.android.discounts.ui.layouts;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Views;

import com.jalrazo.android.discounts.R;

/**
 * Description: Text box widget that manages the prompt and
 * value text fields.
 */
public class LinearLayoutPrompt
	extends LinearLayout
{
	/** TextView prompt data text.*/
	private String promptLabel;
	/** EditText hint text.*/
	private String hintText;
	/** EditText style override.*/
	private int editStyle;
	/** Prompt widget.*/
	@InjectView(R.id.prompt) TextView promptView;
	/** Text widget.*/
	@InjectView(R.id.hint) EditText valueView;
	
	/**
	 * Constructor.
	 * @param context {@link Context}
	 */
	public LinearLayoutPrompt(Context context)
	{
		super(context);
		// This constructor inflates and injects views but does not read attributes.
		LayoutInflater.from(context).inflate(R.layout.info_prompt,this);
		Views.inject(this);
	}
	
	/**
	 * Constructor.
	 * @param context {@link Context}
	 * @param attrs {@link AttributeSet}
	 */
	public LinearLayoutPrompt(Context context,AttributeSet attrs)
	{
		super(context,attrs);
		initView(context,attrs);
	}
	
	/**
	 * Constructor.
	 * @param context {@link Context}
	 * @param attrs {@link AttributeSet}
	 * @param defStyle default style for resource id override.
	 */
	public LinearLayoutPrompt(Context context,AttributeSet attrs,int defStyle)
	{
		// defStyle is neither passed to super nor used.
		super(context,attrs);
		initView(context,attrs);
	}
	
	/**
	 * Joins visual data and style to custom component.
	 * @param context {@link Context}
	 * @param attrs {@link AttributeSet}
	 */
	private void initView(Context context,AttributeSet attrs)
	{
		LayoutInflater.from(context).inflate(R.layout.info_prompt,this);
		// Inflation must come before inject, because inject looks up R.id.prompt and R.id.hint
		// among the inflated children.
		Views.inject(this);
		Resources.Theme theme = context.getTheme();
		TypedArray typedArray = theme.obtainStyledAttributes(attrs,R.styleable.LinearLayoutPromptAttr,0,0);
		try
		{
			// Unset strings come back null.
			promptLabel = typedArray.getString(R.styleable.LinearLayoutPromptAttr_promptLabel);
			hintText = typedArray.getString(R.styleable.LinearLayoutPromptAttr_hintText);
			// When no style attribute is given, the field falls back to this drawable as its
			// background.
			editStyle = typedArray.getResourceId(R.styleable.LinearLayoutPromptAttr_editStyle,R.drawable.blue_textfield_activated_holo_light);
		}
		finally
		{
			// Recycling in finally returns the typed array even if a read throws.
			typedArray.recycle();
		}
		
		promptView.setText(promptLabel);
		valueView.setHint(hintText);
		valueView.setBackgroundResource(editStyle);
	}
	
	/**
	 * Returns the current value of the text field.
	 * @return Text field data.
	 */
	public String getValue()
	{
		return valueView.getText().toString();
	}

    /**
     * Sets the value of the text field.
     * @param newValue text field data.
     */
    public void setValue(String newValue){
        valueView.setText(newValue);
    }

    /**
     * Gets the edit text for this widget.
     * @return {@link EditText}
     */
    public EditText getEditText(){
        return valueView;
    }
}
