/*
 * Names four leaderboards as a Thrift enum, each tied to the fixed integer that is sent on the
 * wire.
 */
package com.drarorio.api.v3.definition.services;

import org.apache.thrift.TEnum;

public enum LeaderBoardId implements TEnum {
   MONTHLY_CSR_POINTS(0),
   YEARLY_CSR_POINTS(1),
   MONTHLY_POINTS(2),
   YEARLY_POINTS(3);

   private final int value;

   private LeaderBoardId(int value) {
      this.value = value;
   }

   public final int getValue() {
      return this.value;
   }

   /**
    * Maps a wire integer back to its constant; any value outside 0 to 3 gives null rather than
    * throwing.
    */
   public static LeaderBoardId findByValue(int value) {
      switch(value) {
      case 0:
         return MONTHLY_CSR_POINTS;
      case 1:
         return YEARLY_CSR_POINTS;
      case 2:
         return MONTHLY_POINTS;
      case 3:
         return YEARLY_POINTS;
      default:
         return null;
      }
   }
}
