package com.drarorio.session;

import androidx.room.Dao;

/** The repository database's DAO for sessions; nothing in the SDK calls a query on it, so it declares none. */
@Dao
public interface SessionDao {
}
