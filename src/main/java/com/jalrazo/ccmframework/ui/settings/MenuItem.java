/*
 * Holds one settings row: its title, its kind (header, item or logout button) and its settings
 * item type. Equality and hashing use only the title and the kind.
 */
package com.jalrazo.ccmframework.ui.settings;

import com.jalrazo.ccmframework.ui.settings.fragments.SettingsItemType;

public class MenuItem {

  String mItemTitle;
  Type mType;
  SettingsItemType mSettingsItemType;

  public MenuItem(String title, Type type, SettingsItemType settingsItemType) {
    mItemTitle = title;
    mType = type;
    mSettingsItemType = settingsItemType;
  }

  public Type getType() {
    return mType;
  }

  public String getTitle() {
    return mItemTitle;
  }

  public SettingsItemType getSettingsItemType() {
    return mSettingsItemType;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // getClass() rather than instanceof, so a subclass instance never equals a plain MenuItem.
    if (o == null || getClass() != o.getClass()) return false;

    MenuItem menuItem = (MenuItem) o;

    // mSettingsItemType is not compared, so rows with the same title and kind but different
    // settings types are equal. A null title matches only another null title.
    if (mItemTitle != null ? !mItemTitle.equals(menuItem.mItemTitle) : menuItem.mItemTitle != null)
      return false;
    return mType == menuItem.mType;

  }

  @Override
  public int hashCode() {
    // Hashes the same two fields equals compares, so equal items share a hash. A null title and a
    // null type give 0.
    int result = mItemTitle != null ? mItemTitle.hashCode() : 0;
    result = 31 * result + (mType != null ? mType.hashCode() : 0);
    return result;
  }

  public enum Type {
    Header,
    Item,
    LogoutButton
  }

}
