/*
 * Stores and looks up FileAsset rows in the file_assets table through Room, and reaches assets
 * through the directory_to_file_asset and button_to_file_asset link tables. The constructor builds
 * one insert, update and delete adapter and several reusable SQL statements, all bound to the same
 * RoomDatabase in __db. Each write method runs inside its own transaction that commits only when
 * the statement finishes without throwing. Each read method takes a pooled query object, runs it,
 * and maps the url, type and localPath columns of the cursor into new FileAsset objects, turning
 * SQL NULL into Java null. Among the itinerary cleanup methods, the two that delete assets find
 * them through the link tables, so they have to run before the two that delete those links.
 */
package app.asset;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import assets.FileAsset;

/**
 * Every method checks assertNotSuspendingTransaction first, so a call made from inside a Room
 * suspending (coroutine) transaction fails at once instead of opening a nested blocking
 * transaction.
 */
public final class RoomFileAssetDao implements FileAssetDao {

    /**
     * The one database that owns every adapter and statement below; every transaction and query in
     * this class goes through it.
     */
    public final RoomDatabase __db;
    /**
     * Writes a FileAsset with INSERT OR REPLACE, so a row whose fileAssetId already exists is
     * replaced rather than rejected.
     */
    public final EntityInsertionAdapter<FileAsset> __insertionAdapterOfFileAsset;
    /**
     * Deletes by primary key only; the url, type and localPath values of the passed object play no
     * part in which row is removed.
     */
    public final EntityDeletionOrUpdateAdapter<FileAsset> __deletionAdapterOfFileAsset;
    /**
     * Rewrites all four columns of the row whose fileAssetId equals the entity's id.
     */
    public final EntityDeletionOrUpdateAdapter<FileAsset> __updateAdapterOfFileAsset;
    /**
     * Each of these SharedSQLiteStatement fields holds one fixed SQL text and hands out a compiled
     * statement through acquire(); the caller binds arguments and must return the statement with
     * release() afterwards.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateUrl;
    public final SharedSQLiteStatement __preparedStmtOfDeleteByButton;
    public final SharedSQLiteStatement __preparedStmtOfDeleteDirectoryAssetsForItinerary;
    public final SharedSQLiteStatement __preparedStmtOfDeleteButtonAssetsForItinerary;
    public final SharedSQLiteStatement __preparedStmtOfDeleteDirectoryLinksForItinerary;
    public final SharedSQLiteStatement __preparedStmtOfDeleteButtonLinksForItinerary;

    /**
     * Only builds the adapters and statement holders; the SQL in them is compiled when an adapter
     * or statement is first used.
     */
    public RoomFileAssetDao(RoomDatabase global) {
        this.__db = global;
        // The four placeholders follow the column list in order: id, url, type, localPath.
        this.__insertionAdapterOfFileAsset = new EntityInsertionAdapter<FileAsset>(global) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores a zero id as NULL so SQLite assigns a new one
                return "INSERT OR REPLACE INTO `file_assets` (`fileAssetId`,`url`,`type`,`localPath`) VALUES (nullif(?, 0),?,?,?)";
            }

