package me.calrolix.mobile.app;

/** The kind of settlement a claim has. */
enum SettlementType {
  /**
   * Order matters: SettlementFragment stores ordinal() in its arguments.
   */
  PAYOUT_REPAIR,
  DEPOSIT_CHECK
}
