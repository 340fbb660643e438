/*
 * Concrete Room database for schema version 2. Its open helper delegate creates and drops the
 * passenger and sylaVo tables. On each open it stores the connection, turns on foreign keys,
 * starts invalidation tracking and then runs user callbacks. At startup it checks the on-disk
 * schema against the expected column, foreign key and index layout. The DAO is built once, lazily,
 * from this database.
 */
package com.dormeria.feature.ride.creation.actions.util

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase

@Suppress("ktlint:standard:class-naming")
public class PassengerDatabase_Impl : PassengerDatabase() {
    /**
     * lazy creates one PassengerDaoImpl on first access and shares it across all callers of
     * passengerDao.
     */
    private val passengerDaoLazy: Lazy<PassengerAndOptionsDao> = lazy {
        PassengerDaoImpl(this)
    }


    protected override fun createOpenHelper(config: androidx.room.DatabaseConfiguration): androidx.sqlite.db.SupportSQLiteOpenHelper {
        // The delegate carries schema version 2. The string that createAllTables writes into
        // room_master_table is also passed as the first hash when this helper is built.
        val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object :
                RoomOpenHelper.Delegate(2) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // passenger.id has no AUTOINCREMENT, so callers choose it. Both name columns may
                // be NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `passenger` (`id` INTEGER NOT NULL, `passenger_type_id` TEXT NOT NULL, `passenger_first_name` TEXT, `passenger_last_name` TEXT, PRIMARY KEY(`id`))")
                // Options are deleted with their passenger, but only while foreign keys are on for
                // the connection, which onOpen turns on.
                db.execSQL("CREATE TABLE IF NOT EXISTS `sylaVo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `passenger_id` INTEGER NOT NULL, `option_id` TEXT NOT NULL, `passenger_option_value_type` INTEGER NOT NULL, `passenger_option_value` TEXT, FOREIGN KEY(`passenger_id`) REFERENCES `passenger`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // This index on passenger_id serves the DAO's IN lookup and the checks on the
                // foreign key.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_sylaVo_passenger_id` ON `sylaVo` (`passenger_id`)")
                // room_master_table keeps the schema's identity hash in the row written below.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '839716f5c8e17dec562e9b4f883c93bb')")
            }

            // After a destructive migration drops both tables, each registered callback is told
            // through onDestructiveMigration.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `passenger`")
                db.execSQL("DROP TABLE IF EXISTS `sylaVo`")
                val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                if (_callbacks != null) {
                    for (_callback: RoomDatabase.Callback in _callbacks) {
                        _callback.onDestructiveMigration(db)
                    }
                }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                if (_callbacks != null) {
                    for (_callback: RoomDatabase.Callback in _callbacks) {
                        _callback.onCreate(db)
                    }
                }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // The connection is stored first, so the steps below and the callbacks can use the
                // database.
                this@PassengerDatabase_Impl.mDatabase = db
                // SQLite leaves foreign keys off per connection by default; without this the ON
                // DELETE CASCADE on sylaVo never fires.
                db.execSQL("PRAGMA foreign_keys = ON")
                // Invalidation tracking is set up on this connection before user onOpen callbacks
                // run.
                internalInitInvalidationTracker(db)
                val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
                if (_callbacks != null) {
                    for (_callback: RoomDatabase.Callback in _callbacks) {
                        _callback.onOpen(db)
                    }
                }
            }

            // No work is needed before migrations run.
            override fun onPreMigrate(db: SupportSQLiteDatabase) {
            }

            override fun onPostMigrate(db: SupportSQLiteDatabase) {
                // This drops FTS sync triggers after a migration. This schema has no FTS tables.
                androidx.room.util.dropFtsSyncTriggers(db)
            }

