/*
 * Displays one Estimate: its cost in a text view, its PDF in a WebView, and an email button that
 * opens EmailEstimateDialog. On Honeycomb and later, loadPdf asks the API for the PDF bytes.
 * mPdfCallback writes them to the app files directory on a worker thread, then posts mLoadPdf to
 * the WebView, which sets up the WebView and opens a bundled viewer page. When that page finishes
 * loading, mWebClient passes it the file path and wires the page buttons. onPause clears the
 * WebView cache and deletes the saved file.
 */
package me.calrolix.mobile.app;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import me.calrolix.mobile.R;
import me.calrolix.mobile.sdk.model.Claim;
import me.calrolix.mobile.sdk.model.Estimate;
import me.calrolix.mobile.sdk.model.CalrolixException;

import timber.log.Timber;

/**
 * Shows the total of an Estimate and its PDF, and lets the user email the Estimate.
 */
public class EstimateFragment extends Fragment {
    /**
     * Tag under which show() places the fragment in the frame.
     */
    public static final String TAG = EstimateFragment.class.getSimpleName();

    /**
     * Prefixed with the canonical class name so the key cannot clash with other entries in the
     * same arguments bundle.
     */
    private static final String ARG_ESTIMATE = EstimateFragment.class.getCanonicalName() + ".ESTIMATE";

    /** The Estimate we are viewing. */
    private Estimate mEstimate;
    /**
     * Assigned in onCreateView. The download callback, both runnables and the page-finished
     * handler all use it, so they only work once the view exists.
     */
    private WebView mWebView;
    /** The View on which to display a spinner when downloading the PDF. */
    private View mPdfLoading;

    /**
     * The page buttons get click listeners only after the viewer page has finished loading, and
     * are hidden on the Google Docs path.
     */
    private ImageView mPagePrevious;
    private ImageView mPageNext;

    /**
     * Local copy written by writeToStorage. It is null until a write succeeds, set to null by a
     * failed write, and deleted in onPause.
     */
    private File mPdfFile;


    /**
     * Receives the PDF bytes from fetchEstimate. An error opens an ErrorDialog only when no error
     * dialog is already showing, and a retry simply calls loadPdf again.
     */
    private CalrolixCallback<byte[]> mPdfCallback = new CalrolixCallback<byte[]>() {

        @Override
        protected FragmentManager getFragmentManager() {
            return EstimateFragment.this.getFragmentManager();
        }

        @Override
        protected void onCalrolixException(CalrolixException aException) {
            if (!isErrorDialogShown()) {
                ErrorDialog.newInstance(aException).show(getFragmentManager());
            }
        }

        @Override
        protected void onRetry() {
            loadPdf();
        }

        // Set in onSuccess before the worker thread starts, so mSavePdf reads the bytes from the
        // latest download.
        byte[] mBytes;

        /** Saves the downloaded PDF and then loads it into the WebView. */
        private Runnable mSavePdf = new Runnable() {
            @Override
            public void run() {
                try {
                    // writeToStorage returns null for empty data or a failed write. That null is
                    // turned into an exception so it takes the same error path as a thrown write
                    // error.
                    mPdfFile = writeToStorage(mBytes);

                    if (mPdfFile != null) {
                        // This runnable runs on a worker thread, so posting to the WebView moves
                        // the setup and page load back to the UI thread.
                        mWebView.post(mLoadPdf);
                    } else {
                        throw new Exception("Could not save PDF!");
                    }
                } catch (Exception e) {
                    // Any failure is wrapped so it reaches the same error-dialog handling as API
                    // errors.
                    CalrolixException e1 = new CalrolixException(e);
                    onCalrolixException(e1);
                }
            }
        };

        @Override
        public void onSuccess(byte[] bytes) {
            mBytes = bytes;
            // The file write runs on a new thread rather than the thread that delivered the
            // result.
            new Thread(mSavePdf).start();
        }
    };

