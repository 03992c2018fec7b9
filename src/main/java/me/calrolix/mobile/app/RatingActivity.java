/*
 * Collects one or two ratings for a claim, plus an optional comment, submits them, then moves the
 * user on to FinishedActivity. onCreate wires two RatingSeekBar and checkbox pairs that mirror
 * each other, so a ticked "not applicable" box and a rating of -1 mean the same thing. The finish
 * button runs mFinishedClicked, which either relaunches this activity carrying the bottom rating
 * as ARG_FIRST_RATING or calls checkRatings. checkRatings fetches the provider's comment threshold
 * off the UI thread, then either submits at once through mSendAppRating or asks for a comment
 * first. The shared PREF_RATING_SEEN preference, once set, makes onCreate and onResume skip
 * straight to FinishedActivity.
 */
package me.calrolix.mobile.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.calrolix.mobile.R;
import me.calrolix.mobile.sdk.ProviderUtil;
import me.calrolix.mobile.sdk.model.ABTest;
import me.calrolix.mobile.sdk.model.Claim;
import me.calrolix.mobile.sdk.model.Provider;
import me.calrolix.mobile.sdk.model.Rating;
import me.calrolix.mobile.sdk.model.CalrolixException;

import timber.log.Timber;

public class RatingActivity extends AbstractHeaderActivity
{
    /**
     * Required claim from the launching intent; it is passed on to FinishedActivity, to a
     * follow-up RatingActivity and to the rating request.
     */
    private Claim mClaim;
    /**
     * Rating carried in from a previous instance through ARG_FIRST_RATING; null when this instance
     * was launched without it, which is how the code tells a first screen from a follow-up.
     */
    private Integer mFirstRating;
    /**
     * Ratings chosen by checkRatings are kept in fields so that mSendAppRating can read them
     * later, whether it runs at once, from the comment dialog's button or from the error dialog's
     * retry.
     */
    private Integer mFirstRatingToSend;
    private Integer mSecondRatingToSend;
    /**
     * Set only when checkRatings shows the comment dialog; mSendAppRating reads the comment from
     * it and sends null while it is unset.
     */
    private RatingFeedbackDialog mCommentDialog;
    private CheckBox mTopRatingCheckbox;
    private CheckBox mBottomRatingCheckbox;
    private RatingSeekBar mTopSeekbar;
    private RatingSeekBar mBottomSeekbar;
    private TextView mTopQuestionTextView;
    private TextView mBottomQuestionTextView;
    private TextView mNextButton;
    private RelativeLayout mTopContainer;
    /**
     * Stays null while checkABTests finds no test, which sends checkRatings and mFinishedClicked
     * down their no-test branches.
     */
    private ABTest mInProgressTest;

    /**
     * Flag in the account manager's preferences; it is set when both ratings are skipped or a
     * submission starts or succeeds, and read on create and resume to bypass this screen.
     */
    public static final String PREF_RATING_SEEN = "rating_view_seen";
    public static final String ARG_FIRST_RATING = "first_rating";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mClaim = getIntent().getParcelableExtra(CalrolixData.EXTRA_CLAIM_PARCEL);


        if (mClaim == null)
        {
            throw new IllegalStateException("Claim must be provided!");
        }

        // The extra is read only when present, so a missing extra leaves mFirstRating null rather
        // than 0.
        if (getIntent().hasExtra(ARG_FIRST_RATING))
        {
            mFirstRating = getIntent().getIntExtra(ARG_FIRST_RATING, 0);
        }