            // Validation builds the expected TableInfo for each table, reads the real one with
            // TableInfo.read and compares them. The first mismatch returns failure, with both
            // descriptions in the message.
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val _columnsPassenger: HashMap<String, TableInfo.Column> = HashMap(4)
                // The Column arguments are name, type, not-null, primary key position (1 for id, 0
                // otherwise), default value and source.
                _columnsPassenger.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                _columnsPassenger.put("passenger_type_id", TableInfo.Column("passenger_type_id",
                        "TEXT", true, 0, null, 1))
                _columnsPassenger.put("passenger_first_name", TableInfo.Column("passenger_first_name",
                        "TEXT", false, 0, null, 1))
                _columnsPassenger.put("passenger_last_name", TableInfo.Column("passenger_last_name",
                        "TEXT", false, 0, null, 1))
                // passenger has no foreign keys or indices, so the expected sets are empty.
                val _foreignKeysPassenger: HashSet<TableInfo.ForeignKey> = HashSet(0)
                val _indicesPassenger: HashSet<TableInfo.Index> = HashSet(0)
                val _infoPassenger: TableInfo = TableInfo("passenger", _columnsPassenger, _foreignKeysPassenger,
                        _indicesPassenger)
                val _existingPassenger: TableInfo = TableInfo.read(db, "passenger")
                if (!_infoPassenger.equals(_existingPassenger)) {
                    return RoomOpenHelper.ValidationResult(false,
                            """
                                |passenger(com.dormeria.feature.ride.creation.actions.util.PassengerEntity).
                                | Expected:
                                |${_infoPassenger}
                                | Found:
                                |${_existingPassenger}
                                """.trimMargin())
                }
                val _columnsSylaVo: HashMap<String, TableInfo.Column> = HashMap(5)
                _columnsSylaVo.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                _columnsSylaVo.put("passenger_id", TableInfo.Column("passenger_id", "INTEGER", true,
                        0, null, 1))
                _columnsSylaVo.put("option_id", TableInfo.Column("option_id", "TEXT", true, 0, null,
                        1))
                _columnsSylaVo.put("passenger_option_value_type",
                        TableInfo.Column("passenger_option_value_type", "INTEGER", true, 0, null, 1))
                _columnsSylaVo.put("passenger_option_value",
                        TableInfo.Column("passenger_option_value", "TEXT", false, 0, null, 1))
                val _foreignKeysSylaVo: HashSet<TableInfo.ForeignKey> = HashSet(1)
                // This expects a foreign key to passenger.id with CASCADE on delete and NO ACTION
                // on update, matching the CREATE TABLE.
                _foreignKeysSylaVo.add(TableInfo.ForeignKey("passenger", "CASCADE", "NO ACTION",
                        listOf("passenger_id"), listOf("id")))
                val _indicesSylaVo: HashSet<TableInfo.Index> = HashSet(1)
                // This expects a non-unique ascending index on passenger_id, matching the CREATE
                // INDEX.
                _indicesSylaVo.add(TableInfo.Index("index_sylaVo_passenger_id",
                        false, listOf("passenger_id"), listOf("ASC")))
                val _infoSylaVo: TableInfo = TableInfo("sylaVo",
                        _columnsSylaVo, _foreignKeysSylaVo,
                        _indicesSylaVo)
                val _existingSylaVo: TableInfo = TableInfo.read(db, "sylaVo")
                if (!_infoSylaVo.equals(_existingSylaVo)) {
                    return RoomOpenHelper.ValidationResult(false,
                            """
                                |sylaVo(com.dormeria.feature.ride.creation.actions.util.PassengerOptionEntity).
                                | Expected:
                                |${_infoSylaVo}
                                | Found:
                                |${_existingSylaVo}
                                """.trimMargin())
                }
                // Both tables match, so the schema is accepted with no message.
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "839716f5c8e17dec562e9b4f883c93bb", "ecde737276ab74d0be9d39f0e0c6ec3b")
        // The helper is named from config.name and opened through _openCallback, which is the
        // delegate above.
        val _sqliteConfig: androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build()
        val _helper: androidx.sqlite.db.SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    /**
     * No shadow or view tables exist, so writes to passenger or sylaVo notify only observers of
     * those two tables.
     */
    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: HashMap<String, String> = HashMap(0)
        val _viewTables: HashMap<String, MutableSet<String>> = HashMap(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "passenger",
                "sylaVo")
    }

    /**
     * The DAO interface maps to the converters that PassengerDaoImpl needs, which here is an empty
     * list.
     */
    protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
        _typeConvertersMap.put(PassengerAndOptionsDao::class.java, PassengerDaoImpl.getRequiredConverters())
        return _typeConvertersMap
    }

    /**
     * No auto-migrations are declared, so this set and the list below are empty.
     */
    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out androidx.room.migration.AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out androidx.room.migration.AutoMigrationSpec>> = HashSet()
        return _autoMigrationSpecsSet
    }

    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec>):
            List<androidx.room.migration.Migration> {
        val _autoMigrations: MutableList<androidx.room.migration.Migration> = ArrayList()
        return _autoMigrations
    }

    /**
     * Both deletes share one transaction, so either both tables are cleared or neither is. Options
     * are deleted before passengers.
     */
    override fun clearAllTables() {
        val _db: SupportSQLiteDatabase = openHelper.writableDatabase
        beginTransaction()
        try {
            _db.execSQL("DELETE FROM `sylaVo`")
            _db.execSQL("DELETE FROM `passenger`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    /**
     * Every read returns the same lazily built DAO.
     */
    public override val passengerDao: PassengerAndOptionsDao
        get() = passengerDaoLazy.value
}
