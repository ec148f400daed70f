/*
 * Room migration from schema version 41 to 42 that adds the chatWhiteList table; IF NOT EXISTS
 * lets it run without error when the table already exists.
 */
package org.welraria.mobile.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDatabase_AutoMigration_41_42_Impl extends Migration {
  public AppDatabase_AutoMigration_41_42_Impl() {
    super(41, 42);
  }

  @Override
  public void migrate(SupportSQLiteDatabase database) {
    database.execSQL("CREATE TABLE IF NOT EXISTS `chatWhiteList` (`link` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lruTime` INTEGER NOT NULL)");
  }
}