            // Binds in the same order as the column list in createQuery; swapping two bind indexes
            // would write values into the wrong columns without any error.
            @Override
            public void bind(SupportSQLiteStatement statement, FileAsset entity) {
                // The id is bound as a long even when it is zero; the nullif in the SQL turns that
                // zero into NULL.
                statement.bindLong(1, entity.getFileAssetId());
                // Android's SQLite bindString rejects a null value, so each nullable text field is
                // checked and bound with bindNull instead.
                if (entity.getUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getUrl());
                }
                if (entity.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getType());
                }
                if (entity.getLocalPath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getLocalPath());
                }
            }
        };
        // Used by delete(); handle() returns the number of rows removed, which is 0 when no row
        // has that id.
        this.__deletionAdapterOfFileAsset = new EntityDeletionOrUpdateAdapter<FileAsset>(global) {
            @Override
            public String createQuery() {
                return "DELETE FROM `file_assets` WHERE `fileAssetId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FileAsset entity) {
                // The only placeholder is the primary key, so only the id of the passed entity
                // matters.
                statement.bindLong(1, entity.getFileAssetId());
            }
        };
        // UPDATE OR ABORT makes a constraint failure abort the statement, and the exception then
        // rolls back the transaction opened in update().
        this.__updateAdapterOfFileAsset = new EntityDeletionOrUpdateAdapter<FileAsset>(global) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `file_assets` SET `fileAssetId` = ?,`url` = ?,`type` = ?,`localPath` = ? WHERE `fileAssetId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, FileAsset entity) {
                // Placeholders 1 to 4 are the new column values and placeholder 5 is the WHERE
                // key.
                statement.bindLong(1, entity.getFileAssetId());
                if (entity.getUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getUrl());
                }
                if (entity.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getType());
                }
                if (entity.getLocalPath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getLocalPath());
                }
                // The same id is bound again as the key, so the row is found by its current id and
                // the id column keeps its value; for an entity with id 12 both placeholder 1 and
                // placeholder 5 get 12.
                statement.bindLong(5, entity.getFileAssetId());
            }
        };
        // Changes only the url column; the other columns of the row keep their values.
        this.__preparedStmtOfUpdateUrl = new SharedSQLiteStatement(global) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE file_assets SET url = ? WHERE fileAssetId = ?";
                return _query;
            }
        };
        // Finds the buttons row by buttonId, follows button_to_file_asset to its assets and
        // deletes those assets from file_assets; this statement does not touch rows in
        // button_to_file_asset or buttons.
        this.__preparedStmtOfDeleteByButton = new SharedSQLiteStatement(global) {
            @Override
            public String createQuery() {
                // The inner join to buttons means that links whose buttonId has no matching
                // buttons row select no assets.
                final String _query = "\n        DELETE FROM file_assets\n        WHERE fileAssetId IN (\n            SELECT bfa.fileAssetId FROM buttons AS b\n            INNER JOIN button_to_file_asset AS bfa ON b.buttonId = bfa.buttonId\n            WHERE b.buttonId = ?\n        )\n    ";
                return _query;
            }
        };
        // Removes assets reached as itinerary directory -> directory_to_file_asset -> file_assets,
        // where the directory is matched on backendDirectoryId and filtered by itineraryId.
        this.__preparedStmtOfDeleteDirectoryAssetsForItinerary = new SharedSQLiteStatement(global) {
            @Override
            public String createQuery() {
                // The subquery reads directory_to_file_asset, so these asset rows can only be
                // found while the link rows still exist; run this before
                // deleteDirectoryLinksForItinerary.
                final String _query = "\n        DELETE FROM file_assets\n        WHERE fileAssetId IN (\n            SELECT fa.fileAssetId FROM file_assets AS fa\n            INNER JOIN directory_to_file_asset AS dfa ON fa.fileAssetId = dfa.fileAssetId\n            INNER JOIN directories AS d ON d.backendDirectoryId = dfa.directoryId\n            WHERE d.itineraryId = ?\n        )\n    ";
                return _query;
            }
        };
        // Removes assets reached as itinerary directory -> buttons owned by that directory
        // (b.ownerId = d.backendDirectoryId) -> button_to_file_asset -> file_assets.
        this.__preparedStmtOfDeleteButtonAssetsForItinerary = new SharedSQLiteStatement(global) {
            @Override
            public String createQuery() {
                // Depends on the button_to_file_asset rows as well, so run it before
                // deleteButtonLinksForItinerary or it matches nothing.
                final String _query = "\n        DELETE FROM file_assets\n        WHERE fileAssetId IN (\n            SELECT fa.fileAssetId FROM file_assets AS fa\n            INNER JOIN button_to_file_asset AS bfa ON fa.fileAssetId = bfa.fileAssetId\n            INNER JOIN buttons AS b ON b.buttonId = bfa.buttonId\n            INNER JOIN directories AS d ON d.backendDirectoryId = b.ownerId\n            WHERE d.itineraryId = ?\n        )\n    ";
                return _query;
            }
        };
        // Deletes directory_to_file_asset rows by asset id, choosing the asset ids through
        // directories whose itineraryId matches.
        this.__preparedStmtOfDeleteDirectoryLinksForItinerary = new SharedSQLiteStatement(global) {
            @Override
            public String createQuery() {
                // Any link row whose fileAssetId is in the subquery result is deleted, whatever
                // its own directoryId is.
                final String _query = "\n        DELETE FROM directory_to_file_asset\n        WHERE fileAssetId IN (\n            SELECT dfa.fileAssetId FROM directory_to_file_asset AS dfa\n            INNER JOIN directories AS d ON d.backendDirectoryId = dfa.directoryId\n            WHERE d.itineraryId = ?\n        )\n    ";
                return _query;
            }
        };
        // Deletes button_to_file_asset rows whose asset id is linked to a button owned by a
        // directory of the given itinerary.
        this.__preparedStmtOfDeleteButtonLinksForItinerary = new SharedSQLiteStatement(global) {
            @Override
            public String createQuery() {
                // As with the directory links, the match is on fileAssetId, so every link row that
                // carries one of the selected asset ids is deleted.
                final String _query = "\n        DELETE FROM button_to_file_asset\n        WHERE fileAssetId IN (\n            SELECT bfa.fileAssetId FROM button_to_file_asset AS bfa\n            INNER JOIN buttons AS b ON b.buttonId = bfa.buttonId\n            INNER JOIN directories AS d ON d.backendDirectoryId = b.ownerId\n            WHERE d.itineraryId = ?\n        )\n    ";
                return _query;
            }
        };
    }

    /**
     * Returns the row id SQLite reports for the inserted row: for an asset with id 0 that is the
     * id SQLite newly assigned, and for an asset with id 7 it is 7, whether row 7 was new or
     * replaced.
     */
    @Override
    public long insert(final FileAsset asset) {
        this.__db.assertNotSuspendingTransaction();
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction in
        // the finally block rolls the insert back.
        this.__db.beginTransaction();
        try {
            // The insertion adapter compiles its statement once and reuses it across calls.
            final long _result = __insertionAdapterOfFileAsset.insertAndReturnId(asset);
            // Marks the transaction for commit; endTransaction below performs the commit, so this
            // call has to come before it.
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns how many rows were removed, 0 or 1 since the WHERE clause matches the primary key.
     */
    @Override
    public int delete(final FileAsset asset) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle binds the entity's id and runs the DELETE, returning the count of affected
            // rows.
            final int _total = __deletionAdapterOfFileAsset.handle(asset);
            this.__db.setTransactionSuccessful();
            return _total;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns the number of rows changed; 0 means no row with the entity's id exists, and no row
     * is inserted in that case.
     */
    @Override
    public int update(final FileAsset asset) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Binds all five placeholders from the entity, then executes the UPDATE.
            final int _total = this.__updateAdapterOfFileAsset.handle(asset);
            this.__db.setTransactionSuccessful();
            return _total;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Binds the url before the transaction opens; a null newUrl stores SQL NULL in the url column.
     */
    @Override
    public void updateUrl(final long fileAssetId, final String newUrl) {
        this.__db.assertNotSuspendingTransaction();
        // The statement object from acquire() is handed back through release() in the finally block, so it can
        // be reused on the next call. Keep that pairing when adding early exits.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateUrl.acquire();
        // The placeholder order in the SQL text is url first, then fileAssetId.
        int _argIndex = 1;
        if (newUrl == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, newUrl);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, fileAssetId);
        // The transaction is opened after binding, so an exception during binding skips both the
        // transaction and the release in the finally block.
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateUrl.release(_stmt);
        }
    }

    /**
     * Each of the remaining delete methods binds a single long to the one placeholder of its
     * statement and runs it in its own transaction; the number of deleted rows is discarded, so
     * nothing tells the caller whether rows were found.
     */
    @Override
    public void deleteByButton(final long buttonId) {
        this.__db.assertNotSuspendingTransaction();
        // acquire() returns a compiled statement that is not in use by another caller; the release
        // in the finally block makes it available again.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByButton.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, buttonId);
        this.__db.beginTransaction();
        try {
            // executeUpdateDelete returns the affected row count, which is ignored here.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByButton.release(_stmt);
        }
    }

    /**
     * Deletes asset rows only; a caller that also wants the links gone calls
     * deleteDirectoryLinksForItinerary afterwards, because the link rows are what this statement
     * uses to find the assets.
     */
    @Override
    public void deleteDirectoryAssetsForItinerary(final long itineraryId) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteDirectoryAssetsForItinerary.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, itineraryId);
        this.__db.beginTransaction();
        try {
            // Runs the subquery and the delete as one statement, so the asset ids are chosen
            // before any row is removed.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteDirectoryAssetsForItinerary.release(_stmt);
        }
    }

    /**
     * Uses the chain itinerary -> directories -> buttons -> button_to_file_asset to find the asset
     * ids; buttons whose ownerId has no matching directory contribute nothing.
     */
    @Override
    public void deleteButtonAssetsForItinerary(final long itineraryId) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteButtonAssetsForItinerary.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, itineraryId);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteButtonAssetsForItinerary.release(_stmt);
        }
    }

    /**
     * Clears directory_to_file_asset rows for the itinerary's directories; calling it before
     * deleteDirectoryAssetsForItinerary leaves those asset rows behind with no link to find them
     * by.
     */
    @Override
    public void deleteDirectoryLinksForItinerary(final long itineraryId) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteDirectoryLinksForItinerary.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, itineraryId);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteDirectoryLinksForItinerary.release(_stmt);
        }
    }

    /**
     * Clears button_to_file_asset rows for buttons of the itinerary's directories; call it after
     * deleteButtonAssetsForItinerary for the same reason.
     */
    @Override
    public void deleteButtonLinksForItinerary(final long itineraryId) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteButtonLinksForItinerary.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, itineraryId);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteButtonLinksForItinerary.release(_stmt);
        }
    }

    /**
     * Returns null when no row has the given id; at most one row can match because fileAssetId is
     * the key used by the insert and delete adapters.
     */
    @Override
    public FileAsset findById(final long id) {
        final String _sql = "SELECT * FROM file_assets WHERE fileAssetId = ?";
        // RoomSQLiteQuery.acquire takes a query object from a shared pool sized for one argument;
        // release() in the finally block returns it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        this.__db.assertNotSuspendingTransaction();
        // false asks Room not to copy the cursor into memory first, and null means no cancellation
        // signal is supplied.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // getColumnIndexOrThrow throws if the column is missing from the result, so renaming a
            // column in the table without changing these names fails here at run time.
            final int _cursorIndexOfFileAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileAssetId");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final FileAsset _result;
            // Only the first row is read; an empty result takes the else branch and the method
            // returns null.
            if (_cursor.moveToFirst()) {
                final long _tmpFileAssetId;
                _tmpFileAssetId = _cursor.getLong(_cursorIndexOfFileAssetId);
                final String _tmpUrl;
                // Checking isNull before getString keeps SQL NULL as Java null instead of relying
                // on what getString returns for NULL.
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpLocalPath;
                if (_cursor.isNull(_cursorIndexOfLocalPath)) {
                    _tmpLocalPath = null;
                } else {
                    _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                }
                _result = new FileAsset(_tmpFileAssetId, _tmpUrl, _tmpType, _tmpLocalPath);
            } else {
                // A missing row is reported as null rather than an exception, so callers have to
                // check the result.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // The cursor is closed before the pooled query is released, and both happen even when
            // mapping throws.
            _statement.release();
        }
    }

    /**
     * Despite its name the lookup compares localPath; LIMIT 1 returns just one row when several
     * rows share a path.
     */
    @Override
    public FileAsset findByName(final String name) {
        final String _sql = "SELECT * FROM file_assets WHERE localPath = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null name binds NULL, and localPath = NULL is never true in SQL, so a null name always
        // yields null.
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfFileAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileAssetId");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final FileAsset _result;
            if (_cursor.moveToFirst()) {
                final long _tmpFileAssetId;
                _tmpFileAssetId = _cursor.getLong(_cursorIndexOfFileAssetId);
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpLocalPath;
                if (_cursor.isNull(_cursorIndexOfLocalPath)) {
                    _tmpLocalPath = null;
                } else {
                    _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                }
                _result = new FileAsset(_tmpFileAssetId, _tmpUrl, _tmpType, _tmpLocalPath);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the assets linked through directory_to_file_asset to one directory; an id with no
     * links gives an empty list, never null.
     */
    @Override
    public List<FileAsset> getFileAssetsForItinerary(final long iID) {
        // The bound value is compared with d.backendDirectoryId, not with itineraryId; the join to
        // directories adds only the condition that a directory row with that id exists.
        final String _sql = "\n        SELECT fa.* FROM file_assets AS fa\n        INNER JOIN directory_to_file_asset AS dfa ON fa.fileAssetId = dfa.fileAssetId\n        INNER JOIN directories AS d ON dfa.directoryId = d.backendDirectoryId\n        WHERE d.backendDirectoryId = ?\n    ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, iID);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfFileAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileAssetId");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            // The list is presized to the cursor's row count, so the loop adds rows without
            // growing it.
            final List<FileAsset> _result = new ArrayList<FileAsset>(_cursor.getCount());
            // moveToNext starts before the first row, so every row, including the first, is read
            // in this loop.
            while (_cursor.moveToNext()) {
                final FileAsset _item;
                final long _tmpFileAssetId;
                _tmpFileAssetId = _cursor.getLong(_cursorIndexOfFileAssetId);
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpLocalPath;
                if (_cursor.isNull(_cursorIndexOfLocalPath)) {
                    _tmpLocalPath = null;
                } else {
                    _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                }
                _item = new FileAsset(_tmpFileAssetId, _tmpUrl, _tmpType, _tmpLocalPath);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same directory match as getFileAssetsForItinerary, with assets of one type left out.
     */
    @Override
    public List<FileAsset> getFileAssetsForItineraryExcludingType(final long iID, final String excludedType) {
        // IS NOT compares NULLs as equal values: with excludedType "pdf", assets whose type is
        // NULL are still returned (a plain != would drop them), and with excludedType null only
        // assets with a non-null type are returned.
        final String _sql = "\n        SELECT fa.* FROM file_assets AS fa\n        INNER JOIN directory_to_file_asset AS dfa ON fa.fileAssetId = dfa.fileAssetId\n        INNER JOIN directories AS d ON dfa.directoryId = d.backendDirectoryId\n        WHERE d.backendDirectoryId = ? AND fa.type IS NOT ?\n    ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, iID);
        _argIndex = 2;
        // A null excludedType is bound as SQL NULL, which IS NOT handles as described above.
        if (excludedType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, excludedType);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfFileAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileAssetId");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final List<FileAsset> _result = new ArrayList<FileAsset>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FileAsset _item;
                final long _tmpFileAssetId;
                _tmpFileAssetId = _cursor.getLong(_cursorIndexOfFileAssetId);
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpLocalPath;
                if (_cursor.isNull(_cursorIndexOfLocalPath)) {
                    _tmpLocalPath = null;
                } else {
                    _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                }
                _item = new FileAsset(_tmpFileAssetId, _tmpUrl, _tmpType, _tmpLocalPath);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns one asset of the given type linked to the directory, or null when none matches.
     */
    @Override
    public FileAsset getFileAssetForItineraryAndKind(final long iID, final String kind) {
        // There is no LIMIT or ORDER BY, so when several linked assets have the same type the row
        // that moveToFirst reads is whichever SQLite returns first; a null kind matches nothing
        // because type = NULL is never true.
        final String _sql = "\n        SELECT fa.* FROM file_assets AS fa\n        INNER JOIN directory_to_file_asset AS dfa ON fa.fileAssetId = dfa.fileAssetId\n        INNER JOIN directories AS d ON dfa.directoryId = d.backendDirectoryId\n        WHERE d.backendDirectoryId = ? AND fa.type = ?\n    ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, iID);
        _argIndex = 2;
        if (kind == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, kind);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfFileAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileAssetId");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final FileAsset _result;
            // Only the first row of a possibly larger result is turned into a FileAsset; any
            // further rows are dropped when the cursor closes.
            if (_cursor.moveToFirst()) {
                final long _tmpFileAssetId;
                _tmpFileAssetId = _cursor.getLong(_cursorIndexOfFileAssetId);
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpLocalPath;
                if (_cursor.isNull(_cursorIndexOfLocalPath)) {
                    _tmpLocalPath = null;
                } else {
                    _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                }
                _result = new FileAsset(_tmpFileAssetId, _tmpUrl, _tmpType, _tmpLocalPath);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists the assets linked to one button through button_to_file_asset, but only when that
     * button's own type column equals cardTag.
     */
    @Override
    public List<FileAsset> getButtonFileAssetsForItinerary(final long buttonID, final String cardTag) {
        // The second condition tests b.type, the button's type, not the asset's type, so all
        // assets of a matching button are returned whatever their own type is.
        final String _sql = "\n        SELECT fa.* FROM file_assets AS fa\n        INNER JOIN button_to_file_asset AS bfa ON fa.fileAssetId = bfa.fileAssetId\n        INNER JOIN buttons AS b ON bfa.buttonId = b.buttonId\n        WHERE b.buttonId = ? and b.type = ?\n    ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, buttonID);
        _argIndex = 2;
        // A null cardTag binds NULL, and b.type = NULL is never true, so the result is then always
        // an empty list.
        if (cardTag == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cardTag);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfFileAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileAssetId");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            // An unknown button id or a button of another type gives an empty list, not null.
            final List<FileAsset> _result = new ArrayList<FileAsset>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FileAsset _item;
                final long _tmpFileAssetId;
                _tmpFileAssetId = _cursor.getLong(_cursorIndexOfFileAssetId);
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpLocalPath;
                if (_cursor.isNull(_cursorIndexOfLocalPath)) {
                    _tmpLocalPath = null;
                } else {
                    _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                }
                _item = new FileAsset(_tmpFileAssetId, _tmpUrl, _tmpType, _tmpLocalPath);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same button and button type filter as getButtonFileAssetsForItinerary, but it returns one
     * asset or null.
     */
    @Override
    public FileAsset getButtonFileAssetForItineraryAndKind(final long buttonID, final String kind) {
        // LIMIT 1 without ORDER BY returns whichever linked asset SQLite yields first; like the
        // list version it filters on b.type, so kind does not choose among the button's assets.
        final String _sql = "\n        SELECT fa.* FROM file_assets AS fa\n        INNER JOIN button_to_file_asset AS bfa ON fa.fileAssetId = bfa.fileAssetId\n        INNER JOIN buttons AS b ON bfa.buttonId = b.buttonId\n        WHERE b.buttonId = ? and b.type = ?\n        LIMIT 1\n    ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, buttonID);
        _argIndex = 2;
        if (kind == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, kind);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfFileAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileAssetId");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final FileAsset _result;
            if (_cursor.moveToFirst()) {
                final long _tmpFileAssetId;
                _tmpFileAssetId = _cursor.getLong(_cursorIndexOfFileAssetId);
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpLocalPath;
                if (_cursor.isNull(_cursorIndexOfLocalPath)) {
                    _tmpLocalPath = null;
                } else {
                    _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                }
                _result = new FileAsset(_tmpFileAssetId, _tmpUrl, _tmpType, _tmpLocalPath);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Unlike the two methods above, this one filters on the asset's type (fa.type), so it picks
     * one asset of a given type linked to the button.
     */
    @Override
    public FileAsset getButtonFileAssetOfType(final long buttonID, final String type) {
        // With LIMIT 1 and no ordering, a button with two linked assets of the same type returns
        // one of them with no fixed rule for which.
        final String _sql = "\n        SELECT fa.* FROM file_assets AS fa\n        INNER JOIN button_to_file_asset AS bfa ON fa.fileAssetId = bfa.fileAssetId\n        INNER JOIN buttons AS b ON bfa.buttonId = b.buttonId\n        WHERE b.buttonId = ? AND fa.type = ?\n        LIMIT 1\n    ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, buttonID);
        _argIndex = 2;
        // A null type binds NULL, and fa.type = NULL never matches, so the method then returns
        // null even for assets whose type is NULL.
        if (type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, type);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfFileAssetId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileAssetId");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
            final FileAsset _result;
            if (_cursor.moveToFirst()) {
                final long _tmpFileAssetId;
                _tmpFileAssetId = _cursor.getLong(_cursorIndexOfFileAssetId);
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpLocalPath;
                if (_cursor.isNull(_cursorIndexOfLocalPath)) {
                    _tmpLocalPath = null;
                } else {
                    _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                }
                _result = new FileAsset(_tmpFileAssetId, _tmpUrl, _tmpType, _tmpLocalPath);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an immutable empty list on each call; adding to it throws
     * UnsupportedOperationException.
     */
    public static List<Class<?>> getEmptyClassList() {
        return Collections.emptyList();
    }
}
