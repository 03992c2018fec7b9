package me.calrolix.mobile.sdk.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** A damage claim: the vehicle, the photos taken for it and, once written, its estimate. */
public class Claim extends Model {

    public enum Status {
        NEW,
        WAITING_ON_ESTIMATE,
        WAIT_ON_PAY,
        CLOSED_NEXT_STEPS,
        CLOSED_BY_CARRIER,
        FINISHED,
        RATED,
        CANCELLED
    }

    public long id;
    public String status;
    public Vehicle vehicle;
    public Long vehicleTypeId;
    public Estimate estimate;
    public boolean canViewEstimate;
    public List<Photo> photos = new ArrayList<>();

    /** The server's status text as a Status; a missing or unknown one counts as NEW. */
    public Status getStatus() {
        if (status != null) {
            try {
                return Status.valueOf(status.toUpperCase(Locale.US));
            } catch (IllegalArgumentException ignored) {
            }
        }
        return Status.NEW;
    }

    public static final Creator<Claim> CREATOR = creator(Claim.class);
}
