package me.calrolix.mobile.sdk.model;

/** Which settlements the carrier offers for an estimate: direct deposit, check, repair shop. */
public class SettlementOptions {
    public boolean eft;
    public boolean check;
    public boolean shop;

    public boolean hasSettlementOptions() {
        return eft || check || shop;
    }
}
