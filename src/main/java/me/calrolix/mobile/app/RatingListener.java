package me.calrolix.mobile.app;

/**
 * Receives -1 when cleared, otherwise the seek bar progress.
 */
interface RatingListener
{
    // Rating can be -1, 0 -> 10
    public void onRatingChanged(int aRating);
}
