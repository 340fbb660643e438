/*
 * Implements the passenger DAO on top of Room. Two insertion adapters, set up once in init, turn
 * entities into INSERT OR REPLACE statements, and each single upsert runs in its own transaction.
 * The read takes the passenger row with id 0, gathers its id as a key, and loads that passenger's
 * options with one IN query through the relationship helper. It then builds a PassengerWithOptions
 * from the row and the filled list. The combined upsert wraps the interface's default in
 * withTransaction, so the passenger and its options are committed together or not at all.
 */
package com.dormeria.feature.ride.creation.actions.util

import android.database.Cursor
import android.os.CancellationSignal
import androidx.collection.LongSparseArray
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.room.RoomSQLiteQuery
import java.util.concurrent.Callable
import model.PassengerWithOptions

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class PassengerDaoImpl(
    __db: RoomDatabase,
) : PassengerAndOptionsDao {
    private val __db: RoomDatabase

    /**
     * Both adapters are bound to __db in init and reused for every insert, so each call only binds
     * new values into the same statement.
     */
    private val __insertionAdapterOfPassengerEntity: EntityInsertionAdapter<PassengerEntity>

    private val __insertionAdapterOfPassengerOptionEntity: EntityInsertionAdapter<PassengerOptionEntity>
    init {
        this.__db = __db
        this.__insertionAdapterOfPassengerEntity = object : EntityInsertionAdapter<PassengerEntity>(__db) {
            protected override fun createQuery(): String {
                // INSERT OR REPLACE on primary key id makes this an upsert: saving a passenger
                // whose id already exists overwrites that whole row.
                return "INSERT OR REPLACE INTO `passenger` (`id`,`passenger_type_id`,`passenger_first_name`,`passenger_last_name`) VALUES (?,?,?,?)"
            }

            protected override fun bind(statement: androidx.sqlite.db.SupportSQLiteStatement, entity: PassengerEntity) {
                statement.bindLong(1, entity.id.toLong())
                statement.bindString(2, entity.passengerTypeId)
                // The embedded name covers two columns: a null name writes NULL into both, and a
                // present name writes both strings.
                val _tmpName: PassengerEntity.PassengerName? = entity.name
                if (_tmpName != null) {
                    statement.bindString(3, _tmpName.firstName)
                    statement.bindString(4, _tmpName.lastName)
                } else {
                    statement.bindNull(3)
                    statement.bindNull(4)
                }
            }
        }
        this.__insertionAdapterOfPassengerOptionEntity = object :
                EntityInsertionAdapter<PassengerOptionEntity>(__db) {
            protected override fun createQuery(): String {
                // nullif(?, 0) turns an id of 0 into NULL, so AUTOINCREMENT picks a new id. For
                // example, id 0 inserts a fresh row, while id 5 replaces row 5.
                return "INSERT OR REPLACE INTO `sylaVo` (`id`,`passenger_id`,`option_id`,`passenger_option_value_type`,`passenger_option_value`) VALUES (nullif(?, 0),?,?,?,?)"
            }

            protected override fun bind(statement: androidx.sqlite.db.SupportSQLiteStatement, entity: PassengerOptionEntity) {
                statement.bindLong(1, entity.id.toLong())
                statement.bindLong(2, entity.passengerId.toLong())
                statement.bindString(3, entity.optionId)
                val _tmpOptionValue: PassengerOptionEntity.PassengerOptionValue =
                        entity.optionValue
                // The value type is stored as an integer column, and the value itself may be NULL.
                statement.bindLong(4, _tmpOptionValue.type.toLong())
                val _tmpValue: String? = _tmpOptionValue.value
                if (_tmpValue == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, _tmpValue)
                }
            }
        }
    }

    /**
     * Passing true to CoroutinesRoom.execute runs the Callable off the caller's thread, inside a
     * Room transaction context.
     */
    public override suspend fun upsertPassenger(passenger: PassengerEntity): Unit =
            CoroutinesRoom.execute(__db, true, Callable<Unit> {
        // setTransactionSuccessful runs only if the insert did not throw; endTransaction always runs in finally.
        __db.beginTransaction()
        try {
            __insertionAdapterOfPassengerEntity.insert(passenger)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    })

    public override suspend fun upsertOptions(options: List<PassengerOptionEntity>): Unit =
            CoroutinesRoom.execute(__db, true, Callable<Unit> {
        __db.beginTransaction()
        try {
            // The adapter inserts the options one by one inside this single transaction, so a
            // failure on any row rolls back the whole list. An empty list writes nothing.
            __insertionAdapterOfPassengerOptionEntity.insert(options)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    })

    public override suspend fun getPassengerWithOptions(): PassengerWithOptions? {
        // The id is fixed at 0, so this reads only the passenger saved with PassengerEntity's
        // default id.
        val _sql: String = "SELECT * FROM passenger WHERE id = 0"
        // The statement takes no arguments, and it is released in the inner finally once the
        // cursor is done.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // The signal lets a cancelled coroutine also cancel the running SQLite query.
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()
        // The passenger row and its options are read in one transaction, so a write cannot land
        // between the two queries.
        return CoroutinesRoom.execute(__db, true, _cancellationSignal, object : Callable<PassengerWithOptions?> {
            public override fun call(): PassengerWithOptions? {
                __db.beginTransaction()
                try {
                    val _cursor: Cursor = query(__db, _statement, true, null)
                    try {
                        // getColumnIndexOrThrow fails straight away if the table lacks an expected
                        // column, instead of reading a wrong index later.
                        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfPassengerTypeId: Int =
                                getColumnIndexOrThrow(_cursor, "passenger_type_id")
                        val _cursorIndexOfFirstName: Int = getColumnIndexOrThrow(_cursor, "passenger_first_name")
                        val _cursorIndexOfLastName: Int = getColumnIndexOrThrow(_cursor, "passenger_last_name")
                        val _collectionOptions:
                                LongSparseArray<ArrayList<PassengerOptionEntity>> =
                                LongSparseArray()
                        // In the first pass each passenger id gets an empty list. Because id is
                        // the primary key, there is at most one row here.
                        while (_cursor.moveToNext()) {
                            val _tmpKey: Long = _cursor.getLong(_cursorIndexOfId)
                            if (!_collectionOptions.containsKey(_tmpKey)) {
                                _collectionOptions.put(_tmpKey, ArrayList())
                            }
                        }
                        // This rewinds the cursor after the key pass, so the row is read again
                        // from the start below.
                        _cursor.moveToPosition(-1)
                        // This fills each list in _collectionOptions with that passenger's option
                        // rows.
                        __fetchRelationshippassengerOptionsAscomIokiFeatureRideCreationActionsUtilPassengerOptionEntity(_collectionOptions)
                        val _result: PassengerWithOptions?
                        if (_cursor.moveToFirst()) {
                            val _tmpPassenger: PassengerEntity
                            val _tmpId: Int = _cursor.getInt(_cursorIndexOfId)
                            val _tmpPassengerTypeId: String = _cursor.getString(_cursorIndexOfPassengerTypeId)
                            val _tmpName: PassengerEntity.PassengerName?
                            if (!((_cursor.isNull(_cursorIndexOfFirstName)) &&
                                            (_cursor.isNull(_cursorIndexOfLastName)))) {
                                val _tmpFirstName: String = _cursor.getString(_cursorIndexOfFirstName)
                                val _tmpLastName: String = _cursor.getString(_cursorIndexOfLastName)
                                _tmpName = PassengerEntity.PassengerName(_tmpFirstName,
                                        _tmpLastName)
                            } else {
                                _tmpName = null
                            }
                            _tmpPassenger = PassengerEntity(_tmpId, _tmpPassengerTypeId, _tmpName)
                            // The key was added in the first pass, so checkNotNull holds. The list
                            // is empty when the passenger has no options.
                            val _tmpOptionsCollection: ArrayList<PassengerOptionEntity> =
                                    checkNotNull(_collectionOptions.get(_cursor.getLong(_cursorIndexOfId)))
                            _result = PassengerWithOptions(_tmpPassenger, _tmpOptionsCollection)
                        } else {
                            // With no passenger at id 0 the result is null, and the transaction is
                            // still marked successful.
                            _result = null
                        }
                        // setTransactionSuccessful is reached only when building the result did not throw.
                        __db.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                        _statement.release()
                    }
                } finally {
                    __db.endTransaction()
                }
            }
        })
    }

    /**
     * withTransaction holds both upserts in one outer transaction. Their own begin and end calls
     * nest inside it, so a failed options insert also undoes the passenger write.
     */
    public override suspend fun upsertPassengerWithOptions(
        passenger: PassengerEntity,
        options: List<PassengerOptionEntity>,
    ): Unit = __db.withTransaction {
        super.upsertPassengerWithOptions(passenger, options)
    }

    /**
     * This fills, in place, the lists in _map, which is keyed by passenger id, with the matching
     * option rows.
     */
    private fun __fetchRelationshippassengerOptionsAscomIokiFeatureRideCreationActionsUtilPassengerOptionEntity(_map: LongSparseArray<ArrayList<PassengerOptionEntity>>) {
        // An empty map means no passengers, so no query is run.
        if (_map.isEmpty()) {
            return
        }
        // The IN list binds one parameter per key, and 999 is SQLite's long-standing
        // bound-parameter limit. Larger maps go to recursiveFetchLongSparseArray, which calls back here with p0.
        if (_map.size() > 999) {
            recursiveFetchLongSparseArray(_map, true,
                    object : Function1<LongSparseArray<ArrayList<PassengerOptionEntity>>,
                    Unit> {
                public override operator fun invoke(p0:
                        LongSparseArray<ArrayList<PassengerOptionEntity>>) {
                    return __fetchRelationshippassengerOptionsAscomIokiFeatureRideCreationActionsUtilPassengerOptionEntity(p0)
                }
            })
            return
        }
        // With 3 keys, for example, this builds "... WHERE `passenger_id` IN (?,?,?)".
        val _stringBuilder: StringBuilder = newStringBuilder()
        _stringBuilder.append("SELECT `id`,`passenger_id`,`option_id`,`passenger_option_value_type`,`passenger_option_value` FROM `sylaVo` WHERE `passenger_id` IN (")
        val _inputSize: Int = _map.size()
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _argCount: Int = 0 + _inputSize
        val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
        // SQLite parameters are 1-based, so key i is bound at position i + 1.
        var _argIndex: Int = 1
        for (_index: Int in 0 until _map.size()) {
            _stmt.bindLong(_argIndex, _map.keyAt(_index))
            _argIndex++
        }
        val _cursor: Cursor = query(__db, _stmt, false, null)
        try {
            val _itemKeyIndex: Int = getColumnIndex(_cursor, "passenger_id")
            // Without a passenger_id column no row can be matched, so the lists stay empty.
            if (_itemKeyIndex == -1) {
                return
            }
            // These fixed positions follow the SELECT column order. passenger_id sits at 1, which
            // is read below as _cursorIndexOfId + 1.
            val _cursorIndexOfId: Int = 0
            val _cursorIndexOfOptionId: Int = 2
            val _cursorIndexOfPassengerOptionValueType: Int = 3
            val _cursorIndexOfPassengerOptionValue: Int = 4
            while (_cursor.moveToNext()) {
                val _tmpKey: Long = _cursor.getLong(_itemKeyIndex)
                val _tmpRelation: ArrayList<PassengerOptionEntity>? =
                        _map.get(_tmpKey)
                // This skips option rows whose passenger id is not in the map.
                if (_tmpRelation == null) {
                    continue
                }
                val _item_1: PassengerOptionEntity
                _item_1 = PassengerOptionEntity(_cursor.getInt(_cursorIndexOfId),
                        _cursor.getInt(_cursorIndexOfId + 1),
                        _cursor.getString(_cursorIndexOfOptionId),
                        PassengerOptionEntity.PassengerOptionValue(_cursor.getInt(_cursorIndexOfPassengerOptionValueType),
                        (if (_cursor.isNull(_cursorIndexOfPassengerOptionValue)) null else _cursor.getString(_cursorIndexOfPassengerOptionValue))))
                _tmpRelation.add(_item_1)
            }
        } finally {
            _cursor.close()
        }
    }
    companion object {
        /**
         * This DAO needs no type converters, so the database registers an empty list for it.
         */
        fun getRequiredConverters(): List<Class<*>> {
            return emptyList()
        }
    }
}
