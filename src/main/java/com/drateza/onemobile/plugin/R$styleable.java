/*
 * Styleable attribute arrays, each holding one attribute ID. OneMobileWidgetTF_typeface is index
 * 0, used to read the typeface attribute out of OneMobileWidgetTF.
 */
package com.drateza.onemobile.plugin;

public abstract class R$styleable {
  public static int[] OneMobileInputErrorState = new int[] {
          2130969811
  };

  public static int[] OneMobileInputValidState = new int[] {
          2130969815
  };

  public static int OneMobileWidgetTF_typeface = 0;

  public static int[] OneMobileWidgetTF = new int[] {
          2130970060
  };
}
