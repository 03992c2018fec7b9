/*
 * Runs biometric sign-in for the hosting activity and hands the stored sign-in token to the web
 * layer when it succeeds. Construction creates an AndroidKeyStore AES/CBC key that requires user
 * authentication. Each launchFingerprintLogin builds a fresh BiometricPrompt and
 * FingerprintUiHelper, initialises the cipher with that key and shows the prompt with the cipher
 * wrapped in a CryptoObject. The prompt's anonymous callback sends success to
 * onFingerprintAuthenticated, unrecognised attempts to a counter that offers a retry dialog at
 * three, lockout to a device-credential dialog, and cancel or the negative button to password
 * login. The Context is cast to FragmentActivity and ICSWebViewActivity, so it must be both.
 */
package com.elririo.omv.support;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.elririo.omv.R;
import com.elririo.omv.model.NativeToJSController;
import com.elririo.omv.view.FingerPrintLockedCallback;
import com.elririo.omv.view.ICSWebViewActivity;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * Implements FingerprintUiHelper.Callback so the helper built in initFingerprintView can report
 * back to this object.
 */
@RequiresApi(api = Build.VERSION_CODES.P)
public class BiometricAuthManager implements FingerprintUiHelper.Callback {
    private BiometricPrompt.CryptoObject cryptoObject;
    private FingerprintUiHelper.FingerprintUiHelperBuilder mFingerprintUiHelperBuilder;
    private BiometricPrompt mBiometricPrompt = null;
    private FingerprintUiHelper mFingerprintUiHelper;
    /**
     * Unrecognised attempts since the last launch whose cipher setup succeeded. The third one
     * triggers the retry dialog.
     */
    private int fingerPrintFailedCount;
    private KeyGenerator mKeyGenerator;
    private KeyStore mKeyStore;
    private Cipher mCipher;
    private KeyguardManager keyguardManager;
    private AlertDialog alertDialog;
    private Context mContext;
    /**
     * Alias under which createKey generates the key and from which initCipher reads it back.
     */
    private String secretKeyName = "icsfingerprintsecretkey";
    /**
     * Set only after a non-empty token has been fetched, and cleared by onUsePassword. A repeated
     * success only adds a log line.
     */
    private boolean isFingerprintAuthenticated = false;
    private FingerPrintLockedCallback mFingerPrintLockedCallback;
    private String partner_app_name;

    /**
     * Writes the failure callbacks' messages to the log file through LogUtils.
     */
    LogUtils loginUitls;

    /**
     * The key is created here, so it exists in the keystore before the first
     * launchFingerprintLogin reads it.
     */
    public BiometricAuthManager(Context context, FingerPrintLockedCallback fingerPrintLockedCallback) {
        loginUitls = LogUtils.getInstance(context);
        this.mContext = context;
        this.mFingerPrintLockedCallback = fingerPrintLockedCallback;
        initFingerprintManager();
    }

    private String getSecretKeyName() {
        return this.secretKeyName;
    }

    public void initFingerprintManager() {
        // The same alias is used on every call, so createKey replaces the earlier key and
        // initCipher only ever uses the key from the latest call.
        // Without USE_FINGERPRINT, the keystore, generator and cipher fields are left as they were
        // and no key is created.
        if (ContextCompat.checkSelfPermission(this.mContext, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
            try {
                mKeyStore = KeyStore.getInstance("AndroidKeyStore");
            } catch (KeyStoreException e) {
                notifyError(e,"Exception while getting keystore instance:"+ e.getLocalizedMessage());
            }
            try {
                mKeyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            } catch (NoSuchAlgorithmException e) {
                notifyError(e,"NoSuchAlgorithmException while generating key:"+ e.getLocalizedMessage());
            } catch (NoSuchProviderException e) {
                notifyError(e,"NoSuchProviderException while generating key:"+ e.getLocalizedMessage());
            }
            try {
                mCipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            } catch (NoSuchAlgorithmException e) {
                notifyError(e,"NoSuchAlgorithmException while generating key:"+ e.getLocalizedMessage());
            } catch (NoSuchPaddingException e) {
                notifyError(e,"NoSuchPaddingException while generating key:"+ e.getLocalizedMessage());
            }
            createKey();
        }
    }

    /**
     * Builds a new prompt and helper on every call, including retries, and replaces the previous
     * ones. The main executor runs the callbacks on the UI thread, so they can open dialogs
     * directly.
     */
    private void initFingerprintView()
    {
        Executor executor = ContextCompat.getMainExecutor(mContext);
        mBiometricPrompt = new BiometricPrompt((FragmentActivity) mContext, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                //Error dialogs for BiometricPrompt
                if(errorCode == BiometricPrompt.ERROR_LOCKOUT ||  errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT)
                {
                    mFingerprintUiHelper.stopListening();
                    fingerprintAuthenticationFailed(mContext.getString(R.string.fingerprint_locked_dialog_title));
                }
                else if(errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON || errorCode == BiometricPrompt.ERROR_USER_CANCELED)
                {
                    onUsePassword();
                }
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                onFingerprintAuthenticated();
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                // Each unrecognised attempt reaches the counter in onFingerprintAuthFailed.
                onFingerprintAuthFailed(mContext.getResources().getString(R.string.fingerprint_not_recognized));
            }
        });

