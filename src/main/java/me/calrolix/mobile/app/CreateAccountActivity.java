package me.calrolix.mobile.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import me.calrolix.mobile.R;
import me.calrolix.mobile.sdk.Phone;
import me.calrolix.mobile.sdk.model.CalrolixException;
import me.calrolix.mobile.sdk.model.User;

/**
 * A new claimant's account: a 10-digit phone number and a 4-digit PIN (the ones the login dialog
 * asks for later). Finishes with RESULT_OK once the account is created and signed in.
 */
public class CreateAccountActivity extends AbstractHeaderActivity {

    private EditText mPhone;
    private EditText mPin;
    private View mSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ss_create_account_title);
        setContentView(R.layout.ss_activity_create_account);
        setLeftActionBarItem(R.string.ss_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mPhone = (EditText) findViewById(R.id.create_account_phone);
        mPin = (EditText) findViewById(R.id.create_account_pin);
        mSubmit = findViewById(R.id.create_account_submit);
        mPhone.addTextChangedListener(mWatcher);
        mPin.addTextChangedListener(mWatcher);
        mSubmit.setEnabled(false);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createAccount();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        CalrolixManager.getInstance().trackEvent("create_account_screen_viewed");
    }

    private final TextWatcher mWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            mSubmit.setEnabled(phone().length() == 10 && mPin.length() == 4);
        }
    };

    private String phone() {
        return new Phone(mPhone.getText().toString()).getPhone();
    }

    private void createAccount() {
        CalrolixManager.getInstance().hideKeyboard(mPin);
        ProgressDialog.show(getSupportFragmentManager(), R.string.ss_please_wait);
        CalrolixManager.getInstance().api().createUser(phone(), mPin.getText().toString(), new CalrolixCallback<User>() {
            @Override
            public void onSuccess(User aResult) {
                ProgressDialog.hide(getSupportFragmentManager());
                CalrolixManager.getInstance().getAccountManager().saveUser(aResult);
                CalrolixManager.getInstance().trackEvent("new_user_created");
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            protected FragmentManager getFragmentManager() {
                return getSupportFragmentManager();
            }

            @Override
            protected void onCalrolixException(CalrolixException aException) {
                ProgressDialog.hide(getSupportFragmentManager());
                if (!isErrorDialogShown()) {
                    ErrorDialog.newInstance(aException).show(getSupportFragmentManager());
                }
            }
        });
    }
}
