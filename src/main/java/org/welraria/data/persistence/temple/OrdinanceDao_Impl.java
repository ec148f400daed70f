/*
 * Stores and reads temple ordinance data in a Room SQLite database: ordinances, reservation cards,
 * the cross references that link cards to ordinances, per-person ordinance list rows, and the
 * display status reasons attached to each ordinance. The constructor builds insertion, deletion
 * and update adapters and shared prepared statements once, and each single-step write method runs
 * one of them inside a transaction on a coroutine. The composite writes (both upserts,
 * insertFullCard, the three-argument insertOrdinanceList and insertOrdinanceWithReasons) run the
 * superclass method inside one withTransaction block, so all of its steps commit or roll back
 * together. Reads turn cursor rows back into entities, and getOrdinanceList builds a nested
 * result: the list row for a person, that person's ordinances each with its reasons, and the
 * matching row from the fanChartPerson table. Enum columns hold the constant names through private
 * converters, and the write and read directions must list the same names.
 */
package org.welraria.data.persistence.temple;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.welraria.data.persistence.person.PersonDao;
import org.welraria.data.persistence.person.PersonEntity;
import org.welraria.shared.constants.temple.AssignmentType;
import org.welraria.shared.constants.temple.RollupStatus;

/**
 * Implements every abstract member of OrdinanceDao against the single RoomDatabase passed in; all
 * adapters and statements below are bound to that database for the life of the instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OrdinanceDao_Impl extends OrdinanceDao {
  // Database that every adapter, shared statement and query in this class runs on; all
  // beginTransaction and endTransaction calls pair up on this object.
  private final RoomDatabase __db;

  // Writes one ordinance row per entity with INSERT OR ABORT across all 34 columns; on a
  // constraint conflict the statement throws, the calling method skips setTransactionSuccessful,
  // and the enclosing transaction rolls back.
  private final EntityInsertionAdapter<OrdinanceEntity> __insertionAdapterOfOrdinanceEntity;

  // Writes reservation cards with INSERT OR REPLACE, so a card that conflicts with an existing row
  // on a unique or primary key removes that row and takes its place instead of failing.
  private final EntityInsertionAdapter<ReservationCardEntity> __insertionAdapterOfReservationCardEntity;

  // Writes one link row per call, pairing a text card id with a numeric ordinance id in
  // cardOrdinanceCrossRef; it uses OR ABORT, so a duplicate fails only where the table declares a
  // constraint that it breaks.
  private final EntityInsertionAdapter<ReservationCardOrdinanceCrossRef> __insertionAdapterOfReservationCardOrdinanceCrossRef;

  // Writes the per-person list row; its two enum fields pass through the private enum-to-string
  // converters, so a stored value is always a constant name or NULL.
  private final EntityInsertionAdapter<OrdinanceListMetaDataEntity> __insertionAdapterOfOrdinanceListMetaDataEntity;

  // Writes status reason rows; like the ordinance adapter it wraps `_id` in nullif, so reasons
  // built with an id of 0 are inserted with a NULL key.
  private final EntityInsertionAdapter<OrdinanceDisplayStatusReasonEntity> __insertionAdapterOfOrdinanceDisplayStatusReasonEntity;

  // Deletes ordinance rows by `_id` alone; every other field of the entity passed in is ignored,
  // so a stale copy with the right id still deletes the row.
  private final EntityDeletionOrUpdateAdapter<OrdinanceEntity> __deletionAdapterOfOrdinanceEntity;

  // Overwrites all columns of the ordinance row whose `_id` matches the entity, using UPDATE OR
  // ABORT so a constraint violation throws rather than being skipped.
  private final EntityDeletionOrUpdateAdapter<OrdinanceEntity> __updateAdapterOfOrdinanceEntity;

  // Removes every ordinance row for one personId; the caller binds the id at index 1, executes,
  // and must release the statement afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDeleteOrdinancesForPid;

  // Removes the list row or rows for one personId, leaving that person's ordinance rows in place.
  private final SharedSQLiteStatement __preparedStmtOfDeleteOrdinanceListForPid;

  // Keeps a person's list row but sets its createdTime to 0, which is lower than any positive
  // timestamp stored there.
  private final SharedSQLiteStatement __preparedStmtOfExpireOrdinanceListForPid;

  // Same as the list variant but for ordinance rows: every ordinance of the person keeps its data
  // and gets a createdTime of 0.
  private final SharedSQLiteStatement __preparedStmtOfExpireOrdinanceForPid;

  // Empties the card-to-ordinance link table; it takes no parameters, so nothing is bound before
  // executing.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllOrdinanceCardCrossRefs;

  // Empties the reservationCard table; link rows that point to cards stay unless
  // deleteAllOrdinanceCardCrossRefs is also called.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllReservationCards;

  // Empties the ordinance table; reason rows that refer to ordinance ids are left as they are by
  // this statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllOrdinances;

  // Empties the ordinanceList table without touching ordinance rows.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllOrdinanceLists;

  // Builds every adapter and shared statement up front on the given database; no SQL is executed
  // here, each one only runs when a DAO method uses it.
  public OrdinanceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrdinanceEntity = new EntityInsertionAdapter<OrdinanceEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes bind indexes 1 to 34 used in bind() below. `nullif(?, 0)` turns a
        // bound `_id` of 0 into NULL: an entity that still has id 0 is inserted with a NULL key,
        // which SQLite replaces with a fresh rowid for an integer primary key, while an entity
        // with id 42 is written with 42 as given and aborts if that key is taken.
        return "INSERT OR ABORT INTO `ordinance` (`ordinanceType`,`status`,`reservable`,`unReservable`,`printable`,`shareable`,`familyGroupShareable`,`unShareable`,`transferable`,`personId`,`spouseId`,`parent1Id`,`parent2Id`,`ownerId`,`ownerContactName`,`reservationDisplayDate`,`reserveTime`,`expirationTime`,`expirationDisplayDate`,`sharedWithTempleTime`,`sharedWithTempleDisplayDate`,`groupId`,`ownerId_2`,`ownerContactName_2`,`reservationDisplayDate_2`,`reserveTime_2`,`expirationTime_2`,`expirationDisplayDate_2`,`sharedWithTempleTime_2`,`sharedWithTempleDisplayDate_2`,`templeDisplayPlace`,`templeDisplayDate`,`createdTime`,`_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrdinanceEntity value) {
        // Nullable text fields bind NULL explicitly on every call, because the compiled statement
        // is reused and otherwise could keep a value left bound by the previous entity in the same
        // batch.
        if (value.getOrdinanceType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrdinanceType());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStatus());
        }
        // Booleans are stored as 1 for true and 0 for false; the read paths treat any nonzero
        // value as true, so a stored 2 would also read back as true.
        final int _tmp;
        _tmp = value.getReservable() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getUnReservable() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getPrintable() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3;
        // The templeShareable property is written to the `shareable` column; the update adapter
        // and both readers use the same pairing, so renaming either the property or the column
        // means changing all of them together.
        _tmp_3 = value.getTempleShareable() ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getFamilyGroupShareable() ? 1 : 0;
        stmt.bindLong(7, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getUnShareable() ? 1 : 0;
        stmt.bindLong(8, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getTransferable() ? 1 : 0;
        stmt.bindLong(9, _tmp_6);
        if (value.getPersonId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPersonId());
        }
        if (value.getSpouseId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSpouseId());
        }
        if (value.getParent1Id() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getParent1Id());
        }
        if (value.getParent2Id() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getParent2Id());
        }
        if (value.getOwnerId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getOwnerId());
        }
        if (value.getOwnerContactName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getOwnerContactName());
        }
        if (value.getReservationDisplayDate() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getReservationDisplayDate());
        }
        // The time fields on an ordinance are nullable Longs, so an unset time is stored as NULL
        // rather than 0; only createdTime and `_id` are primitives.
        if (value.getReserveTime() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getReserveTime());
        }
        if (value.getExpirationTime() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getExpirationTime());
        }
        if (value.getExpirationDisplayDate() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getExpirationDisplayDate());
        }
        if (value.getSharedWithTempleTime() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getSharedWithTempleTime());
        }
        if (value.getSharedWithTempleDisplayDate() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSharedWithTempleDisplayDate());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getGroupId());
        }
        // The `_2` fields, bound at indexes 23 to 30, are a second owner and reservation set with
        // the same types and order as indexes 14 to 21; groupId sits between the two sets at index
        // 22.
        if (value.getOwnerId_2() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getOwnerId_2());
        }
        if (value.getOwnerContactName_2() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getOwnerContactName_2());
        }
        if (value.getReservationDisplayDate_2() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getReservationDisplayDate_2());
        }
        if (value.getReserveTime_2() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getReserveTime_2());
        }
        if (value.getExpirationTime_2() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getExpirationTime_2());
        }
        if (value.getExpirationDisplayDate_2() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getExpirationDisplayDate_2());
        }
        if (value.getSharedWithTempleTime_2() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getSharedWithTempleTime_2());
        }
        if (value.getSharedWithTempleDisplayDate_2() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getSharedWithTempleDisplayDate_2());
        }
        if (value.getTempleDisplayPlace() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getTempleDisplayPlace());
        }
        if (value.getTempleDisplayDate() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getTempleDisplayDate());
        }
        // createdTime and `_id` are primitive longs and never bind NULL; the `_id` value still
        // passes through the nullif in the SQL, so 0 ends up NULL there.
        stmt.bindLong(33, value.getCreatedTime());
        stmt.bindLong(34, value.get_id());
      }
    };
    this.__insertionAdapterOfReservationCardEntity = new EntityInsertionAdapter<ReservationCardEntity>(__db) {
      @Override
      public String createQuery() {
        // Binds 20 parameters in this column order. The card key `id` is text and has no nullif,
        // so a card with a null id binds NULL directly.
        return "INSERT OR REPLACE INTO `reservationCard` (`id`,`cardType`,`rollupStatus`,`personId`,`parent1Id`,`parent2Id`,`spouseId`,`assignmentType`,`printable`,`reservable`,`unReservable`,`shareable`,`familyGroupShareable`,`unShareable`,`transferable`,`reserveDate`,`reserveTime`,`expirationDate`,`expirationTime`,`sharedWithTempleTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReservationCardEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getCardType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCardType());
        }
        if (value.getRollupStatus() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRollupStatus());
        }
        if (value.getPersonId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPersonId());
        }
        if (value.getParent1Id() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getParent1Id());
        }
        if (value.getParent2Id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getParent2Id());
        }
        if (value.getSpouseId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSpouseId());
        }
        if (value.getAssignmentType() == null) {
          stmt.bindNull(8);
        } else {
          // Stores the enum as its constant name, for example AssignmentType.CHURCH becomes the
          // text CHURCH, the same mapping the ordinanceList reader reverses with its
          // string-to-enum switch.
          stmt.bindString(8, __AssignmentType_enumToString(value.getAssignmentType()));
        }
        final int _tmp;
        _tmp = value.getPrintable() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getReservable() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getUnReservable() ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getTempleShareable() ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getFamilyGroupShareable() ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getUnShareable() ? 1 : 0;
        stmt.bindLong(14, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getTransferable() ? 1 : 0;
        stmt.bindLong(15, _tmp_6);
        // reserveDate and expirationDate may be NULL, but reserveTime, expirationTime and
        // sharedWithTempleTime on a card are primitive longs and always bind a number, unlike the
        // nullable times on ordinance rows.
        if (value.getReserveDate() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getReserveDate());
        }
        stmt.bindLong(17, value.getReserveTime());
        if (value.getExpirationDate() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getExpirationDate());
        }
        stmt.bindLong(19, value.getExpirationTime());
        stmt.bindLong(20, value.getSharedWithTempleTime());
      }
    };
    this.__insertionAdapterOfReservationCardOrdinanceCrossRef = new EntityInsertionAdapter<ReservationCardOrdinanceCrossRef>(__db) {
      @Override
      public String createQuery() {
        // Each call links one card id to one ordinance id; linking a card to three ordinances
        // takes three calls, each in its own transaction.
        return "INSERT OR ABORT INTO `cardOrdinanceCrossRef` (`cardId`,`ordinanceId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReservationCardOrdinanceCrossRef value) {
        if (value.getCardId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCardId());
        }
        // ordinanceId is a primitive long and always binds a number; only the text card id can be
        // NULL.
        stmt.bindLong(2, value.getOrdinanceId());
      }
    };
    this.__insertionAdapterOfOrdinanceListMetaDataEntity = new EntityInsertionAdapter<OrdinanceListMetaDataEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `ordinanceList` (`personId`,`rollupStatus`,`assignmentType`,`createdTime`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrdinanceListMetaDataEntity value) {
        if (value.getPersonId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPersonId());
        }
        if (value.getRollupStatus() == null) {
          stmt.bindNull(2);
        } else {
          // Both enum columns go through the name converters; for example RollupStatus.NOT_READY
          // is stored as NOT_READY and a null status binds NULL.
          stmt.bindString(2, __RollupStatus_enumToString(value.getRollupStatus()));
        }
        if (value.getAssignmentType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, __AssignmentType_enumToString(value.getAssignmentType()));
        }
        stmt.bindLong(4, value.getCreatedTime());
      }
    };
    this.__insertionAdapterOfOrdinanceDisplayStatusReasonEntity = new EntityInsertionAdapter<OrdinanceDisplayStatusReasonEntity>(__db) {
      @Override
      public String createQuery() {
        // Same nullif handling as the ordinance insert: a reason built with `_id` 0 gets a key
        // from SQLite, a nonzero id is kept.
        return "INSERT OR ABORT INTO `ordinanceStatusReason` (`ordinanceId`,`reason`,`_id`) VALUES (?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrdinanceDisplayStatusReasonEntity value) {
        // ordinanceId ties the reason to an ordinance `_id`; the reason fetch further down groups
        // rows by this column, so a wrong value attaches the reason to a different ordinance.
        stmt.bindLong(1, value.getOrdinanceId());
        if (value.getReason() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getReason());
        }
        stmt.bindLong(3, value.get_id());
      }
    };
    this.__deletionAdapterOfOrdinanceEntity = new EntityDeletionOrUpdateAdapter<OrdinanceEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletes by `_id` only, binding a single parameter taken from the entity.
        return "DELETE FROM `ordinance` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OrdinanceEntity value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfOrdinanceEntity = new EntityDeletionOrUpdateAdapter<OrdinanceEntity>(__db) {
      @Override
      public String createQuery() {
        // Binds 35 parameters: the 34 SET values in the same order as the insert, then `_id` again
        // for the WHERE clause.
        return "UPDATE OR ABORT `ordinance` SET `ordinanceType` = ?,`status` = ?,`reservable` = ?,`unReservable` = ?,`printable` = ?,`shareable` = ?,`familyGroupShareable` = ?,`unShareable` = ?,`transferable` = ?,`personId` = ?,`spouseId` = ?,`parent1Id` = ?,`parent2Id` = ?,`ownerId` = ?,`ownerContactName` = ?,`reservationDisplayDate` = ?,`reserveTime` = ?,`expirationTime` = ?,`expirationDisplayDate` = ?,`sharedWithTempleTime` = ?,`sharedWithTempleDisplayDate` = ?,`groupId` = ?,`ownerId_2` = ?,`ownerContactName_2` = ?,`reservationDisplayDate_2` = ?,`reserveTime_2` = ?,`expirationTime_2` = ?,`expirationDisplayDate_2` = ?,`sharedWithTempleTime_2` = ?,`sharedWithTempleDisplayDate_2` = ?,`templeDisplayPlace` = ?,`templeDisplayDate` = ?,`createdTime` = ?,`_id` = ? WHERE `_id` = ?";
      }

      // Same field-to-index mapping as the insertion adapter for indexes 1 to 34; the two bind
      // methods must stay in step with their SQL strings.
      @Override
      public void bind(SupportSQLiteStatement stmt, OrdinanceEntity value) {
        if (value.getOrdinanceType() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrdinanceType());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStatus());
        }
        final int _tmp;
        _tmp = value.getReservable() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getUnReservable() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getPrintable() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getTempleShareable() ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getFamilyGroupShareable() ? 1 : 0;
        stmt.bindLong(7, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getUnShareable() ? 1 : 0;
        stmt.bindLong(8, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getTransferable() ? 1 : 0;
        stmt.bindLong(9, _tmp_6);
        if (value.getPersonId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPersonId());
        }
        if (value.getSpouseId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSpouseId());
        }
        if (value.getParent1Id() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getParent1Id());
        }
        if (value.getParent2Id() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getParent2Id());
        }
        if (value.getOwnerId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getOwnerId());
        }
        if (value.getOwnerContactName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getOwnerContactName());
        }
        if (value.getReservationDisplayDate() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getReservationDisplayDate());
        }
        if (value.getReserveTime() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getReserveTime());
        }
        if (value.getExpirationTime() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getExpirationTime());
        }
        if (value.getExpirationDisplayDate() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getExpirationDisplayDate());
        }
        if (value.getSharedWithTempleTime() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getSharedWithTempleTime());
        }
        if (value.getSharedWithTempleDisplayDate() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSharedWithTempleDisplayDate());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getGroupId());
        }
        if (value.getOwnerId_2() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getOwnerId_2());
        }
        if (value.getOwnerContactName_2() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getOwnerContactName_2());
        }
        if (value.getReservationDisplayDate_2() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getReservationDisplayDate_2());
        }
        if (value.getReserveTime_2() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getReserveTime_2());
        }
        if (value.getExpirationTime_2() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getExpirationTime_2());
        }
        if (value.getExpirationDisplayDate_2() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getExpirationDisplayDate_2());
        }
        if (value.getSharedWithTempleTime_2() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getSharedWithTempleTime_2());
        }
        if (value.getSharedWithTempleDisplayDate_2() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getSharedWithTempleDisplayDate_2());
        }
        if (value.getTempleDisplayPlace() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getTempleDisplayPlace());
        }
        if (value.getTempleDisplayDate() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getTempleDisplayDate());
        }
        stmt.bindLong(33, value.getCreatedTime());
        stmt.bindLong(34, value.get_id());
        // Index 35 is the WHERE key and repeats `_id`; for an entity with `_id` 7 both 34 and 35
        // bind 7, so an update rewrites row 7 in place and keeps its key.
        stmt.bindLong(35, value.get_id());
      }
    };
    this.__preparedStmtOfDeleteOrdinancesForPid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Text is fixed, so one compiled statement serves every person; only the bound personId
        // changes between uses.
        final String _query = "DELETE FROM ordinance WHERE personId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteOrdinanceListForPid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ordinanceList WHERE personId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfExpireOrdinanceListForPid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets createdTime to 0 for the person's list row; the row itself and its other columns
        // are left as they were.
        final String _query = "UPDATE ordinanceList SET createdTime = 0 WHERE personId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfExpireOrdinanceForPid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets createdTime to 0 on every ordinance row of the person at once; rows of other people
        // keep their times.
        final String _query = "UPDATE ordinance SET createdTime = 0 WHERE personId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllOrdinanceCardCrossRefs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM cardOrdinanceCrossRef";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllReservationCards = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM reservationCard";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllOrdinances = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ordinance";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllOrdinanceLists = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ordinanceList";
        return _query;
      }
    };
  }

  // Inserts one ordinance on Room's transaction path (second argument true) and returns the rowid
  // that insertAndReturnId reports, for example 12 when SQLite assigns rowid 12 to a new row with
  // `_id` 0.
  @Override
  public Object insert(final OrdinanceEntity item, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // setTransactionSuccessful is reached only after the insert returns; if the insert throws
        // it is skipped and endTransaction in the finally block rolls the work back.
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfOrdinanceEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts all items in one transaction; if one row aborts, the exception rolls back every row
  // inserted before it in this call. An empty list commits with no rows written.
  @Override
  public Object insert(final List<? extends OrdinanceEntity> items,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfOrdinanceEntity.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the SQLite rowid of the written card row, not its text `id`; under OR REPLACE a
  // conflicting row is removed first and the returned rowid belongs to the new row.
  @Override
  public Object insertCard(final ReservationCardEntity reservationCard,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfReservationCardEntity.insertAndReturnId(reservationCard);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Writes a single link row in its own transaction and returns Unit, so the caller gets no id
  // back.
  @Override
  public Object insertCardOrdinanceRelationship(
      final ReservationCardOrdinanceCrossRef reservationCardOrdinanceCrossRef,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfReservationCardOrdinanceCrossRef.insert(reservationCardOrdinanceCrossRef);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Writes only the list row and returns its rowid; the overload taking the ordinance list as well
  // runs through the superclass in one transaction.
  @Override
  public Object insertOrdinanceList(final OrdinanceListMetaDataEntity list,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfOrdinanceListMetaDataEntity.insertAndReturnId(list);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts all reasons in one transaction; one aborting row rolls back the whole batch, and an
  // empty list writes nothing.
  @Override
  public Object insertOrdinanceStatusReasons(
      final List<OrdinanceDisplayStatusReasonEntity> reasons,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfOrdinanceDisplayStatusReasonEntity.insert(reasons);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns how many rows the DELETE removed, which is 0 when no ordinance has the entity's `_id`.
  @Override
  public Object delete(final OrdinanceEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = __deletionAdapterOfOrdinanceEntity.handle(item);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the sum of removed-row counts over all items; for three items where one is already
  // gone it returns 2. All deletes share one transaction.
  @Override
  public Object delete(final List<? extends OrdinanceEntity> items,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = __deletionAdapterOfOrdinanceEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns how many rows the UPDATE changed, which is 0 when no row has the entity's `_id`; an
  // aborting constraint violation throws and rolls back instead.
  @Override
  public Object update(final OrdinanceEntity item, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = __updateAdapterOfOrdinanceEntity.handle(item);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Updates every item in one transaction and returns the total count of changed rows; one failure
  // rolls back the updates already made in this call.
  @Override
  public Object update(final List<? extends OrdinanceEntity> items,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = __updateAdapterOfOrdinanceEntity.handleMultiple(items);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs the superclass upsert inside withTransaction, so any DAO calls it makes on this database
  // commit or roll back together; the lambda passes the transaction's continuation to the
  // superclass.
  @Override
  public Object upsert(final OrdinanceEntity item, final Continuation<? super Long> completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> super.upsert(item, __cont), completion);
  }

  // List form of upsert: every item is handled by the superclass inside one transaction, and the
  // list of ids it produces is returned as is.
  @Override
  public Object upsert(final List<OrdinanceEntity> items,
      final Continuation<? super List<Long>> completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> super.upsert(items, __cont), completion);
  }

  // Runs the superclass insertFullCard inside one withTransaction block; personDao is only passed
  // through, and any of its calls on this same database join that transaction.
  @Override
  public Object insertFullCard(final FullReservationCardEntity reservationCard,
      final PersonDao personDao, final Continuation<? super Unit> completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> super.insertFullCard(reservationCard, personDao, __cont), completion);
  }

  // Writes a list row together with its ordinances through the superclass in one transaction, so a
  // failure part way leaves neither the list row nor any of its ordinances behind.
  @Override
  public Object insertOrdinanceList(
      final OrdinanceListMetaDataEntity ordinanceListMetaDataEntity,
      final List<OrdinanceWithReasonsEntity> ordinanceList,
      final Continuation<? super Unit> completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> super.insertOrdinanceList(ordinanceListMetaDataEntity, ordinanceList, __cont), completion);
  }

  // Writes an ordinance with its reasons through the superclass in one transaction; if a reason
  // fails, the ordinance insert is rolled back too.
  @Override
  public Object insertOrdinanceWithReasons(final OrdinanceWithReasonsEntity ordinance,
      final Continuation<? super Unit> completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> super.insertOrdinanceWithReasons(ordinance, __cont), completion);
  }

  // Deletes all ordinance rows for pid and returns Unit, dropping the affected-row count. A null
  // pid binds NULL, and `personId = NULL` is never true in SQL, so a null pid deletes nothing.
  @Override
  public Object deleteOrdinancesForPid(final String pid,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement, or a new one while another caller holds
        // it; binding before beginTransaction touches no table, so the order here does not matter.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrdinancesForPid.acquire();
        int _argIndex = 1;
        if (pid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, pid);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // release runs after endTransaction even on failure; skipping it leaves the shared
          // statement marked in use, and later calls would keep building new statements.
          __preparedStmtOfDeleteOrdinancesForPid.release(_stmt);
        }
      }
    }, $completion);
  }

  // Removes the person's list row or rows only; pairing it with deleteOrdinancesForPid is up to
  // the caller, as each runs in its own transaction.
  @Override
  public Object deleteOrdinanceListForPid(final String pid,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOrdinanceListForPid.acquire();
        int _argIndex = 1;
        if (pid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, pid);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteOrdinanceListForPid.release(_stmt);
        }
      }
    }, $completion);
  }

  // Sets the list row's createdTime to 0 for pid instead of deleting it; like the delete variants,
  // a null pid matches no row and the changed-row count is discarded.
  @Override
  public Object expireOrdinanceListForPid(final String pid,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfExpireOrdinanceListForPid.acquire();
        int _argIndex = 1;
        if (pid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, pid);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfExpireOrdinanceListForPid.release(_stmt);
        }
      }
    }, $completion);
  }

  // Sets createdTime to 0 on every ordinance row of pid; a pid with no rows completes without
  // error and without changes.
  @Override
  public Object expireOrdinanceForPid(final String pid, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfExpireOrdinanceForPid.acquire();
        int _argIndex = 1;
        if (pid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, pid);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfExpireOrdinanceForPid.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes every link row in one statement and transaction; there is nothing to bind, so the
  // statement runs straight after acquire.
  @Override
  public Object deleteAllOrdinanceCardCrossRefs(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllOrdinanceCardCrossRefs.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllOrdinanceCardCrossRefs.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes every card row; the link rows are a separate table and are cleared only by
  // deleteAllOrdinanceCardCrossRefs.
  @Override
  public Object deleteAllReservationCards(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllReservationCards.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllReservationCards.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes every ordinance row in one statement; list rows and reason rows are left unless their
  // own delete methods are called.
  @Override
  public Object deleteAllOrdinances(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllOrdinances.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllOrdinances.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes every list row in one statement and transaction, returning Unit.
  @Override
  public Object deleteAllOrdinanceLists(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllOrdinanceLists.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllOrdinanceLists.release(_stmt);
        }
      }
    }, $completion);
  }

  // Reads one ordinance by `_id` outside a transaction (second argument false) with a cancellation
  // signal, so cancelling the coroutine can stop the query; returns null when no row matches.
  @Override
  public Object getOrdinanceByPrimaryKey(final long primaryKey,
      final Continuation<? super OrdinanceEntity> $completion) {
    final String _sql = "SELECT * FROM ordinance WHERE _id = ?";
    // The pooled query object is bound before the coroutine starts and released in the finally
    // block of call(), after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, primaryKey);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<OrdinanceEntity>() {
      @Override
      public OrdinanceEntity call() throws Exception {
        // Column indexes are looked up by name because `SELECT *` does not fix their order; a
        // missing column throws instead of silently reading the wrong field.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOrdinanceType = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinanceType");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfReservable = CursorUtil.getColumnIndexOrThrow(_cursor, "reservable");
          final int _cursorIndexOfUnReservable = CursorUtil.getColumnIndexOrThrow(_cursor, "unReservable");
          final int _cursorIndexOfPrintable = CursorUtil.getColumnIndexOrThrow(_cursor, "printable");
          final int _cursorIndexOfTempleShareable = CursorUtil.getColumnIndexOrThrow(_cursor, "shareable");
          final int _cursorIndexOfFamilyGroupShareable = CursorUtil.getColumnIndexOrThrow(_cursor, "familyGroupShareable");
          final int _cursorIndexOfUnShareable = CursorUtil.getColumnIndexOrThrow(_cursor, "unShareable");
          final int _cursorIndexOfTransferable = CursorUtil.getColumnIndexOrThrow(_cursor, "transferable");
          final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "personId");
          final int _cursorIndexOfSpouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "spouseId");
          final int _cursorIndexOfParent1Id = CursorUtil.getColumnIndexOrThrow(_cursor, "parent1Id");
          final int _cursorIndexOfParent2Id = CursorUtil.getColumnIndexOrThrow(_cursor, "parent2Id");
          final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId");
          final int _cursorIndexOfOwnerContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerContactName");
          final int _cursorIndexOfReservationDisplayDate = CursorUtil.getColumnIndexOrThrow(_cursor, "reservationDisplayDate");
          final int _cursorIndexOfReserveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "reserveTime");
          final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationTime");
          final int _cursorIndexOfExpirationDisplayDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDisplayDate");
          final int _cursorIndexOfSharedWithTempleTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedWithTempleTime");
          final int _cursorIndexOfSharedWithTempleDisplayDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedWithTempleDisplayDate");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
          final int _cursorIndexOfOwnerId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerId_2");
          final int _cursorIndexOfOwnerContactName2 = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerContactName_2");
          final int _cursorIndexOfReservationDisplayDate2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reservationDisplayDate_2");
          final int _cursorIndexOfReserveTime2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserveTime_2");
          final int _cursorIndexOfExpirationTime2 = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationTime_2");
          final int _cursorIndexOfExpirationDisplayDate2 = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDisplayDate_2");
          final int _cursorIndexOfSharedWithTempleTime2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedWithTempleTime_2");
          final int _cursorIndexOfSharedWithTempleDisplayDate2 = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedWithTempleDisplayDate_2");
          final int _cursorIndexOfTempleDisplayPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "templeDisplayPlace");
          final int _cursorIndexOfTempleDisplayDate = CursorUtil.getColumnIndexOrThrow(_cursor, "templeDisplayDate");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
          final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final OrdinanceEntity _result;
          // Only the first row is turned into an entity; if moveToFirst fails there was no match
          // and the method returns null.
          if (_cursor.moveToFirst()) {
            final String _tmpOrdinanceType;
            if (_cursor.isNull(_cursorIndexOfOrdinanceType)) {
              _tmpOrdinanceType = null;
            } else {
              _tmpOrdinanceType = _cursor.getString(_cursorIndexOfOrdinanceType);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final boolean _tmpReservable;
            final int _tmp;
            // Booleans come back from integers with `!= 0`, the reverse of the 1 or 0 written by
            // the adapters.
            _tmp = _cursor.getInt(_cursorIndexOfReservable);
            _tmpReservable = _tmp != 0;
            final boolean _tmpUnReservable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUnReservable);
            _tmpUnReservable = _tmp_1 != 0;
            final boolean _tmpPrintable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPrintable);
            _tmpPrintable = _tmp_2 != 0;
            final boolean _tmpTempleShareable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfTempleShareable);
            _tmpTempleShareable = _tmp_3 != 0;
            final boolean _tmpFamilyGroupShareable;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfFamilyGroupShareable);
            _tmpFamilyGroupShareable = _tmp_4 != 0;
            final boolean _tmpUnShareable;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfUnShareable);
            _tmpUnShareable = _tmp_5 != 0;
            final boolean _tmpTransferable;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfTransferable);
            _tmpTransferable = _tmp_6 != 0;
            final String _tmpPersonId;
            if (_cursor.isNull(_cursorIndexOfPersonId)) {
              _tmpPersonId = null;
            } else {
              _tmpPersonId = _cursor.getString(_cursorIndexOfPersonId);
            }
            final String _tmpSpouseId;
            if (_cursor.isNull(_cursorIndexOfSpouseId)) {
              _tmpSpouseId = null;
            } else {
              _tmpSpouseId = _cursor.getString(_cursorIndexOfSpouseId);
            }
            final String _tmpParent1Id;
            if (_cursor.isNull(_cursorIndexOfParent1Id)) {
              _tmpParent1Id = null;
            } else {
              _tmpParent1Id = _cursor.getString(_cursorIndexOfParent1Id);
            }
            final String _tmpParent2Id;
            if (_cursor.isNull(_cursorIndexOfParent2Id)) {
              _tmpParent2Id = null;
            } else {
              _tmpParent2Id = _cursor.getString(_cursorIndexOfParent2Id);
            }
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final String _tmpOwnerContactName;
            if (_cursor.isNull(_cursorIndexOfOwnerContactName)) {
              _tmpOwnerContactName = null;
            } else {
              _tmpOwnerContactName = _cursor.getString(_cursorIndexOfOwnerContactName);
            }
            final String _tmpReservationDisplayDate;
            if (_cursor.isNull(_cursorIndexOfReservationDisplayDate)) {
              _tmpReservationDisplayDate = null;
            } else {
              _tmpReservationDisplayDate = _cursor.getString(_cursorIndexOfReservationDisplayDate);
            }
            // Nullable time columns are checked with isNull first because getLong returns a
            // primitive and cannot express a missing value.
            final Long _tmpReserveTime;
            if (_cursor.isNull(_cursorIndexOfReserveTime)) {
              _tmpReserveTime = null;
            } else {
              _tmpReserveTime = _cursor.getLong(_cursorIndexOfReserveTime);
            }
            final Long _tmpExpirationTime;
            if (_cursor.isNull(_cursorIndexOfExpirationTime)) {
              _tmpExpirationTime = null;
            } else {
              _tmpExpirationTime = _cursor.getLong(_cursorIndexOfExpirationTime);
            }
            final String _tmpExpirationDisplayDate;
            if (_cursor.isNull(_cursorIndexOfExpirationDisplayDate)) {
              _tmpExpirationDisplayDate = null;
            } else {
              _tmpExpirationDisplayDate = _cursor.getString(_cursorIndexOfExpirationDisplayDate);
            }
            final Long _tmpSharedWithTempleTime;
            if (_cursor.isNull(_cursorIndexOfSharedWithTempleTime)) {
              _tmpSharedWithTempleTime = null;
            } else {
              _tmpSharedWithTempleTime = _cursor.getLong(_cursorIndexOfSharedWithTempleTime);
            }
            final String _tmpSharedWithTempleDisplayDate;
            if (_cursor.isNull(_cursorIndexOfSharedWithTempleDisplayDate)) {
              _tmpSharedWithTempleDisplayDate = null;
            } else {
              _tmpSharedWithTempleDisplayDate = _cursor.getString(_cursorIndexOfSharedWithTempleDisplayDate);
            }
            final String _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            final String _tmpOwnerId2;
            if (_cursor.isNull(_cursorIndexOfOwnerId2)) {
              _tmpOwnerId2 = null;
            } else {
              _tmpOwnerId2 = _cursor.getString(_cursorIndexOfOwnerId2);
            }
            final String _tmpOwnerContactName2;
            if (_cursor.isNull(_cursorIndexOfOwnerContactName2)) {
              _tmpOwnerContactName2 = null;
            } else {
              _tmpOwnerContactName2 = _cursor.getString(_cursorIndexOfOwnerContactName2);
            }
            final String _tmpReservationDisplayDate2;
            if (_cursor.isNull(_cursorIndexOfReservationDisplayDate2)) {
              _tmpReservationDisplayDate2 = null;
            } else {
              _tmpReservationDisplayDate2 = _cursor.getString(_cursorIndexOfReservationDisplayDate2);
            }
            final Long _tmpReserveTime2;
            if (_cursor.isNull(_cursorIndexOfReserveTime2)) {
              _tmpReserveTime2 = null;
            } else {
              _tmpReserveTime2 = _cursor.getLong(_cursorIndexOfReserveTime2);
            }
            final Long _tmpExpirationTime2;
            if (_cursor.isNull(_cursorIndexOfExpirationTime2)) {
              _tmpExpirationTime2 = null;
            } else {
              _tmpExpirationTime2 = _cursor.getLong(_cursorIndexOfExpirationTime2);
            }
            final String _tmpExpirationDisplayDate2;
            if (_cursor.isNull(_cursorIndexOfExpirationDisplayDate2)) {
              _tmpExpirationDisplayDate2 = null;
            } else {
              _tmpExpirationDisplayDate2 = _cursor.getString(_cursorIndexOfExpirationDisplayDate2);
            }
            final Long _tmpSharedWithTempleTime2;
            if (_cursor.isNull(_cursorIndexOfSharedWithTempleTime2)) {
              _tmpSharedWithTempleTime2 = null;
            } else {
              _tmpSharedWithTempleTime2 = _cursor.getLong(_cursorIndexOfSharedWithTempleTime2);
            }
            final String _tmpSharedWithTempleDisplayDate2;
            if (_cursor.isNull(_cursorIndexOfSharedWithTempleDisplayDate2)) {
              _tmpSharedWithTempleDisplayDate2 = null;
            } else {
              _tmpSharedWithTempleDisplayDate2 = _cursor.getString(_cursorIndexOfSharedWithTempleDisplayDate2);
            }
            final String _tmpTempleDisplayPlace;
            if (_cursor.isNull(_cursorIndexOfTempleDisplayPlace)) {
              _tmpTempleDisplayPlace = null;
            } else {
              _tmpTempleDisplayPlace = _cursor.getString(_cursorIndexOfTempleDisplayPlace);
            }
            final String _tmpTempleDisplayDate;
            if (_cursor.isNull(_cursorIndexOfTempleDisplayDate)) {
              _tmpTempleDisplayDate = null;
            } else {
              _tmpTempleDisplayDate = _cursor.getString(_cursorIndexOfTempleDisplayDate);
            }
            final long _tmpCreatedTime;
            // createdTime is read as a primitive long with no null check, matching the primitive
            // always bound on insert.
            _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
            // The constructor takes 33 values in column order; `_id` is not one of them and is set
            // right after from its own column.
            _result = new OrdinanceEntity(_tmpOrdinanceType,_tmpStatus,_tmpReservable,_tmpUnReservable,_tmpPrintable,_tmpTempleShareable,_tmpFamilyGroupShareable,_tmpUnShareable,_tmpTransferable,_tmpPersonId,_tmpSpouseId,_tmpParent1Id,_tmpParent2Id,_tmpOwnerId,_tmpOwnerContactName,_tmpReservationDisplayDate,_tmpReserveTime,_tmpExpirationTime,_tmpExpirationDisplayDate,_tmpSharedWithTempleTime,_tmpSharedWithTempleDisplayDate,_tmpGroupId,_tmpOwnerId2,_tmpOwnerContactName2,_tmpReservationDisplayDate2,_tmpReserveTime2,_tmpExpirationTime2,_tmpExpirationDisplayDate2,_tmpSharedWithTempleTime2,_tmpSharedWithTempleDisplayDate2,_tmpTempleDisplayPlace,_tmpTempleDisplayDate,_tmpCreatedTime);
            _result.set_id(_cursor.getLong(_cursorIndexOf_id));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Builds the full list for one person: the list row, its ordinances each with their reasons, and
  // the matching fanChartPerson row. The cursor is read twice, once to gather keys and once to
  // build the result, with the relation queries in between; returns null when pid has no list row.
  @Override
  public Object getOrdinanceList(final String pid,
      final Continuation<? super OrdinanceListEntity> $completion) {
    final String _sql = "SELECT * FROM ordinanceList WHERE personId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pid);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<OrdinanceListEntity>() {
      @Override
      public OrdinanceListEntity call() throws Exception {
        // The true flag lets DBUtil copy the rows out of the cursor, since this cursor is read
        // again after two more queries have run against the database.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "personId");
          final int _cursorIndexOfRollupStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "rollupStatus");
          final int _cursorIndexOfAssignmentType = CursorUtil.getColumnIndexOrThrow(_cursor, "assignmentType");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
          // Both maps are keyed by personId; the first pass fills them with one empty list and one
          // null person per distinct id, and the fetch helpers then fill them in place.
          final ArrayMap<String, ArrayList<OrdinanceWithReasonsEntity>> _collectionOrdinances = new ArrayMap<String, ArrayList<OrdinanceWithReasonsEntity>>();
          final ArrayMap<String, PersonEntity> _collectionPerson = new ArrayMap<String, PersonEntity>();
          while (_cursor.moveToNext()) {
            final String _tmpKey;
            _tmpKey = _cursor.getString(_cursorIndexOfPersonId);
            // A key is registered once even when several list rows share it; two rows with the
            // same personId give one map entry and one ordinance query key.
            if (_collectionOrdinances.get(_tmpKey) == null) {
              _collectionOrdinances.put(_tmpKey, new ArrayList<OrdinanceWithReasonsEntity>());
            }
            // The person map starts with null for each id; an id that has no row in fanChartPerson
            // keeps null after the fetch.
            if (!_collectionPerson.containsKey(_cursor.getString(_cursorIndexOfPersonId))) {
              _collectionPerson.put(_cursor.getString(_cursorIndexOfPersonId), null);
            }
          }
          // Resets the cursor before the relation queries run; the result is then read from the
          // first row alone.
          _cursor.moveToPosition(-1);
          // Must run before the result is built: it fills the lists in _collectionOrdinances,
          // which are then handed to the result without copying.
          __fetchRelationshipordinanceAsorgWelrariaDataPersistenceTempleOrdinanceWithReasonsEntity(_collectionOrdinances);
          __fetchRelationshippersonAsorgWelrariaDataPersistencePersonPersonEntity(_collectionPerson);
          final OrdinanceListEntity _result;
          // Only the first list row becomes the result; with no row for pid the method returns
          // null and the fetched ordinances and person go unused.
          if (_cursor.moveToFirst()) {
            final OrdinanceListMetaDataEntity _tmpOrdinanceListMetaDataEntity;
            // The metadata object is null only when all four columns are NULL; a row with some
            // values still builds one, with NULL text becoming null fields.
            if (!(_cursor.isNull(_cursorIndexOfPersonId) && _cursor.isNull(_cursorIndexOfRollupStatus) && _cursor.isNull(_cursorIndexOfAssignmentType) && _cursor.isNull(_cursorIndexOfCreatedTime))) {
              final String _tmpPersonId;
              if (_cursor.isNull(_cursorIndexOfPersonId)) {
                _tmpPersonId = null;
              } else {
                _tmpPersonId = _cursor.getString(_cursorIndexOfPersonId);
              }
              final RollupStatus _tmpRollupStatus;
              // Stored names go back to enum constants; a name with no case in the converter
              // throws IllegalArgumentException, which fails the whole read.
              _tmpRollupStatus = __RollupStatus_stringToEnum(_cursor.getString(_cursorIndexOfRollupStatus));
              final AssignmentType _tmpAssignmentType;
              _tmpAssignmentType = __AssignmentType_stringToEnum(_cursor.getString(_cursorIndexOfAssignmentType));
              final long _tmpCreatedTime;
              _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
              _tmpOrdinanceListMetaDataEntity = new OrdinanceListMetaDataEntity(_tmpPersonId,_tmpRollupStatus,_tmpAssignmentType,_tmpCreatedTime);
            } else {
              _tmpOrdinanceListMetaDataEntity = null;
            }
            final ArrayList<OrdinanceWithReasonsEntity> _tmpOrdinancesCollection;
            final String _tmpKey_1;
            _tmpKey_1 = _cursor.getString(_cursorIndexOfPersonId);
            _tmpOrdinancesCollection = _collectionOrdinances.get(_tmpKey_1);
            final List<OrdinanceWithReasonsEntity> _tmpOrdinances;
            // Falls back to a new empty list, so the result's ordinance list is never null even
            // when the key has no entry.
            if (_tmpOrdinancesCollection == null) {
              _tmpOrdinances = new ArrayList<OrdinanceWithReasonsEntity>();
            } else {
              _tmpOrdinances = _tmpOrdinancesCollection;
            }
            final PersonEntity _tmpPersonCollection;
            final String _tmpKey_2;
            _tmpKey_2 = _cursor.getString(_cursorIndexOfPersonId);
            // The person may be null here when no fanChartPerson row had this id; the result is
            // still built with it.
            _tmpPersonCollection = _collectionPerson.get(_tmpKey_2);
            _result = new OrdinanceListEntity(_tmpOrdinanceListMetaDataEntity,_tmpOrdinances,_tmpPersonCollection);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns an empty list: this DAO needs no TypeConverter classes, since enum mapping is done by
  // the private methods below.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps each AssignmentType constant to its own name, with null mapped to null so a missing value
  // is stored as NULL.
  private String __AssignmentType_enumToString(final AssignmentType _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case PERSONAL: return "PERSONAL";
        case CHURCH: return "CHURCH";
        case POTENTIAL: return "POTENTIAL";
        case COMPLETED: return "COMPLETED";
        // Reached only if AssignmentType gains a constant with no case here; the write then throws
        // instead of storing a name the reader cannot convert back.
        default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  // Maps RollupStatus constants to their names; it must list the same eight names as
  // __RollupStatus_stringToEnum, or values written here would fail to read back.
  private String __RollupStatus_enumToString(final RollupStatus _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case READY: return "READY";
        case RESERVED: return "RESERVED";
        case NEED_MORE_INFORMATION: return "NEED_MORE_INFORMATION";
        case COMPLETED: return "COMPLETED";
        case NEED_PERMISSION: return "NEED_PERMISSION";
        case NOT_READY: return "NOT_READY";
        case PENDING_TRANSFER: return "PENDING_TRANSFER";
        case RESERVED_SHARED_READY: return "RESERVED_SHARED_READY";
        default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  // Loads reasons for every ordinance id that is a key in _map and appends them to that key's
  // list. Keys come from the ordinance fetch, and results are written into the lists already in
  // the map, so the caller reads them without any return value.
  private void __fetchRelationshipordinanceStatusReasonAsorgWelrariaDataPersistenceTempleOrdinanceDisplayStatusReasonEntity(
      final LongSparseArray<ArrayList<OrdinanceDisplayStatusReasonEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Key sets above Room's bind-parameter limit are split into chunks of that size and handled by
    // recursive calls; with a limit of 999, 2,100 keys run as chunks of 999, 999 and 102.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<OrdinanceDisplayStatusReasonEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<OrdinanceDisplayStatusReasonEntity>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Chunk values are the same ArrayList objects held in _map, so reasons added during a
        // chunk's query appear in the caller's lists and nothing needs copying back.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipordinanceStatusReasonAsorgWelrariaDataPersistenceTempleOrdinanceDisplayStatusReasonEntity(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<OrdinanceDisplayStatusReasonEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial chunk; when the key count is an exact multiple of the limit,
      // _tmpIndex is 0 here and no empty query runs.
      if(_tmpIndex > 0) {
        __fetchRelationshipordinanceStatusReasonAsorgWelrariaDataPersistenceTempleOrdinanceDisplayStatusReasonEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list gets one placeholder per key; three keys give `IN (?,?,?)` and three bound
    // longs.
    _stringBuilder.append("SELECT `ordinanceId`,`reason`,`_id` FROM `ordinanceStatusReason` WHERE `ordinanceId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the array's index order, starting at parameter 1; the order does not
    // affect which rows IN matches.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Runs without the copy flag because this cursor is read in a single pass.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _itemKeyIndex means index of the join column - 'ordinanceId' in the child table response
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "ordinanceId");
      if (_itemKeyIndex == -1) {
        // return early - no results can match
        return;
      }
      // Fixed indexes 0 to 2 follow the column order of the SELECT text above; changing that text
      // means changing these as well.
      final int _cursorIndexOfOrdinanceId = 0;
      final int _cursorIndexOfReason = 1;
      final int _cursorIndexOf_id = 2;
      while(_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose ordinanceId is not a key are skipped; each match is appended, so an ordinance
        // with two reasons gets a list of two in cursor order.
        final ArrayList<OrdinanceDisplayStatusReasonEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final OrdinanceDisplayStatusReasonEntity _item_1;
          final long _tmpOrdinanceId;
          _tmpOrdinanceId = _cursor.getLong(_cursorIndexOfOrdinanceId);
          final String _tmpReason;
          if (_cursor.isNull(_cursorIndexOfReason)) {
            _tmpReason = null;
          } else {
            _tmpReason = _cursor.getString(_cursorIndexOfReason);
          }
          _item_1 = new OrdinanceDisplayStatusReasonEntity(_tmpOrdinanceId,_tmpReason);
          // `_id` is set after construction because the constructor takes only ordinanceId and
          // reason.
          _item_1.set_id(_cursor.getLong(_cursorIndexOf_id));
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads ordinances for every personId key in _map and appends each, wrapped with its reasons, to
  // that key's list. It first gathers the ordinance ids of the rows found, loads all their
  // reasons, then walks the cursor again to build the wrappers.
  private void __fetchRelationshipordinanceAsorgWelrariaDataPersistenceTempleOrdinanceWithReasonsEntity(
      final ArrayMap<String, ArrayList<OrdinanceWithReasonsEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Same chunking as the reason fetch; chunk values are the caller's own lists, so results land
    // in _map directly.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, ArrayList<OrdinanceWithReasonsEntity>> _tmpInnerMap = new ArrayMap<String, ArrayList<OrdinanceWithReasonsEntity>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipordinanceAsorgWelrariaDataPersistenceTempleOrdinanceWithReasonsEntity(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<OrdinanceWithReasonsEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipordinanceAsorgWelrariaDataPersistenceTempleOrdinanceWithReasonsEntity(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the 34 ordinance columns in insert order so that the fixed indexes 0 to 33 below
    // line up with them.
    _stringBuilder.append("SELECT `ordinanceType`,`status`,`reservable`,`unReservable`,`printable`,`shareable`,`familyGroupShareable`,`unShareable`,`transferable`,`personId`,`spouseId`,`parent1Id`,`parent2Id`,`ownerId`,`ownerContactName`,`reservationDisplayDate`,`reserveTime`,`expirationTime`,`expirationDisplayDate`,`sharedWithTempleTime`,`sharedWithTempleDisplayDate`,`groupId`,`ownerId_2`,`ownerContactName_2`,`reservationDisplayDate_2`,`reserveTime_2`,`expirationTime_2`,`expirationDisplayDate_2`,`sharedWithTempleTime_2`,`sharedWithTempleDisplayDate_2`,`templeDisplayPlace`,`templeDisplayDate`,`createdTime`,`_id` FROM `ordinance` WHERE `personId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null key binds NULL, which an IN list never matches, so a list row with a NULL personId
    // ends up with no ordinances.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The true flag allows the rows to be copied because this cursor is read twice, with the
    // reason query run in between.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // _itemKeyIndex means index of the join column - 'personId' in the child table response
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "personId");
      if (_itemKeyIndex == -1) {
        // return early - no results can match
        return;
      }
      final int _cursorIndexOfOrdinanceType = 0;
      final int _cursorIndexOfStatus = 1;
      final int _cursorIndexOfReservable = 2;
      final int _cursorIndexOfUnReservable = 3;
      final int _cursorIndexOfPrintable = 4;
      final int _cursorIndexOfTempleShareable = 5;
      final int _cursorIndexOfFamilyGroupShareable = 6;
      final int _cursorIndexOfUnShareable = 7;
      final int _cursorIndexOfTransferable = 8;
      final int _cursorIndexOfPersonId = 9;
      final int _cursorIndexOfSpouseId = 10;
      final int _cursorIndexOfParent1Id = 11;
      final int _cursorIndexOfParent2Id = 12;
      final int _cursorIndexOfOwnerId = 13;
      final int _cursorIndexOfOwnerContactName = 14;
      final int _cursorIndexOfReservationDisplayDate = 15;
      final int _cursorIndexOfReserveTime = 16;
      final int _cursorIndexOfExpirationTime = 17;
      final int _cursorIndexOfExpirationDisplayDate = 18;
      final int _cursorIndexOfSharedWithTempleTime = 19;
      final int _cursorIndexOfSharedWithTempleDisplayDate = 20;
      final int _cursorIndexOfGroupId = 21;
      final int _cursorIndexOfOwnerId2 = 22;
      final int _cursorIndexOfOwnerContactName2 = 23;
      final int _cursorIndexOfReservationDisplayDate2 = 24;
      final int _cursorIndexOfReserveTime2 = 25;
      final int _cursorIndexOfExpirationTime2 = 26;
      final int _cursorIndexOfExpirationDisplayDate2 = 27;
      final int _cursorIndexOfSharedWithTempleTime2 = 28;
      final int _cursorIndexOfSharedWithTempleDisplayDate2 = 29;
      final int _cursorIndexOfTempleDisplayPlace = 30;
      final int _cursorIndexOfTempleDisplayDate = 31;
      final int _cursorIndexOfCreatedTime = 32;
      final int _cursorIndexOf_id = 33;
      // Keyed by ordinance `_id`: the first pass gathers every id found so that all their reasons
      // load in one chunked query before any wrapper is built.
      final LongSparseArray<ArrayList<OrdinanceDisplayStatusReasonEntity>> _collectionReasons = new LongSparseArray<ArrayList<OrdinanceDisplayStatusReasonEntity>>();
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOf_id);
        if (_collectionReasons.get(_tmpKey) == null) {
          _collectionReasons.put(_tmpKey, new ArrayList<OrdinanceDisplayStatusReasonEntity>());
        }
      }
      // Rewinding to before the first row is needed here, since the second loop starts with
      // moveToNext.
      _cursor.moveToPosition(-1);
      __fetchRelationshipordinanceStatusReasonAsorgWelrariaDataPersistenceTempleOrdinanceDisplayStatusReasonEntity(_collectionReasons);
      while(_cursor.moveToNext()) {
        // Each ordinance row is appended to the list for its personId; rows whose personId is not
        // a key are skipped, and a person with three ordinances gets three wrappers in cursor
        // order.
        final ArrayList<OrdinanceWithReasonsEntity> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final OrdinanceWithReasonsEntity _item_1;
          final OrdinanceEntity _tmpOrdinance;
          // The ordinance is null only when all 34 columns are NULL; in that case the wrapper is
          // still created and added, holding a null ordinance.
          if (!(_cursor.isNull(_cursorIndexOfOrdinanceType) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfReservable) && _cursor.isNull(_cursorIndexOfUnReservable) && _cursor.isNull(_cursorIndexOfPrintable) && _cursor.isNull(_cursorIndexOfTempleShareable) && _cursor.isNull(_cursorIndexOfFamilyGroupShareable) && _cursor.isNull(_cursorIndexOfUnShareable) && _cursor.isNull(_cursorIndexOfTransferable) && _cursor.isNull(_cursorIndexOfPersonId) && _cursor.isNull(_cursorIndexOfSpouseId) && _cursor.isNull(_cursorIndexOfParent1Id) && _cursor.isNull(_cursorIndexOfParent2Id) && _cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfOwnerContactName) && _cursor.isNull(_cursorIndexOfReservationDisplayDate) && _cursor.isNull(_cursorIndexOfReserveTime) && _cursor.isNull(_cursorIndexOfExpirationTime) && _cursor.isNull(_cursorIndexOfExpirationDisplayDate) && _cursor.isNull(_cursorIndexOfSharedWithTempleTime) && _cursor.isNull(_cursorIndexOfSharedWithTempleDisplayDate) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfOwnerId2) && _cursor.isNull(_cursorIndexOfOwnerContactName2) && _cursor.isNull(_cursorIndexOfReservationDisplayDate2) && _cursor.isNull(_cursorIndexOfReserveTime2) && _cursor.isNull(_cursorIndexOfExpirationTime2) && _cursor.isNull(_cursorIndexOfExpirationDisplayDate2) && _cursor.isNull(_cursorIndexOfSharedWithTempleTime2) && _cursor.isNull(_cursorIndexOfSharedWithTempleDisplayDate2) && _cursor.isNull(_cursorIndexOfTempleDisplayPlace) && _cursor.isNull(_cursorIndexOfTempleDisplayDate) && _cursor.isNull(_cursorIndexOfCreatedTime) && _cursor.isNull(_cursorIndexOf_id))) {
            final String _tmpOrdinanceType;
            if (_cursor.isNull(_cursorIndexOfOrdinanceType)) {
              _tmpOrdinanceType = null;
            } else {
              _tmpOrdinanceType = _cursor.getString(_cursorIndexOfOrdinanceType);
            }
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            final boolean _tmpReservable;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfReservable);
            _tmpReservable = _tmp != 0;
            final boolean _tmpUnReservable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfUnReservable);
            _tmpUnReservable = _tmp_1 != 0;
            final boolean _tmpPrintable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPrintable);
            _tmpPrintable = _tmp_2 != 0;
            final boolean _tmpTempleShareable;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfTempleShareable);
            _tmpTempleShareable = _tmp_3 != 0;
            final boolean _tmpFamilyGroupShareable;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfFamilyGroupShareable);
            _tmpFamilyGroupShareable = _tmp_4 != 0;
            final boolean _tmpUnShareable;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfUnShareable);
            _tmpUnShareable = _tmp_5 != 0;
            final boolean _tmpTransferable;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfTransferable);
            _tmpTransferable = _tmp_6 != 0;
            final String _tmpPersonId;
            if (_cursor.isNull(_cursorIndexOfPersonId)) {
              _tmpPersonId = null;
            } else {
              _tmpPersonId = _cursor.getString(_cursorIndexOfPersonId);
            }
            final String _tmpSpouseId;
            if (_cursor.isNull(_cursorIndexOfSpouseId)) {
              _tmpSpouseId = null;
            } else {
              _tmpSpouseId = _cursor.getString(_cursorIndexOfSpouseId);
            }
            final String _tmpParent1Id;
            if (_cursor.isNull(_cursorIndexOfParent1Id)) {
              _tmpParent1Id = null;
            } else {
              _tmpParent1Id = _cursor.getString(_cursorIndexOfParent1Id);
            }
            final String _tmpParent2Id;
            if (_cursor.isNull(_cursorIndexOfParent2Id)) {
              _tmpParent2Id = null;
            } else {
              _tmpParent2Id = _cursor.getString(_cursorIndexOfParent2Id);
            }
            final String _tmpOwnerId;
            if (_cursor.isNull(_cursorIndexOfOwnerId)) {
              _tmpOwnerId = null;
            } else {
              _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
            }
            final String _tmpOwnerContactName;
            if (_cursor.isNull(_cursorIndexOfOwnerContactName)) {
              _tmpOwnerContactName = null;
            } else {
              _tmpOwnerContactName = _cursor.getString(_cursorIndexOfOwnerContactName);
            }
            final String _tmpReservationDisplayDate;
            if (_cursor.isNull(_cursorIndexOfReservationDisplayDate)) {
              _tmpReservationDisplayDate = null;
            } else {
              _tmpReservationDisplayDate = _cursor.getString(_cursorIndexOfReservationDisplayDate);
            }
            final Long _tmpReserveTime;
            if (_cursor.isNull(_cursorIndexOfReserveTime)) {
              _tmpReserveTime = null;
            } else {
              _tmpReserveTime = _cursor.getLong(_cursorIndexOfReserveTime);
            }
            final Long _tmpExpirationTime;
            if (_cursor.isNull(_cursorIndexOfExpirationTime)) {
              _tmpExpirationTime = null;
            } else {
              _tmpExpirationTime = _cursor.getLong(_cursorIndexOfExpirationTime);
            }
            final String _tmpExpirationDisplayDate;
            if (_cursor.isNull(_cursorIndexOfExpirationDisplayDate)) {
              _tmpExpirationDisplayDate = null;
            } else {
              _tmpExpirationDisplayDate = _cursor.getString(_cursorIndexOfExpirationDisplayDate);
            }
            final Long _tmpSharedWithTempleTime;
            if (_cursor.isNull(_cursorIndexOfSharedWithTempleTime)) {
              _tmpSharedWithTempleTime = null;
            } else {
              _tmpSharedWithTempleTime = _cursor.getLong(_cursorIndexOfSharedWithTempleTime);
            }
            final String _tmpSharedWithTempleDisplayDate;
            if (_cursor.isNull(_cursorIndexOfSharedWithTempleDisplayDate)) {
              _tmpSharedWithTempleDisplayDate = null;
            } else {
              _tmpSharedWithTempleDisplayDate = _cursor.getString(_cursorIndexOfSharedWithTempleDisplayDate);
            }
            final String _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            }
            final String _tmpOwnerId2;
            if (_cursor.isNull(_cursorIndexOfOwnerId2)) {
              _tmpOwnerId2 = null;
            } else {
              _tmpOwnerId2 = _cursor.getString(_cursorIndexOfOwnerId2);
            }
            final String _tmpOwnerContactName2;
            if (_cursor.isNull(_cursorIndexOfOwnerContactName2)) {
              _tmpOwnerContactName2 = null;
            } else {
              _tmpOwnerContactName2 = _cursor.getString(_cursorIndexOfOwnerContactName2);
            }
            final String _tmpReservationDisplayDate2;
            if (_cursor.isNull(_cursorIndexOfReservationDisplayDate2)) {
              _tmpReservationDisplayDate2 = null;
            } else {
              _tmpReservationDisplayDate2 = _cursor.getString(_cursorIndexOfReservationDisplayDate2);
            }
            final Long _tmpReserveTime2;
            if (_cursor.isNull(_cursorIndexOfReserveTime2)) {
              _tmpReserveTime2 = null;
            } else {
              _tmpReserveTime2 = _cursor.getLong(_cursorIndexOfReserveTime2);
            }
            final Long _tmpExpirationTime2;
            if (_cursor.isNull(_cursorIndexOfExpirationTime2)) {
              _tmpExpirationTime2 = null;
            } else {
              _tmpExpirationTime2 = _cursor.getLong(_cursorIndexOfExpirationTime2);
            }
            final String _tmpExpirationDisplayDate2;
            if (_cursor.isNull(_cursorIndexOfExpirationDisplayDate2)) {
              _tmpExpirationDisplayDate2 = null;
            } else {
              _tmpExpirationDisplayDate2 = _cursor.getString(_cursorIndexOfExpirationDisplayDate2);
            }
            final Long _tmpSharedWithTempleTime2;
            if (_cursor.isNull(_cursorIndexOfSharedWithTempleTime2)) {
              _tmpSharedWithTempleTime2 = null;
            } else {
              _tmpSharedWithTempleTime2 = _cursor.getLong(_cursorIndexOfSharedWithTempleTime2);
            }
            final String _tmpSharedWithTempleDisplayDate2;
            if (_cursor.isNull(_cursorIndexOfSharedWithTempleDisplayDate2)) {
              _tmpSharedWithTempleDisplayDate2 = null;
            } else {
              _tmpSharedWithTempleDisplayDate2 = _cursor.getString(_cursorIndexOfSharedWithTempleDisplayDate2);
            }
            final String _tmpTempleDisplayPlace;
            if (_cursor.isNull(_cursorIndexOfTempleDisplayPlace)) {
              _tmpTempleDisplayPlace = null;
            } else {
              _tmpTempleDisplayPlace = _cursor.getString(_cursorIndexOfTempleDisplayPlace);
            }
            final String _tmpTempleDisplayDate;
            if (_cursor.isNull(_cursorIndexOfTempleDisplayDate)) {
              _tmpTempleDisplayDate = null;
            } else {
              _tmpTempleDisplayDate = _cursor.getString(_cursorIndexOfTempleDisplayDate);
            }
            final long _tmpCreatedTime;
            _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
            _tmpOrdinance = new OrdinanceEntity(_tmpOrdinanceType,_tmpStatus,_tmpReservable,_tmpUnReservable,_tmpPrintable,_tmpTempleShareable,_tmpFamilyGroupShareable,_tmpUnShareable,_tmpTransferable,_tmpPersonId,_tmpSpouseId,_tmpParent1Id,_tmpParent2Id,_tmpOwnerId,_tmpOwnerContactName,_tmpReservationDisplayDate,_tmpReserveTime,_tmpExpirationTime,_tmpExpirationDisplayDate,_tmpSharedWithTempleTime,_tmpSharedWithTempleDisplayDate,_tmpGroupId,_tmpOwnerId2,_tmpOwnerContactName2,_tmpReservationDisplayDate2,_tmpReserveTime2,_tmpExpirationTime2,_tmpExpirationDisplayDate2,_tmpSharedWithTempleTime2,_tmpSharedWithTempleDisplayDate2,_tmpTempleDisplayPlace,_tmpTempleDisplayDate,_tmpCreatedTime);
            // `_id` is read again from its column and set after construction, because the
            // constructor takes the other 33 values only.
            _tmpOrdinance.set_id(_cursor.getLong(_cursorIndexOf_id));
          } else {
            _tmpOrdinance = null;
          }
          final ArrayList<OrdinanceDisplayStatusReasonEntity> _tmpReasonsCollection;
          final long _tmpKey_1;
          // Reasons are looked up with the same `_id` gathered in the first pass; an ordinance
          // without reasons gets a new empty list rather than null.
          _tmpKey_1 = _cursor.getLong(_cursorIndexOf_id);
          _tmpReasonsCollection = _collectionReasons.get(_tmpKey_1);
          final List<OrdinanceDisplayStatusReasonEntity> _tmpReasons;
          if (_tmpReasonsCollection == null) {
            _tmpReasons = new ArrayList<OrdinanceDisplayStatusReasonEntity>();
          } else {
            _tmpReasons = _tmpReasonsCollection;
          }
          _item_1 = new OrdinanceWithReasonsEntity(_tmpOrdinance,_tmpReasons);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each personId key in _map with the matching row from fanChartPerson. Unlike the list
  // fetches, values here are single entities, so found persons are put into the map, and keys with
  // no row keep their null value.
  private void __fetchRelationshippersonAsorgWelrariaDataPersistencePersonPersonEntity(
      final ArrayMap<String, PersonEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<String, PersonEntity> _tmpInnerMap = new ArrayMap<String, PersonEntity>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Only keys are copied into the chunk, with null values, because a person entity cannot be
        // filled in place; the results come back through putAll after each chunk runs.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshippersonAsorgWelrariaDataPersistencePersonPersonEntity(_tmpInnerMap);
          // Copies the chunk's results, found persons and the nulls of unfound ids, back into the
          // caller's map under the same keys.
          _map.putAll((Map<String, PersonEntity>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, PersonEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshippersonAsorgWelrariaDataPersistencePersonPersonEntity(_tmpInnerMap);
        _map.putAll((Map<String, PersonEntity>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects 20 person columns by `id`; their order fixes the indexes 0 to 19 used below.
    _stringBuilder.append("SELECT `id`,`displayName`,`givenNames`,`surname`,`nameOrder`,`nameSeparator`,`gender`,`lifespan`,`living`,`readOnly`,`portraitUrl`,`birthCountry`,`templeStatus`,`hasHints`,`possibleDuplicates`,`sourcesCount`,`photosCount`,`storiesCount`,`researchSuggestionCount`,`dataProblemCount` FROM `fanChartPerson` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Runs without the copy flag because this cursor is read in one pass.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _itemKeyIndex means index of the primary key of the child entity in the relationship - 'id' in the child entity response
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        // return early - no results can match
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfDisplayName = 1;
      final int _cursorIndexOfGivenNames = 2;
      final int _cursorIndexOfSurname = 3;
      final int _cursorIndexOfNameOrder = 4;
      final int _cursorIndexOfNameSeparator = 5;
      final int _cursorIndexOfGender = 6;
      final int _cursorIndexOfLifespan = 7;
      final int _cursorIndexOfLiving = 8;
      final int _cursorIndexOfReadOnly = 9;
      final int _cursorIndexOfPortraitUrl = 10;
      final int _cursorIndexOfBirthCountry = 11;
      final int _cursorIndexOfTempleStatus = 12;
      final int _cursorIndexOfHasHints = 13;
      final int _cursorIndexOfPossibleDuplicates = 14;
      final int _cursorIndexOfSourcesCount = 15;
      final int _cursorIndexOfPhotosCount = 16;
      final int _cursorIndexOfStoriesCount = 17;
      final int _cursorIndexOfResearchSuggestionCount = 18;
      final int _cursorIndexOfDataProblemCount = 19;
      while(_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Only requested ids are filled; put replaces the null placeholder for that id with the
        // built PersonEntity.
        if (_map.containsKey(_tmpKey)) {
          final PersonEntity _item_1;
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final String _tmpDisplayName;
          if (_cursor.isNull(_cursorIndexOfDisplayName)) {
            _tmpDisplayName = null;
          } else {
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
          }
          final String _tmpGivenNames;
          if (_cursor.isNull(_cursorIndexOfGivenNames)) {
            _tmpGivenNames = null;
          } else {
            _tmpGivenNames = _cursor.getString(_cursorIndexOfGivenNames);
          }
          final String _tmpSurname;
          if (_cursor.isNull(_cursorIndexOfSurname)) {
            _tmpSurname = null;
          } else {
            _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
          }
          final String _tmpNameOrder;
          if (_cursor.isNull(_cursorIndexOfNameOrder)) {
            _tmpNameOrder = null;
          } else {
            _tmpNameOrder = _cursor.getString(_cursorIndexOfNameOrder);
          }
          final String _tmpNameSeparator;
          if (_cursor.isNull(_cursorIndexOfNameSeparator)) {
            _tmpNameSeparator = null;
          } else {
            _tmpNameSeparator = _cursor.getString(_cursorIndexOfNameSeparator);
          }
          final String _tmpGender;
          if (_cursor.isNull(_cursorIndexOfGender)) {
            _tmpGender = null;
          } else {
            _tmpGender = _cursor.getString(_cursorIndexOfGender);
          }
          final String _tmpLifespan;
          if (_cursor.isNull(_cursorIndexOfLifespan)) {
            _tmpLifespan = null;
          } else {
            _tmpLifespan = _cursor.getString(_cursorIndexOfLifespan);
          }
          final boolean _tmpLiving;
          final int _tmp;
          // living, readOnly, hasHints and possibleDuplicates come back from integers with `!= 0`,
          // and the five counts below are read as plain ints with no null check.
          _tmp = _cursor.getInt(_cursorIndexOfLiving);
          _tmpLiving = _tmp != 0;
          final boolean _tmpReadOnly;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfReadOnly);
          _tmpReadOnly = _tmp_1 != 0;
          final String _tmpPortraitUrl;
          if (_cursor.isNull(_cursorIndexOfPortraitUrl)) {
            _tmpPortraitUrl = null;
          } else {
            _tmpPortraitUrl = _cursor.getString(_cursorIndexOfPortraitUrl);
          }
          final String _tmpBirthCountry;
          if (_cursor.isNull(_cursorIndexOfBirthCountry)) {
            _tmpBirthCountry = null;
          } else {
            _tmpBirthCountry = _cursor.getString(_cursorIndexOfBirthCountry);
          }
          final String _tmpTempleStatus;
          if (_cursor.isNull(_cursorIndexOfTempleStatus)) {
            _tmpTempleStatus = null;
          } else {
            _tmpTempleStatus = _cursor.getString(_cursorIndexOfTempleStatus);
          }
          final boolean _tmpHasHints;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfHasHints);
          _tmpHasHints = _tmp_2 != 0;
          final boolean _tmpPossibleDuplicates;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfPossibleDuplicates);
          _tmpPossibleDuplicates = _tmp_3 != 0;
          final int _tmpSourcesCount;
          _tmpSourcesCount = _cursor.getInt(_cursorIndexOfSourcesCount);
          final int _tmpPhotosCount;
          _tmpPhotosCount = _cursor.getInt(_cursorIndexOfPhotosCount);
          final int _tmpStoriesCount;
          _tmpStoriesCount = _cursor.getInt(_cursorIndexOfStoriesCount);
          final int _tmpResearchSuggestionCount;
          _tmpResearchSuggestionCount = _cursor.getInt(_cursorIndexOfResearchSuggestionCount);
          final int _tmpDataProblemCount;
          _tmpDataProblemCount = _cursor.getInt(_cursorIndexOfDataProblemCount);
          // The 20 constructor arguments follow the SELECT order; a row with a NULL id still
          // builds an entity with a null id field.
          _item_1 = new PersonEntity(_tmpId,_tmpDisplayName,_tmpGivenNames,_tmpSurname,_tmpNameOrder,_tmpNameSeparator,_tmpGender,_tmpLifespan,_tmpLiving,_tmpReadOnly,_tmpPortraitUrl,_tmpBirthCountry,_tmpTempleStatus,_tmpHasHints,_tmpPossibleDuplicates,_tmpSourcesCount,_tmpPhotosCount,_tmpStoriesCount,_tmpResearchSuggestionCount,_tmpDataProblemCount);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Turns a stored name back into a RollupStatus; null stays null, and any name with no case,
  // including a different letter case, throws IllegalArgumentException.
  private RollupStatus __RollupStatus_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "PENDING_TRANSFER": return RollupStatus.PENDING_TRANSFER;
        case "NEED_PERMISSION": return RollupStatus.NEED_PERMISSION;
        case "NEED_MORE_INFORMATION": return RollupStatus.NEED_MORE_INFORMATION;
        case "READY": return RollupStatus.READY;
        case "RESERVED_SHARED_READY": return RollupStatus.RESERVED_SHARED_READY;
        case "RESERVED": return RollupStatus.RESERVED;
        case "NOT_READY": return RollupStatus.NOT_READY;
        case "COMPLETED": return RollupStatus.COMPLETED;
        default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  // Turns a stored name back into an AssignmentType; null stays null and an unknown name throws,
  // which aborts the read that called it.
  private AssignmentType __AssignmentType_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "PERSONAL": return AssignmentType.PERSONAL;
        case "CHURCH": return AssignmentType.CHURCH;
        case "POTENTIAL": return AssignmentType.POTENTIAL;
        case "COMPLETED": return AssignmentType.COMPLETED;
        default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }
}
