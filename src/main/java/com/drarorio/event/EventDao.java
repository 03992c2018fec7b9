package com.drarorio.event;

import androidx.room.Dao;

/** The repository database's DAO for events; nothing in the SDK calls a query on it, so it declares none. */
@Dao
public interface EventDao {
}
