package com.jalrazo.ccmframework.ui.common;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A form field that checks itself: its Provider says what is wrong with the text (null when
 * nothing), validate() shows that message in the attached error view, and typing hides it again.
 * An Advancer moves the focus on when the field is full, or back on a delete key.
 */
public class ValidatorET extends EditTextTF {

    /**
     * Says what is wrong with the text, or null when it is valid.
     */
    public interface Provider {
        String validate(Editable s);
    }

    /**
     * The Provider of a required field: an empty (blank) text gets errorMessage.
     */
    public abstract static class EmptyProvider implements Provider {
        @Override
        public String validate(Editable s) {
            return s == null || TextUtils.isEmpty(s.toString().trim()) ? errorMessage(s) : null;
        }

        public abstract String errorMessage(Editable s);
    }

    public interface Advancer {
        boolean onTextChanged();

        boolean onDeleteKeyPressed(KeyEvent event);
    }

    private Provider mProvider;
    private Advancer mAdvancer;
    private TextView mErrorView;

    public ValidatorET(Context context) {
        super(context);
        init();
    }

    public ValidatorET(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ValidatorET(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                hideErrorView();
                if (mAdvancer != null && hasFocus()) {
                    mAdvancer.onTextChanged();
                }
            }
        });
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (mAdvancer != null && keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    mAdvancer.onDeleteKeyPressed(event);
                }
                return false;
            }
        });
    }

    public void setProvider(Provider provider) {
        mProvider = provider;
    }

    public void setAdvancer(Advancer advancer) {
        mAdvancer = advancer;
    }

    public void attachErrorView(TextView errorView) {
        mErrorView = errorView;
    }

    /**
     * True when the Provider finds nothing wrong; otherwise its message is shown.
     */
    public boolean validate() {
        String error = mProvider == null ? null : mProvider.validate(getText());
        if (error == null) {
            hideErrorView();
            return true;
        }
        showErrorView(error);
        return false;
    }

    public void showErrorView(String message) {
        if (mErrorView != null) {
            mErrorView.setText(message);
            mErrorView.setVisibility(View.VISIBLE);
        } else {
            setError(message);
        }
    }

    public void hideErrorView() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        } else if (getError() != null) {
            setError(null);
        }
    }
}
