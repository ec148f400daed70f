package org.welraria.mobile.database

object Migrations {
    /**
     * Room chains these by start and end version. An upgrade with no complete chain falls back to
     * recreating the tables.
     */
    val ALL = arrayOf(
        MIGRATION_0_1,
        MIGRATION_26_27,
        MIGRATION_27_28,
        MIGRATION_28_29,
        MIGRATION_29_30,
        MIGRATION_30_31,
        MIGRATION_31_32,
        MIGRATION_32_33,
        MIGRATION_33_34,
        MIGRATION_34_35,
        MIGRATION_35_36,
        MIGRATION_37_38,
        MIGRATION_38_39,
        MIGRATION_39_40,
        MIGRATION_40_41,
        MIGRATION_41_42
    )
}
