package me.calrolix.mobile.sdk.model;

/**
 * The estimate written for a claim: its total, the payout after the deductible, the settlement
 * chosen (status: open, deposit, check, booked, closed_by_carrier), the shop booked and the
 * mailing address a check goes to.
 */
public class Estimate extends Model {
    public long id;
    public long claimId;
    public String status;
    public double cost;
    public double amount;
    public String pdfUrl;
    public SettlementOptions settlementOptions;
    public Shop shop;
    public String address1;
    public String city;
    public String state;
    public String zip_code;

    public static final Creator<Estimate> CREATOR = creator(Estimate.class);
}
