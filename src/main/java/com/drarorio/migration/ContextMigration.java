package com.drarorio.migration;

import android.content.Context;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The repository database's migration from its first schema version, made with the app's context.
 * The schema has one version (no entity of it is named in the code), so this migration has no
 * step to run.
 */
public class ContextMigration extends Migration {

    private final Context context;

    public ContextMigration(Context context) {
        super(1, 2);
        this.context = context.getApplicationContext();
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
    }
}
