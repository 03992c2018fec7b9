package com.drarorio.trip;

import androidx.room.Dao;

/** The repository database's DAO for trips; nothing in the SDK calls a query on it, so it declares none. */
@Dao
public interface TripDao {
}
