package com.jalrazo.android.discounts.ui.layouts;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * An {@link EditText} widget that automatically traverses and
 * deletes between itself and other targets based upon how many
 * characters have been set into the current target.
 */
public class CustomEditText
	extends EditText
{
	/**
	 * The width of the text field entry.
	 */
	private int fieldWidth;

	/**
	 * The target to receive focus should this text field no
	 * longer have any space.
	 */
	private CustomEditText nextTarget;

	/**
	 * The target to go back to when we have deleted all the
	 * characters of this {@link EditText} target.
	 */
	private CustomEditText previousTarget;

	/**
	 * A listener that moves focus to {@link #nextTarget} once the
	 * text reaches {@link #fieldWidth}, and trims the text when it
	 * grows past that width.
	 */
	TextWatcher textWatcher = new TextWatcher()
	{
		@Override public void beforeTextChanged(CharSequence s,int start,int count,int after)
		{
		}

		@Override public void onTextChanged(CharSequence s,int start,int before,int count)
		{
		}

		@Override public void afterTextChanged(Editable s)
		{
			String text = s.toString();
			// When the text fills exactly fieldWidth, focus moves on to nextTarget; the last field
			// in the chain just keeps focus. Longer text is cut to its first fieldWidth
			// characters, and that setText runs this watcher again. Example: with width 3, "1234"
			// becomes "123", which then hits the exact-width branch.
			if(text.length() == fieldWidth && nextTarget != null)
				nextTarget.requestFocus();
			else if(text.length() > fieldWidth)
				setText(text.substring(0,fieldWidth));
		}
	};

	/**
	 * Default constructor.
	 * @param context {@link Context}
	 */
	public CustomEditText(Context context)
	{
		super(context);
	}

	/**
	 * Constructor called by the layout manager.
	 * @param context {@link Context}
	 * @param attrs {@link AttributeSet}
	 */
	public CustomEditText(Context context,AttributeSet attrs)
	{
		super(context,attrs);
	}

	/**
	 * Construtor.
	 * @param context {@link Context}
	 * @param attrs {@link AttributeSet}
	 * @param defStyle style override
	 */
	public CustomEditText(Context context,AttributeSet attrs,int defStyle)
	{
		super(context,attrs,defStyle);
	}

	/**
	 * Sets the {@link CustomEditText} widgets you want to use
	 * as targets when the current instance loses/gains focus.
	 * @param previousTarget {@link CustomEditText}
	 * @param nextTarget {@link CustomEditText}
	 * @param fieldWidth The preset number of characters allowed
	 * in the particular text field.
	 */
	public void setTargets(CustomEditText previousTarget,CustomEditText nextTarget,int fieldWidth)
	{
		this.previousTarget = previousTarget;
		this.nextTarget = nextTarget;
		this.fieldWidth = fieldWidth;
		// The watcher is attached only here. Until setTargets runs, fieldWidth stays 0 and no
		// width rule applies.
		addTextChangedListener(textWatcher);
	}

	/* (non-Javadoc)
	 * @see android.widget.TextView#onCreateInputConnection(android.view.inputmethod.EditorInfo)
	 */
	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs)
	{
		// Wrapping the default connection routes soft-keyboard deletes and key events through
		// CustomInputConnection below.
		return new CustomInputConnection(getInputConnection(outAttrs),true);
	}

	/**
	 * @return The previous {@link CustomEditText} target; null
	 * if there is none.
	 */
	public CustomEditText getPreviousTarget()
	{
		return previousTarget;
	}

	/**
	 * @return The next {@link CustomEditText} target; null if
	 * there is none.
	 */
	public CustomEditText getNextTarget()
	{
		return nextTarget;
	}

	public boolean hasSpaceLeft()
	{
		// This is false once the text reaches fieldWidth. With fieldWidth 0 (setTargets not
		// called) it is always false.
		return fieldWidth > getText().length();
	}

	/**
	 * Returns the default {@link InputConnection} of the
	 * underlying {@link EditText}.
	 * @param outAttrs {@link EditorInfo}
	 * @return {@link InputConnection}
	 */
	InputConnection getInputConnection(EditorInfo outAttrs)
	{
		return super.onCreateInputConnection(outAttrs);
	}

	/**
	 * Intercepts key events and soft-keyboard deletes so that backspace and typing can cross into
	 * neighbouring fields.
	 */
	class CustomInputConnection
		extends InputConnectionWrapper
	{
		/** {@link InputConnection} */
		private InputConnection testTarget;

		/**
		 * Constructor.
		 * @param target {@link InputConnection}
		 * @param mutable {@link Boolean}
		 */
		public CustomInputConnection(InputConnection target,boolean mutable)
		{
			super(target,mutable);
		}

		@Override public boolean sendKeyEvent(KeyEvent event)
		{
			boolean result = false;
			// Backspace across field boundaries: clear a single-character
			// field, or remove the previous target's last character and
			// move focus there.
			if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL)
			{
				String text = getText().toString();
				int length = text.length();
				// A full one-character field is cleared here directly, and the event is not passed
				// on.
				if(length == 1 && fieldWidth == 1)
				{
					setText("");
					return result;
				}
				else if(length == 0 && previousTarget != null)
				{
					String previousText = previousTarget.getText().toString();
					int previousLength = previousText.length();
					// The field is empty, so the previous target loses its last character and then
					// takes focus. An empty previous target only takes focus.
					if(previousLength >= 1)
					{
						previousText = previousText.substring(0,previousLength - 1);
						previousTarget.setText(previousText);
						previousTarget.setSelection(previousText.length());
					}
					previousTarget.requestFocus();
					return result;
				}
				// nothing left to delete
				else if(length == 0 && previousTarget == null)
					return result;
			}
			// deletes pass through; other keys go to the earliest field with room
			if(event.getKeyCode() == KeyEvent.KEYCODE_DEL)
				result = callSuperSendKeys(event);
			else
			{
				CustomEditText shouldGetFocusEditText = null;
				CustomEditText temp = CustomEditText.this;
				// Walks backwards through the chain. Each field with room replaces the pick, so
				// the earliest field with room wins. Example: sequence full, club empty, typing in
				// member sends the key to club.
				while(temp != null)
				{
					if(temp.hasSpaceLeft())
						shouldGetFocusEditText = temp;
					temp = temp.getPreviousTarget();
				}
				if(shouldGetFocusEditText != null)
				{
					shouldGetFocusEditText.requestFocus();
					// Focus moves first, then the key is dispatched straight to the chosen field.
					result = shouldGetFocusEditText.dispatchKeyEvent(event);
				}
				else
					result = callSuperSendKeys(event);
			}
			return result;
		}

		@Override public boolean deleteSurroundingText(int beforeLength,int afterLength)
		{
			boolean result = true;
			// A single backspace from a soft keyboard arrives as
			// beforeLength = 1 and afterLength = 0; send it as key
			// events so it is handled by sendKeyEvent
			if(beforeLength == 1 && afterLength == 0)
			{
				// True only when both the down and up events report handled. The cross-field
				// delete paths above return false.
				if(sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_DEL)) && 
					sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,KeyEvent.KEYCODE_DEL)))
					result = true;
				else
					result = false;
			}
			else
				result = super.deleteSurroundingText(beforeLength,afterLength);
			return result;
		}

		void setTestTarget(InputConnection testTarget)
		{
			this.testTarget = testTarget;
		}

		/**
		 * Sends the key event to {@link #testTarget} when one is set,
		 * otherwise to the wrapped connection.
		 * @param event {@link KeyEvent}
		 * @return {@link Boolean}
		 */
		private boolean callSuperSendKeys(KeyEvent event)
		{
			// testTarget is set only through setTestTarget; otherwise the wrapped connection
			// receives the event.
			return testTarget == null ? super.sendKeyEvent(event) : testTarget.sendKeyEvent(event);
		}
	}
}
