/*
 * Mutable event carrying a page number together with a club code and a postal code.
 */
package com.jalrazo.android.discounts.event.internal;

public class SetViewPageEvent {
  private int page;
  private String postalCode;
  private String clubCode;

  /**
   * The club code comes before the postal code in the arguments, the reverse of the field order,
   * so callers must pass them in this order.
   */
  public SetViewPageEvent(int page, String clubCode, String postalCode) {
    this.page = page;
    this.clubCode = clubCode;
    this.postalCode = postalCode;
  }

  public int getPage() {
    return page;
  }

  public void setPage(int page) {
    this.page = page;
  }

  public String getPostalCode() {
    return postalCode;
  }

  public void setPostalCode(String postalCode) {
    this.postalCode = postalCode;
  }

  public String getClubCode() {
    return clubCode;
  }

  public void setClubCode(String clubCode) {
    this.clubCode = clubCode;
  }
}