        // Already rated: open FinishedActivity and finish without inflating the layout, so none of
        // the view fields below are assigned.
        if (CalrolixManager.getInstance().getAccountManager().prefs().getBoolean(PREF_RATING_SEEN, false))
        {
            gotoFinished();
        }
        else
        {
            setTitle(R.string.ss_rating_title);
            setContentView(R.layout.ss_activity_rating);
            CalrolixManager.getInstance().trackEvent("rating_screen_viewed");

            setLeftActionBarItem(R.string.ss_back, mBackClickListener);

            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Converts the height to density-independent pixels: 1280 px at density 2.0 gives 640
            // dip and keeps the header, while 800 px at 2.0 gives 400 dip and hides it.
            final float dipHeight = displayMetrics.heightPixels / displayMetrics.density;
            Timber.i("height = %d, density = %.1f, dipHeight = %.2f",
                    displayMetrics.heightPixels, displayMetrics.density, dipHeight);
            if (dipHeight <= 480)
            {
                findViewById(R.id.rating_header_success).setVisibility(View.GONE);
            }

            findViewById(R.id.rating_finished_button).setOnClickListener(mFinishedClicked);
            mTopRatingCheckbox = (CheckBox) findViewById(R.id.top_rating_not_applicable_checkbox);
            // The checkbox listeners read the seek bar fields only when clicked, after onCreate
            // has assigned them. Checking passes -1, which clears the bar's touched state so
            // getRating returns -1; unchecking sets the bar to its maximum.
            mTopRatingCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Timber.i("checkbox checked: %b", mTopRatingCheckbox.isChecked());
                    mTopSeekbar.setRating(mTopRatingCheckbox.isChecked() ? -1 : mTopSeekbar.getMax());
                }
            });

            mBottomRatingCheckbox = (CheckBox) findViewById(R.id.bottom_rating_not_applicable_checkbox);
            mBottomRatingCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBottomSeekbar.setRating(mBottomRatingCheckbox.isChecked() ? -1 : mBottomSeekbar.getMax());
                }
            });

            mTopSeekbar = (RatingSeekBar) findViewById(R.id.top_rating_seek_bar);
            // Keeps the checkbox in step with the bar: a negative rating ticks it and a rating of
            // 0 or more clears it.
            mTopSeekbar.setRatingListener(new RatingListener() {
                @Override
                public void onRatingChanged(int aRating) {
                    Timber.i("onRatingChanged(%d)", aRating);
                    mTopRatingCheckbox.setChecked(aRating < 0);
                }
            });

            mBottomSeekbar = (RatingSeekBar) findViewById(R.id.bottom_rating_seek_bar);
            mBottomSeekbar.setRatingListener(new RatingListener() {
                @Override
                public void onRatingChanged(int aRating) {
                    mBottomRatingCheckbox.setChecked(aRating < 0);
                }
            });

            mTopQuestionTextView = (TextView) findViewById(R.id.top_rating_question);
            mBottomQuestionTextView = (TextView) findViewById(R.id.bottom_rating_question);
            mNextButton = (TextView) findViewById(R.id.rating_finished_button_textview);
            mTopContainer = (RelativeLayout) findViewById(R.id.top_rating_container);
            
            checkABTests();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Another instance may have set the flag in the meantime, such as the follow-up
        // RatingActivity this one launched, so an instance left in the back stack moves on when it
        // comes back to the front.
        if (CalrolixManager.getInstance().getAccountManager().prefs().getBoolean(PREF_RATING_SEEN, false))
        {
            gotoFinished();
        }
    }

    // No A/B test is currently supplied, so the double slider layout is always used
    private void checkABTests() {
        ABTest insuranceMobileAbTest = null;

        if (insuranceMobileAbTest == null) {
            setupSliderQuestions(true);
            setupButtonText(true);
        } else {
            //test the hypothesis
            mInProgressTest = insuranceMobileAbTest;
            // Boolean.valueOf gives true only for "true" in any case; any other value selects the
            // single-slider layout.
            boolean shouldShowDoubleSliders = Boolean.valueOf(insuranceMobileAbTest.variation.value);

            if (!shouldShowDoubleSliders) {
                setupSliderQuestions(shouldShowDoubleSliders);
                setupButtonText(shouldShowDoubleSliders);
                removeTopSlider();
            }
        }
    }


    /**
     * A follow-up screen puts the provider-specific question under the bottom bar. A single-slider
     * first screen puts the general question there. The two-slider layout shows the general
     * question on top and the provider question below.
     */
    private void setupSliderQuestions(boolean hypothesisConfirmed){

        if (mFirstRating != null) {
            mBottomQuestionTextView.setText(calrolixRatingQuestion());
        } else if (!hypothesisConfirmed) {
                mBottomQuestionTextView.setText(providerRatingQuestion());
        } else {
            mTopQuestionTextView.setText(providerRatingQuestion());
            mBottomQuestionTextView.setText(calrolixRatingQuestion());
        }
    }

    /**
     * The finish label reads as a final step on a follow-up screen or with both sliders, and as a
     * next step only on a single-slider first screen that will open a follow-up.
     */
    private void setupButtonText(boolean hypothesisConfirmed) {
        if (mFirstRating != null || hypothesisConfirmed) {
            mNextButton.setText(getString(R.string.ss_rating_finished));
        } else {
            mNextButton.setText(getString(R.string.ss_estimate_next_step));
        }
    }

    /**
     * Replaces the top container's contents with a centred logo. The top seek bar is detached but
     * still referenced.
     */
    private void removeTopSlider() {
        //Remove the top layout to turn into a quick survey
        final ImageView logoImageView = new ImageView(this);
        final RelativeLayout.LayoutParams logoParams =
                new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        logoParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        logoImageView.setImageDrawable(getResources().getDrawable(R.drawable.ss_logo));
        logoImageView.setLayoutParams(logoParams);
        mTopContainer.removeAllViews(); //add image view back and background color
        mTopContainer.addView(logoImageView);
        mTopContainer.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    private String providerRatingQuestion() {
        return getString(R.string.ss_rating_question);
    }

    /**
     * Returns the provider's question from ProviderUtil, or null when there is no provider or it
     * has no such question.
     */
    private String calrolixRatingQuestion() {
        final Provider provider = CalrolixData.getProvider();
        if (provider != null && ProviderUtil.getCalrolixQuestion(provider) != null) {
            return ProviderUtil.getCalrolixQuestion(provider);
        }
        return null;
    }

    /**
     * Turns the slider values into nullable ratings, with -1 (not applicable) becoming null, then
     * decides how to submit them.
     */
    private void checkRatings()
    {
        final Integer firstRating;
        final Integer secondRating;
        if (mInProgressTest == null) {
            //No test, Standard use of both sliders
            firstRating = (mTopSeekbar.getRating() == -1) ? null : mTopSeekbar.getRating();
            secondRating = (mBottomSeekbar.getRating() == -1) ? null : mBottomSeekbar.getRating();
        } else if (Boolean.valueOf(mInProgressTest.variation.value)) {
            //Test was true, both sliders
            firstRating = (mTopSeekbar.getRating() == -1) ? null : mTopSeekbar.getRating();
            secondRating = (mBottomSeekbar.getRating() == -1) ? null : mBottomSeekbar.getRating();
        } else if (mFirstRating != null) {
            //First Rating followed up with this screen, Single slider/ many questions
            firstRating = (mFirstRating == -1) ? null : mFirstRating;
            secondRating = (mBottomSeekbar.getRating() == -1) ? null : mBottomSeekbar.getRating();
        } else {
            //No first rating, but a single slider
            firstRating = null;
            secondRating = (mBottomSeekbar.getRating() == -1) ? null : mBottomSeekbar.getRating();
        }

        // When both ratings are not applicable, nothing is sent and the screen is marked as seen,
        // so it is skipped from now on.
        if (firstRating == null && secondRating ==null) {
            CalrolixManager.getInstance().getAccountManager().prefs()
                    .edit().putBoolean(PREF_RATING_SEEN, true).apply();
            gotoFinished();
            return;
        }

        // The provider is fetched off the UI thread, and the rest runs back on it.
        new AsyncTask<Void, Void, Integer>()
        {
            @Override
            protected Integer doInBackground(Void... aParams)
            {
                // Stays -1 if the provider call throws, so every non-null rating counts as above
                // the threshold.
                int showCommentThreshold = -1;
                try
                {
                    final Provider provider = CalrolixManager.getInstance().api().synchronous().getProvider();

                    showCommentThreshold = provider.npsShowCommentThreshold;
                }
                catch (CalrolixException e)
                {
                    Timber.e(e, "Failed to getInstance Provider!");
                }
                return showCommentThreshold;
            }

            @Override
            protected void onPostExecute(Integer showCommentThreshold)
            {
                // The ratings are stored here, on the UI thread, just before mSendAppRating may
                // read them.
                mFirstRatingToSend = firstRating;
                mSecondRatingToSend = secondRating;

                Timber.d("NPS show comment threshold = %d", showCommentThreshold);
                // Submits without asking for a comment only when both ratings are present and
                // above the threshold. With a threshold of 8, ratings 9 and 10 are sent straight
                // away, while 9 and 7, or 9 and not applicable, open the comment dialog first.
                if (firstRating != null && firstRating > showCommentThreshold
                        && secondRating != null && secondRating > showCommentThreshold)
                {
                    mSendAppRating.run();
                }
                else
                {
                    // The dialog's positive button runs mSendAppRating, which then reads the typed
                    // comment through mCommentDialog.
                    mCommentDialog = RatingFeedbackDialog.newInstance();
                    mCommentDialog.setPositiveButton(R.string.ss_rating_finished, mSendAppRating)
                            .show(getSupportFragmentManager());
                }
            }
        }.execute();
    }

    private void gotoFinished()
    {
        // Passes the claim on and finishes this activity, so back navigation does not return to
        // the rating screen.
        final Intent finished = new Intent(RatingActivity.this, FinishedActivity.class);
        finished.putExtra(CalrolixData.EXTRA_CLAIM_PARCEL, mClaim);
        startActivity(finished);
        finish();
    }

    private View.OnClickListener mFinishedClicked = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // If they didn't see the double slider question, show the question
            boolean singleQuestionFlow = true;

            if (mInProgressTest != null) {
                singleQuestionFlow = Boolean.valueOf(mInProgressTest.variation.value);
            }

            // Only a first screen whose test variation is false opens a follow-up, carrying the
            // bottom bar's rating, possibly -1, as ARG_FIRST_RATING. This instance is not finished
            // and stays in the back stack.
            if (!singleQuestionFlow && mFirstRating == null) {
                final Intent ratingIntent = new Intent(RatingActivity.this, RatingActivity.class);
                final int rating = mBottomSeekbar.getRating();

                ratingIntent.putExtra(RatingActivity.ARG_FIRST_RATING, rating);
                ratingIntent.putExtra(CalrolixData.EXTRA_CLAIM_PARCEL, mClaim);
                startActivity(ratingIntent);


            } else {
                checkRatings();
            }
        }
    };

    private View.OnClickListener mBackClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            onBackPressed();
        }
    };

    /**
     * Submits the stored ratings and optional comment. PREF_RATING_SEEN is set before the request
     * is made, so a later resume of any instance skips the screen even while the request is still
     * running.
     */
    private Runnable mSendAppRating = new Runnable()
    {
        @Override
        public void run()
        {
            CalrolixManager.getInstance().hideKeyboard(findViewById(android.R.id.content));
            CalrolixManager.getInstance().getAccountManager().prefs()
                    .edit().putBoolean(PREF_RATING_SEEN, true).apply();
            CalrolixManager.getInstance().trackEvent("clicked_submit_rating_button");
            ProgressDialog.newInstance(R.string.ss_rating_sending)
                    .show(getSupportFragmentManager());

            final String comment = mCommentDialog != null ? mCommentDialog.getComment() : null;

            CalrolixManager.getInstance().api().rateClaimProcess(
                    CalrolixManager.getInstance().getAccountManager().getUser(), mClaim,
                    mFirstRatingToSend, mSecondRatingToSend, comment, mRatingCallback);
        }
    };

    /**
     * On success the flag is set again and the user moves on. On failure the progress dialog is
     * removed and, unless an error dialog is already showing, one is shown whose retry reruns
     * mSendAppRating.
     */
    private CalrolixCallback<Rating> mRatingCallback = new CalrolixCallback<Rating>()
    {
        @Override
        public void onSuccess(Rating aResult)
        {
            ProgressDialog.hide(getSupportFragmentManager());
            CalrolixManager.getInstance().getAccountManager().prefs().edit()
                    .putBoolean(PREF_RATING_SEEN, true).apply();

            gotoFinished();
        }

        @Override
        protected android.support.v4.app.FragmentManager getFragmentManager()
        {
            return getSupportFragmentManager();
        }

        @Override
        protected void onCalrolixException(CalrolixException aException)
        {
            ProgressDialog.hide(getSupportFragmentManager());

            if (!isErrorDialogShown())
            {
                ErrorDialog.newInstance(aException)
                        .setRetryAction(mSendAppRating)
                        .show(getSupportFragmentManager());
            }
        }

        @Override
        protected void onRetry()
        {
            mSendAppRating.run();
        }
    };
}
