package com.drarorio.settings;

import androidx.room.Dao;

/** The repository database's DAO for settings; nothing in the SDK calls a query on it, so it declares none. */
@Dao
public interface SettingsDao {
}