    @SuppressWarnings("ALL")
    /** Runnable used to finish loading the PDF in the WebView. */
    private Runnable mLoadPdf = new Runnable() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void run() {
            // JavaScript must be on because the viewer page and the later javascript: URLs drive
            // the PDF. File access lets the page read the local file, and universal access from
            // file URLs stays off on versions that have that setting.
            final WebSettings settings = mWebView.getSettings();

            settings.setJavaScriptEnabled(true);
            settings.setBuiltInZoomControls(true);
            settings.setAllowFileAccess(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                settings.setAllowFileAccessFromFileURLs(true);
                settings.setAllowUniversalAccessFromFileURLs(false);
            }

            // DOM storage, the database and the app cache are rooted in the app files directory.
            // The cache limit is 8 × 1024 × 1024 = 8,388,608 bytes.
            final String filesDir = getActivity().getFilesDir().getPath();
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setDatabasePath(filesDir + "/db/");
            settings.setAppCachePath(filesDir + "/cache/");
            settings.setAppCacheMaxSize(8 * 1024 * 1024);
            settings.setAppCacheEnabled(true);

            // Both clients are set before loadUrl so that mWebClient's onPageFinished fires for
            // the viewer page and hands it the PDF.
            mWebView.setWebChromeClient(mChromeClient);
            mWebView.setWebViewClient(mWebClient);
            mWebView.loadUrl("file:///android_asset/pdfviewer/index.html");
        }
    };

    private WebChromeClient mChromeClient = new WebChromeClient() {
        @Override
        public boolean onConsoleMessage(@NonNull ConsoleMessage consoleMessage) {
            // Forwards the page's console output to the debug log. Returning true marks each
            // message as handled.
            Timber.d("JS: %s", consoleMessage.message());
            return true;
        }
    };

    private WebViewClient mWebClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            Timber.i("Finished loading: %s", url);
            Timber.i("PDF: %s", mPdfFile.getAbsoluteFile());

            mWebView.loadUrl("javascript:loadPDF('file://" + mPdfFile.getAbsolutePath() + "')");
            // hide the spinner
            mPdfLoading.setVisibility(View.GONE);

            // The buttons call the page's onNextPage and onPrevPage functions. They are wired only
            // here, so taps before the viewer loads do nothing.
            mPageNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWebView.loadUrl("javascript:onNextPage()");
                }
            });
            mPagePrevious.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWebView.loadUrl("javascript:onPrevPage()");
                }
            });
        }
    };

    /** Listener attempting to email the Estimate.*/
    private View.OnClickListener mEmailEstimate = new View.OnClickListener() {
        /** Reports email sent. */
        Runnable mSentRunnable = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), R.string.ss_email_sent, Toast.LENGTH_LONG).show();
            }
        };

        // Opens the email dialog for the current Estimate with the sent toast as its positive
        // action, then records the click.
        @Override
        public void onClick(View v) {
            EmailEstimateDialog.newInstance(mEstimate)
                .setPositiveAction(mSentRunnable).show(getFragmentManager());

            CalrolixManager.getInstance().trackEvent("email_estimate_button_clicked");
        }
    };


    /**
     * Only the Claim's estimate goes into the arguments, as a Parcelable. onCreate reads it back
     * from there, including when the fragment is recreated.
     */
    public static EstimateFragment newInstance(Claim aClaim) {
        EstimateFragment frag = new EstimateFragment();

        Bundle args = new Bundle();
        args.putParcelable(ARG_ESTIMATE, aClaim.estimate);
        frag.setArguments(args);

        return frag;
    }

    /**
     * A null manager is ignored. Otherwise the fragment replaces whatever occupies
     * estimate_fragment_frame.
     */
    @SuppressWarnings("UnusedDeclaration")
    public void show(FragmentManager aMgr) {
        if (aMgr == null) {
            return;
        }

        aMgr.beginTransaction()
            .replace(R.id.estimate_fragment_frame, this, TAG)
            .commit();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreateView reads mEstimate.cost directly, so the fragment is expected to be built
        // through newInstance with an Estimate present.
        mEstimate = getArguments().getParcelable(ARG_ESTIMATE);

        CalrolixManager.getInstance().trackEvent("view_estimate_screen_viewed");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.ss_fragment_estimate, container, false);

        mWebView = (WebView) view.findViewById(R.id.estimate_pdf_view);
        mPagePrevious = (ImageView) view.findViewById(R.id.estimate_page_previous);
        mPageNext = (ImageView) view.findViewById(R.id.estimate_page_next);
        mPdfLoading = view.findViewById(R.id.estimate_loading_spinner);

        final TextView total = (TextView) view.findViewById(R.id.estimate_total_dollars);
        total.setText(getString(R.string.ss_estimate_total_format, mEstimate.cost));

        view.findViewById(R.id.estimate_email).setOnClickListener(mEmailEstimate);

        // Starting the load here means every newly created view fetches the PDF again.
        loadPdf();

        return view;
    }

    /**
     * Does nothing when there is no Estimate or no pdfUrl, which leaves the spinner showing.
     */
    private void loadPdf() {
    // download the PDF locally, or on older devices view it through Google Docs
        if ((mEstimate != null) && (mEstimate.pdfUrl != null)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // The call is asynchronous; the bytes or the error arrive in mPdfCallback.
                CalrolixManager.getInstance().api().fetchEstimate(
                    CalrolixManager.getInstance().getAccountManager().getUser(), mEstimate, mPdfCallback);
            } else {
                // On this path no file is written, so mPdfFile stays null and onPause has nothing
                // to delete; the spinner and page buttons are hidden.
                mPdfLoading.setVisibility(View.GONE);
                mPagePrevious.setVisibility(View.GONE);
                mPageNext.setVisibility(View.GONE);

                mWebView.getSettings().setJavaScriptEnabled(true);
                mWebView.loadUrl("https://docs.google.com/viewer?embedded=true&url=" + mEstimate.pdfUrl);
            }
        }
    }

    /**
     * Returns null for null or empty data and for any exception, which is logged. Otherwise it
     * writes estimate.pdf in the files directory, replacing any earlier copy, and returns that
     * file.
     */
    private File writeToStorage(byte[] aData) {
        File file = null;

        if ((aData != null) && (aData.length > 0)) {
            try {
                final File ext = getActivity().getFilesDir();
                file = new File(ext, "estimate.pdf");

                if (!file.exists()) {
                    file.mkdirs();
                    file.delete();
                }

                // Try-with-resources closes the stream, which flushes the buffer before the log
                // line. A failure while closing is caught by the outer handler.
                try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
                    out.write(aData);
                }
                Timber.d("Wrote: %s", file);
            } catch(Exception e) {
                Timber.w("ERROR '%s' writing to '%s'!", e.getMessage(), file);
                file = null;
            }
        }

        return file;
    }

    @Override
    public void onPause() {
        super.onPause();

        // if we've loaded the PDF locally, nuke it
        if (mWebView != null) {
            // Passing true also removes the WebView's disk cache files.
            mWebView.clearCache(true);
        }

        // Any failure to delete is only logged, and mPdfFile keeps its value.
        if (mPdfFile != null) {
            try {
                //noinspection ResultOfMethodCallIgnored
                mPdfFile.delete();
                Timber.d("PDF deleted.");
            } catch (Exception e) {
                Timber.w(e, "Failed to delete PDF!");
            }
        }
    }
}
