package rso2.aaa.com.rso2app.view.control.phonenumbervalidator;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Phone number field of the request form. A number is valid when it holds ten digits, or eleven
 * beginning with the country code 1 (North American numbering). The validity listener hears each
 * change of validity, the keyboard-done listener the done key.
 */
public class IntlPhoneInput extends LinearLayout {

    public interface IntlPhoneInputListener {
        void onValid(View view, String value, boolean validated);
    }

    private final EditText phoneEdit;
    private IntlPhoneInputListener validityListener;
    private IntlPhoneInputListener keyboardDoneListener;
    private boolean lastValid;

    public IntlPhoneInput(Context context) {
        this(context, null);
    }

    public IntlPhoneInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        phoneEdit = new EditText(context);
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        addView(phoneEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean valid = isValid();
                if (valid != lastValid && validityListener != null) {
                    validityListener.onValid(IntlPhoneInput.this, getNumber(), valid);
                }
                lastValid = valid;
            }
        });
        phoneEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE && keyboardDoneListener != null) {
                    keyboardDoneListener.onValid(IntlPhoneInput.this, getNumber(), isValid());
                }
                return false;
            }
        });
    }

    public void setNumber(String number) {
        phoneEdit.setText(number);
    }

    public String getNumber() {
        return phoneEdit.getText().toString();
    }

    public boolean isValid() {
        String digits = getNumber().replaceAll("\\D", "");
        return digits.length() == 10 || (digits.length() == 11 && digits.charAt(0) == '1');
    }

    public void setOnValidityChange(IntlPhoneInputListener listener) {
        validityListener = listener;
    }

    public void setOnKeyboardDone(IntlPhoneInputListener listener) {
        keyboardDoneListener = listener;
    }
}
