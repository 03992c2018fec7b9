package com.drarorio.location;

import androidx.room.Dao;

/** The repository database's DAO for locations; nothing in the SDK calls a query on it, so it declares none. */
@Dao
public interface LocationDao {
}
