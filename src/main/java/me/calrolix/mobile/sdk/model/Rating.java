package me.calrolix.mobile.sdk.model;

/** The claimant's rating of the claim process as the service stored it. */
public class Rating {
    public long id;
    public long claimId;
    public Integer providerRating;
    public Integer calrolixRating;
    public String comment;
}