        mFingerprintUiHelperBuilder = new FingerprintUiHelper.FingerprintUiHelperBuilder(mBiometricPrompt);
        // The helper keeps the prompt passed to build, which is the same one given to the builder.
        mFingerprintUiHelper = mFingerprintUiHelperBuilder.build(this,mBiometricPrompt);
    }

    /**
     * Returns true only when the key under the alias exists and the cipher initialises with it. A
     * missing key or any listed checked exception gives false, and launchFingerprintLogin then
     * shows nothing.
     */
    private boolean initCipher(Context context) {
        // Re-runs setup when an earlier run left the keystore or cipher unset, for example when
        // permission was missing at construction.
        if(mKeyStore == null || mCipher == null)
            initFingerprintManager();

        try {
            // An AndroidKeyStore instance must be loaded before getKey can read from it.
            mKeyStore.load(null);
            SecretKey key = (SecretKey)mKeyStore.getKey(getSecretKeyName(), null);
            boolean validKey = (key != null);
            if(validKey){
                // The key was generated with user authentication required, so it is handed to the
                // prompt through a CryptoObject rather than used directly here.
                this.mCipher.init(Cipher.ENCRYPT_MODE, key);
                return true;
            }
        } catch (KeyStoreException e) {
            return false;
        } catch (CertificateException e) {
            return false;
        } catch (UnrecoverableKeyException e) {
            return false;
        } catch (IOException e) {
            return false;
        } catch (NoSuchAlgorithmException e) {
            return false;
        } catch (InvalidKeyException e) {
            return false;
        }
        return false;
    }

    /**
     * Returns without doing anything unless both the keystore and the generator were obtained.
     */
    private void createKey() {
        if (mKeyStore == null || mKeyGenerator == null)
            return;
        try {
            mKeyStore.load(null);

            // Block mode and padding must match the cipher transformation in
            // initFingerprintManager. If they did not, cipher init would throw InvalidKeyException
            // and initCipher would return false.
            mKeyGenerator.init(new KeyGenParameterSpec.Builder(getSecretKeyName(), KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());

            mKeyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException | CertificateException | IOException exc) {
            // Generation errors are only logged, so a launch that follows finds no key and shows
            // no prompt.
            android.util.Log.d("BiometricAuth","Exception : " + exc.getLocalizedMessage());
        }
    }

    /**
     * Only the description reaches the debug log.
     */
    private void notifyError(Exception exception,String description) {
        android.util.Log.d("BiometricAuthManager",description);
    }

    /**
     * Supplies the argument formatted into the prompt title. If it is never set, that argument is
     * null.
     */
    public void setAppName(String appName) {
        this.partner_app_name = appName;
    }

    public void launchFingerprintLogin()
    {
        // The title is built before any check, so it is formatted even when no prompt is shown.
        String title = String.format(mContext.getString(R.string.fingerprint_dialog_title),partner_app_name);
        initFingerprintView();
        // If the cipher cannot be prepared, no prompt appears and no callback fires.
        if(initCipher(this.mContext)) {
            // The reset gives each launch, including a retry from the failure dialog, three fresh
            // attempts.
            fingerPrintFailedCount = 0;
            cryptoObject = new BiometricPrompt.CryptoObject(this.mCipher);
            BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                    .setTitle(title)
                    .setDescription(mContext.getString(R.string.fingerprint_desc))
                    .setNegativeButtonText(mContext.getString(R.string.fingerprint_login_use_password))
                    .build();

            // startListening may still return silently if BiometricManager reports no usable
            // biometric.
            mFingerprintUiHelper.startListening(this.cryptoObject,mContext, promptInfo);
        }
    }

    @Override
    public void onFingerprintAuthenticated() {
        if(isFingerprintAuthenticated)
            ((ICSWebViewActivity)mContext).logMessage(false, "onFingerprintAuthenticated:"+"Fingerprint already authenticated success", true);

        mFingerprintUiHelper.stopListening();
        android.util.Log.d("BiometricAuth","Fingerprint auth success");
        ((ICSWebViewActivity)mContext).logMessage(false, "onFingerprintAuthenticated:"+"Fingerprint auth success", true);
        String token = null;
        // A RuntimeException from the token fetch is treated like a missing token: an error dialog
        // whose OK button leads to password login.
        try {
            token = KeyStoreUtils.getInstance().fetchToken(mContext);
        } catch (RuntimeException re) {
            ((ICSWebViewActivity)mContext).logMessage(false, "onFingerprintAuthenticated:"+"Fingerprint touch token exception", true);
            if (null != this.mContext) {
                fingerprintAuthFailed(mContext.getString(R.string.error_generic_error_message));
            }

            return;
        }

        // TextUtils.isEmpty treats null and "" alike, so both end in the generic error dialog.
        if (TextUtils.isEmpty(token)) {
            ((ICSWebViewActivity)mContext).logMessage(false, "onFingerprintAuthenticated:"+"Fingerprint touch token null or empty", true);
            fingerprintAuthFailed(mContext.getString(R.string.error_generic_error_message));
            return;
        } else {
            isFingerprintAuthenticated = true;
            ((ICSWebViewActivity)mContext).logMessage(false, "onFingerprintAuthenticated:"+"Fingerprint touch token valid", true);
            // The token goes to the web layer only on this path, after the flag has been set.
            NativeToJSController.sendBioMetricLoginInfo(mContext, isFingerprintAuthenticated, token);
        }

    }

    /**
     * Only logs. No dialog or state change follows a helper-reported error.
     */
    @Override
    public void onFingerprintAuthError(String errMsg) {
        android.util.Log.d("BiometricAuth","onFingerprintAuthError : " + errMsg);
        loginUitls.writeToFile("onFingerprintAuthError: " + errMsg, (ICSWebViewActivity) mContext);
    }

    /**
     * Counts each unrecognised attempt. For example, the first and second only log (count 1, then
     * 2), and the third stops the prompt and shows the retry dialog. Because the test is equality,
     * later failures before a relaunch do not show it again.
     */
    @Override
    public void onFingerprintAuthFailed(String errMsg) {
        loginUitls.writeToFile("onFingerprintAuthFailed: " + errMsg, mContext);
        android.util.Log.d("BiometricAuthManager","onFingerprintAuthFailed : " + errMsg + ":"+ fingerPrintFailedCount);
        fingerPrintFailedCount++;
        if(fingerPrintFailedCount == 3)
        {
            mFingerprintUiHelper.stopListening();
            fingerprintAuthenticationFailedForLoginFailure(mContext.getString(R.string.fingerprint_failure_dialog_title));
        }
    }

    /**
     * Stops the prompt, clears the authenticated flag and hands control to the activity's password
     * login.
     */
    public void onUsePassword() {
        mFingerprintUiHelper.stopListening();
        isFingerprintAuthenticated = false;
        ((ICSWebViewActivity)mContext).loginWithPassword();
    }

    /**
     * Error dialog whose OK button dismisses it and falls back to password login.
     */
    private void fingerprintAuthFailed(String dialogMessage) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onUsePassword();
            }
        };

        FingerprintLoginUtils.showDialog(mContext, "", dialogMessage, dialogClickListener);
    }

    /**
     * Lockout dialog. Enter asks KeyguardManager for a confirm-device-credential intent and passes
     * it with request code 1004 to the locked callback. On a device without a secure lock, the
     * click only closes the dialog.
     */
    private void fingerprintAuthenticationFailed(String title) {
        alertDialog = new AlertDialog.Builder(mContext)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(mContext.getResources().getString(R.string.fingerprint_locked_dialog_message))
                .setPositiveButton(mContext.getResources().getString(R.string.fingerprint_locked_dialog_enter),
                        (dialog, which) -> {
                            this.keyguardManager = (KeyguardManager) mContext.getSystemService(Service.KEYGUARD_SERVICE);
                            if (this.keyguardManager.isDeviceSecure()) {
                                Intent intent = this.keyguardManager.createConfirmDeviceCredentialIntent(title, mContext.getResources().getString(R.string.fingerprint_locked_dialog_message));
                                mFingerPrintLockedCallback.showFingerprintHardwareDialog(intent, 1004);
                            }
                        })
                .setNegativeButton(mContext.getResources().getString(R.string.fingerprint_locked_dialog_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                .create();
        alertDialog.show();
        // The dialog's buttons exist only after it is shown, so the caps setting follows show().
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
    }


    /**
     * Retry dialog shown after three unrecognised attempts. Retry reruns the whole launch with a
     * new prompt, cipher setup and counter reset. Cancel closes the dialog and leaves no prompt
     * running.
     */
    private void fingerprintAuthenticationFailedForLoginFailure(String title) {

        alertDialog = new AlertDialog.Builder(mContext)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(mContext.getResources().getString(R.string.fingerprint_failure_dialog_message))
                .setPositiveButton(mContext.getResources().getString(R.string.fingerprint_failure_dialog_retry),
                        (dialog, which) -> {
                            launchFingerprintLogin();
                        })
                .setNegativeButton(mContext.getResources().getString(R.string.fingerprint_failure_dialog_cancel),
                        (dialog, which) -> {
                            dialog.cancel();
                        })
                .create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
    }
}
