/*
 * Opens the legacy SQLite file hello.db at schema version 41 and, when an older file is found,
 * walks it forward through a chain of versioned raw-SQL steps and then moves every row into the
 * DAOs of the injected GalsatiaDatabase. onUpgrade raises a running flag, broadcasts a start
 * intent and runs runUpgradeSteps synchronously inside an RxJava Completable; both its completion
 * and its error path send the matching end broadcast. Each step runs only when the stored version
 * is below its threshold, so steps always run in ascending order. Along the way some steps touch
 * injected preferences, a download manager and push registration services.
 */
package galsatia.pgs.com.galsatia.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import notification.BaseApp;

import assets.Asset;
import assets.Asset.AssetType;
import asset.ButtonFileAssetEntity;
import assets.FileAsset;

import com.appex.smoothred.R;
import com.google.gson.Gson;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import app.db2.DbButton;
import app.db2.DbClient;
import app.db2.DbDaily;
import app.db2.DbDailyDocument;
import app.db2.DbDocument;
import app.db2.DbDocument.DocumentType;
import app.db2.DbItinerary;
import app.db2.DbItinerary.ItineraryType;
import app.db2.DbReferenceHistory;
import app.db2.DbScreenLabel;
import app.db2.DbWeather;
import app.db2.Journal;
import app.db2.Location2;
import app.db2.MenuButton;

import app.notifications.Notifications;

import app.directory2.DbDirectory;
import app.directory2.DirectoryFileAssetEntity;

import itinerary2.DownloadTaskManager;

import app.entity.DbFlight;

import okhttp3.ResponseBody;

import retrofit2.Response;

import inspiration.Inspiration;
import inspiration.OverlayImageEntity;
import inspiration.OverlayRow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import app.logging.Logger;

import app.network.PushApi;
import app.network.GalsatiaApi;

import observers.CompletableCallback;
import observers.ResultObserver;
import observers.SingleObserver;

import app.entity.DbPointOfInterest;
import poi.ItineraryPoi;

import app.push.FcmRegistrar;

import app.storage.FileUtilsKt;

import io.reactivex.CompletableEmitter;
import io.reactivex.SingleSource;

import app.util.ThreadLogger;

import galsatia.pgs.com.galsatia.components.database.GalsatiaDatabase;
import galsatia.pgs.com.galsatia.components.holders.ItineraryHolder;
import galsatia.pgs.com.galsatia.components.network.model.gcm.DeviceData;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ItineraryHelper extends OrmLiteSqliteOpenHelper {
	/**
	 * Log tag for every catch block below that logs an error and lets the chain continue.
	 */
	public static final String TAG = ItineraryHelper.class.getSimpleName();

	/**
	 * This class never assigns these public fields itself; they come from the inject call in the
	 * constructor. The upgrade steps use only deleteDevice from this service, once per Itinerary
	 * row, in the version 23 and 31 steps.
	 */
	public GalsatiaApi gcmService;
	/**
	 * Used only by refreshNestingConfigurations, which registers every itinerary still lacking a
	 * nesting configuration.
	 */
	public FcmRegistrar fcmRegistrar;
	/**
	 * Registers new device data in the version 31 step, both for itineraries and for separate
	 * inspirations.
	 */
	public PushApi deviceService;
	public Gson gson;
	/**
	 * Receives the flags gathered in the version 14 step so the migrated content can be downloaded
	 * again.
	 */
	public DownloadTaskManager downloadTaskManager;
	/**
	 * Target of the version 41 step: each legacy table is copied into one of its DAOs. Method
	 * parameters of type SQLiteDatabase shadow this name, so the DAO calls are written as
	 * this.database.
	 */
	public GalsatiaDatabase database;
	/**
	 * Holds the current itinerary id; written in the version 14 and 33 steps from legacy
	 * preference values.
	 */
	public ItineraryHolder itineraryHolder;
	/**
	 * Read only for its TOKEN key, in refreshFirebaseTokens.
	 */
	public SharedPreferences tokenPreferences;
	/**
	 * Source of the itinerary_id key read in the version 33 step.
	 */
	public SharedPreferences preferences;
	/**
	 * Holds the per-itinerary selected locations rewritten in the version 41 step and the
	 * PREFS_TEMP_SCALE key cleared at version 37.
	 */
	public SharedPreferences selectionPreferences;
	/**
	 * Only its FIRST_START_KEY_EXTRA key is touched, removed at version 36.
	 */
	public SharedPreferences tripPreferences;
	/**
	 * Carries dbUpgradeStartIntent and dbUpgradeEndIntent around each upgrade; onUpgrade uses it
	 * in its first lines, so it must be set before any open.
	 */
	public LocalBroadcastManager eventBus;
	public final Context appContext;

	/**
	 * The 41 passed to the superclass is the schema target: opening a file stored at a lower
	 * version calls onUpgrade with that old version. SQLiteOpenHelper opens lazily, so the inject
	 * call below has filled the fields before onUpgrade can run.
	 */
	public ItineraryHelper(Context context) {
		super(context, "hello.db", null, 41, R.raw.ormlite_config);
		BaseApp.Companion.getAppComponent().inject(this);
		// Kept because the version 14 and 37 steps build file paths from its files directory and
		// the version 14 step reads default preferences through it.
		appContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		// Creates no tables: a brand-new file is stamped with version 41 and none of the upgrade
		// steps run, so a fresh install has no legacy tables to migrate.
		ThreadLogger.INSTANCE.logWithThread(ItineraryHelper.class, "ItineraryHelper onCreate");
		Logger.INSTANCE.debug("onCreate");
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		if (db.isReadOnly()) {
			return;
		}
		db.setForeignKeyConstraintsEnabled(true);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// SQLiteOpenHelper calls this inside its upgrade transaction with the stored version.
		// Nothing here switches threads, so the whole chain, the end broadcast included, has
		// finished before this method returns or throws.
		ThreadLogger.INSTANCE.logWithThread(ItineraryHelper.class, "ItineraryHelper onUpgrade");
		// The running flag is raised before anything else and lowered only in
		// sendUpgradeEndBroadcast, which both the completion and the error path reach.
		BaseApp.stateHolder.get().setDbUpgradeRunning(true);
		Intent startIntent = new Intent("dbUpgradeStartIntent");

		eventBus.sendBroadcast(startIntent);
		// Runs the whole step chain inside the completable. An error that reaches callback.onError still
		// triggers finishUpgrade through onError().
		final Throwable[] failure = new Throwable[1];
		// Completable.create runs its body on subscribe, on this thread. The one-element array
		// carries the failure out because the lambda may only capture effectively final locals,
		// and the check after subscribe needs it.
		io.reactivex.Completable.create(callback -> {
			try {
				runUpgradeSteps(oldVersion, database, connectionSource, callback);
			} catch (RuntimeException ex) {
				// A step that throws leaves the steps after it undone. The emitter may have had
				// its error already (step 14), so the error is only offered to it.
				failure[0] = ex;
				// Trace for a version 14 failure: that step's own onError already ran
				// finishUpgrade and terminated the emitter, so tryOnError returns false here and
				// the end broadcast is not sent a second time.
				callback.tryOnError(ex);
			}
		}).subscribe(new CompletableCallback() {
			@Override
			public void onComplete() {
				// Reached only when runUpgradeSteps gets to its final callback.onComplete, meaning
				// every applicable step returned normally.
				ItineraryHelper.finishUpgrade(ItineraryHelper.this);
			}

			@Override
			public void onError(Throwable th) {
				super.onError(th);
				// A failed upgrade still clears the running flag and announces its end.
				ItineraryHelper.finishUpgrade(ItineraryHelper.this);
			}

			@Override
			public void onSubscribe(io.reactivex.disposables.Disposable disposable) {}
		});
		// A step chain cut short fails the open, so SQLiteOpenHelper rolls the upgrade back and keeps
		// the old version; the next open runs the steps again.
		if (failure[0] != null) {
			// finishUpgrade has already run by this point, so listeners get the end broadcast
			// before the open fails.
			throw new SQLException("Upgrade of hello.db from version " + oldVersion + " failed", failure[0]);
		}
	}

	/**
	 * Static entry point used by the anonymous observer; it only forwards to
	 * sendUpgradeEndBroadcast.
	 */
	public static void finishUpgrade(ItineraryHelper itineraryHelper) {
		itineraryHelper.sendUpgradeEndBroadcast();
	}

	public final void sendUpgradeEndBroadcast() {
		// Counterpart to the start of onUpgrade: the flag is lowered before the broadcast, so a
		// receiver that checks it on the end intent sees it cleared.
		BaseApp.stateHolder.get().setDbUpgradeRunning(false);
		Intent endIntent = new Intent("dbUpgradeEndIntent");
		eventBus.sendBroadcast(endIntent);
	}

	/**
	 * Runs every step whose threshold exceeds oldVersion, lowest first, on the one SQLiteDatabase
	 * under upgrade. Example: a file at version 36 runs the steps for 37, 40 and 41; a file at 23
	 * starts with the step for 25, since no step is keyed to 24, 38 or 39. An exception from any
	 * step skips every later step and onComplete.
	 */
	private void runUpgradeSteps(int oldVersion, SQLiteDatabase database, ConnectionSource connectionSource, CompletableEmitter callback) {
		if (oldVersion < 11) {
			ensurePdfFilenameColumn(database, connectionSource);
		}
		// For a file older than 11 both this step and the one above add pdfdata.filename; the
		// first adds it and this one's duplicate ALTER is caught and logged.
		if (oldVersion < 12) {
			addPdfFilenameColumn(database);
		}
		if (oldVersion < 13) {
			noOpStep13(connectionSource);
		}
		if (oldVersion < 14) {
			// An exception is reported through callback.onError and then thrown, so no later step
			// runs on a partly converted layout.
			migrateLegacyPreferences(database, connectionSource, callback);
		}
		if (oldVersion < 15) {
			addDownloadDateColumn(database);
		}
		if (oldVersion < 16) {
			addLeadSurnameColumn(database);
		}
		if (oldVersion < 17) {
			addHideJournalColumn(database);
		}
		if (oldVersion < 18) {
			addOperatorNotificationsColumn(database);
		}
		if (oldVersion < 19) {
			addNotificationShowedColumn(database);
		}
		if (oldVersion < 20) {
			addWebpageUrlColumns(database);
		}
		if (oldVersion < 21) {
			addNotificationAndAssetColumns(database);
		}
		if (oldVersion < 22) {
			fixNotificationTimestamps(database);
		}
		if (oldVersion < 23) {
			deleteDeviceRegistrations(database);
		}
		if (oldVersion < 25) {
			uppercaseJournalUuids(database);
		}
		if (oldVersion < 26) {
			addFlightsUpdateDate(connectionSource, database);
		}
		if (oldVersion < 27) {
			noOpStep27(connectionSource);
		}
		if (oldVersion < 28) {
			addFlightMapFilePath(database);
		}
		if (oldVersion < 29) {
			addPoiIdColumn(connectionSource, database);
		}
		if (oldVersion < 30) {
			dropBriefTables(connectionSource, database);
		}
		if (oldVersion < 31) {
			addDailyActivityColumns(connectionSource, database);
		}
		if (oldVersion < 32) {
			addRequirePersonalDetailsColumn(database);
		}
		if (oldVersion < 33) {
			addNestingConfigurationColumns(database);
		}
		if (oldVersion < 34) {
			addRequirePersonalDetailsItinerary(database);
		}
		if (oldVersion < 35) {
			addDescriptionColumns(database);
		}
		if (oldVersion < 36) {
			addDownloadVideosColumns(database);
		}
		if (oldVersion < 37) {
			addTemperatureScaleColumn(database);
		}
		if (oldVersion < 40) {
			addDailyPositionAndTemperature(database);
		}
		// Must stay last: it copies every legacy table, with the columns all earlier steps added,
		// into the DAOs and drops it.
		if (oldVersion < 41) {
			migrateAllTables(database);
		}
		// Reached only when no step threw; this is what lets onUpgrade's onComplete end the
		// upgrade.
		callback.onComplete();
	}

	/**
	 * Version 16 step. Unguarded: if the column already exists the SQLiteException reaches
	 * onUpgrade, which fails the open and leaves the stored version unchanged.
	 */
	public final void addLeadSurnameColumn(SQLiteDatabase database) {
		database.execSQL("ALTER TABLE Itinerary ADD column leadSurname VARCHAR");
	}

	/**
	 * Version 11 step. Adds pdfdata.filename only when a query over the table reports no such
	 * column, as getColumnIndex returns -1 for an absent name. The cursor is closed before the
	 * ALTER, since only its column list is needed.
	 */
	public final void ensurePdfFilenameColumn(SQLiteDatabase database, ConnectionSource connectionSource) {

		Cursor cursor = database.rawQuery("SELECT * FROM pdfdata", null);
		int columnIndex = cursor.getColumnIndex("filename");
		cursor.close();

		if (columnIndex < 0) {
			database.execSQL("ALTER TABLE 'pdfdata' ADD 'filename' INTEGER");
		}
	}

	/**
	 * Version 12 step. The ALTER is wrapped, so a file that already has the column, for example
	 * from the version 11 step, only logs the duplicate-column error and the chain goes on.
	 */
	public final void addPdfFilenameColumn(SQLiteDatabase database) {
		try {
			database.execSQL("ALTER TABLE 'pdfdata' ADD 'filename' INTEGER");
		} catch (SQLiteException sqlEx) {
			Logger.INSTANCE.error(TAG, sqlEx, true);
		}
	}

	/**
	 * Version 14 step. Rebuilds Itinerary to its version 14 layout, then folds legacy preference
	 * values and the blob and PDF tables into that row, the asset table and a per-itinerary folder
	 * tree. Every call that reads icon, pdfdata, travel_document, destination_document or
	 * imagesdata runs before the DROP statements near the end, which is why the drops come last.
	 */
	public final void migrateLegacyPreferences(SQLiteDatabase database, ConnectionSource connectionSource, CompletableEmitter callback) {
		try {
			migrateItineraryTable(database);
			SharedPreferences legacyPreferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(appContext);
			// Missing keys fall back to itinerary id 1 and an empty login; the id also names the
			// folder tree created below.
			int itineraryId = legacyPreferences.getInt("holidayId", 1);
			String itineraryLogin = legacyPreferences.getString("holidayLogin", "");

			long weatherLastUpdated = legacyPreferences.getLong("weatherLastUpdate", 1);
			boolean isMapCache = legacyPreferences.getBoolean("isMapCacheReceived", false);

			// Applies to every row; after migrateItineraryTable the table holds at most the one
			// carried-over row, whose refNumber was left empty.
			database.execSQL("UPDATE Itinerary SET refNumber = ?", new Object[]{String.valueOf(itineraryLogin)});

			// The long is joined into the SQL text. Example: a stored 1234 gives SET
			// weatherUpdateDate = 1234, replacing the 0 written by the rebuild; a missing key
			// gives 1.
			database.execSQL("UPDATE Itinerary SET weatherUpdateDate = " + weatherLastUpdated);
			itineraryHolder.saveItineraryId((long)itineraryId);
			String itineraryDirectory = appContext.getFilesDir().getPath() + "/";
			// mkdir creates a single level, so parents come first: the id folder, then doc, images
			// and map, then map/location. Example for id 1: <files>/1, <files>/1/doc,
			// <files>/1/images, <files>/1/map, <files>/1/map/location.
			File itineraryDir = new File(itineraryDirectory + itineraryId);
			itineraryDir.mkdir();

			new File(itineraryDirectory + itineraryId + "/doc").mkdir();
			new File(itineraryDirectory + itineraryId + "/images").mkdir();
			new File(itineraryDirectory + itineraryId + "/map").mkdir();
			new File(itineraryDirectory + itineraryId + "/map/location").mkdir();
			// Renames the old icon folder in place; when iconspoi does not exist the rename has no
			// effect.
			new File(itineraryDirectory + "iconspoi").renameTo(new File(itineraryDirectory + "poi_icon"));
			// Needs the images folder made above: it writes logo.png and background.png there and
			// can throw IOException.
			migrateLogoAndBackground(database, itineraryId, itineraryDirectory);
			migrateTravelDocs(database, itineraryId, itineraryDirectory);
			// The two booleans tell whether any destination or location PDF rows existed; with the
			// map cache flag they are handed to scheduleMigrationDownloads.
			boolean isPdfDest = migratePdfDestinationDocs(database, itineraryId, itineraryDirectory);
			boolean isPdfLoc = migrateLocationDocs(database, itineraryId, itineraryDirectory);
			updatePoiAssets(database, itineraryId, itineraryDirectory);
			// Reads the icon table, so it must run before that table is dropped below.
			updatePoiIcons(database);
			downloadTaskManager.scheduleMigrationDownloads((long)itineraryId, isPdfDest, isPdfLoc, isMapCache);
			database.execSQL("DROP TABLE IF EXISTS icon");
			database.execSQL("DROP TABLE IF EXISTS pdfdata");
			database.execSQL("DROP TABLE IF EXISTS travel_document");
			database.execSQL("DROP TABLE IF EXISTS destination_document");
			database.execSQL("DROP TABLE IF EXISTS faqdata");
			database.execSQL("DROP TABLE IF EXISTS imagesdata");
			// previewcache sits directly under the files directory, not inside the itinerary
			// folder.
			File cachePdfDir = new File(itineraryDirectory + "previewcache");
			FileUtilsKt.deleteRecursively(cachePdfDir);
		} catch (java.sql.SQLException ex) {
			// The emitter gets the checked exception first, which sends the end broadcast through
			// the observer's onError; the rethrow below then reaches onUpgrade's catch.
			callback.onError(ex);
			Logger.INSTANCE.error(TAG, ex, true);
			// The later steps need the converted layout, so the upgrade stops here.
			throw new SQLException("Legacy preference migration failed", ex);
		} catch (IOException ex) {
			// Same handling for file failures from the logo and background conversion.
			callback.onError(ex);
			Logger.INSTANCE.error(TAG, ex, true);
			throw new SQLException("Legacy preference migration failed", ex);
		}
	}

	/**
	 * Copies each POI's legacy icon reference into its iconId and iconLabel columns by looking the
	 * id up in the icon table. Rows with a NULL icon_id, or whose id has no icon row, are left as
	 * they were. The label is bound as a parameter; the two ids are integers joined into the SQL.
	 */
	public final void updatePoiIcons(SQLiteDatabase database) {
		Cursor poiCursor = database.rawQuery("SELECT * FROM points_of_interests", null);

		if (poiCursor != null) {
			if (poiCursor.moveToFirst()) {
				do {
					if (!poiCursor.isNull(poiCursor.getColumnIndexOrThrow("icon_id"))) {
						int iconId = poiCursor.getInt(poiCursor.getColumnIndexOrThrow("icon_id"));
						int poiId = poiCursor.getInt(poiCursor.getColumnIndexOrThrow("id"));
						Cursor iconCursor = database.rawQuery("SELECT * FROM icon WHERE id = " + iconId, null);

						if (iconCursor.moveToFirst()) {
							String iconLabel = iconCursor.getString(iconCursor.getColumnIndexOrThrow("label"));
							iconCursor.close();

							database.execSQL("UPDATE points_of_interests SET iconId = " + iconId
											+ ", iconLabel = ? WHERE _id = " + poiId, new Object[]{String.valueOf(iconLabel)});
						}
					}
				} while (poiCursor.moveToNext());
			}
			poiCursor.close();
		}
	}

	/**
	 * Version 25 step. Rewrites each journal uuid in upper case, matching the row by its current
	 * value. Example: a row with uuid ab-12 becomes AB-12; a uuid already in upper case is written
	 * back unchanged. The version 41 step later copies these uuids into the journal DAO.
	 */
	public final void uppercaseJournalUuids(SQLiteDatabase database) {
		Cursor journalCursor = database.rawQuery("SELECT * FROM journal", null);

		if (journalCursor != null) {
			if (journalCursor.moveToFirst()) {
				do {
					database.execSQL("UPDATE journal SET uuid = '"
									+ journalCursor.getString(journalCursor.getColumnIndexOrThrow("uuid")).toUpperCase()
									+ "' WHERE uuid = '"
									/* original uuid before uppercasing */ + journalCursor.getString(journalCursor.getColumnIndexOrThrow("uuid")) + "'");
				} while (journalCursor.moveToNext());
			}
			journalCursor.close();
		}
	}

	/**
	 * Version 23 step. Asks the push service to remove each itinerary's registration, keyed by its
	 * gcmRegisterId and refNumber. Success responses are discarded and no table is changed, so the
	 * step's only effect is the requests themselves; an empty table sends none.
	 */
	public final void deleteDeviceRegistrations(SQLiteDatabase database) {
		Cursor itineraryCursor = database.rawQuery("SELECT * FROM ITINERARY", null);

		if (itineraryCursor != null) {
			if (itineraryCursor.moveToFirst()) {
				do {
					String refNum = itineraryCursor.getString(itineraryCursor.getColumnIndexOrThrow("refNumber"));
					String gcmRegisterId = itineraryCursor.getString(itineraryCursor.getColumnIndexOrThrow("gcmRegisterId"));
					gcmService.deleteDevice(gcmRegisterId, refNum)
							.subscribe(new ResultObserver<ResponseBody>() {
								@Override
								public void onSuccess(ResponseBody body) {}

								@Override
								public void onSubscribe(io.reactivex.disposables.Disposable disposable) {}
							});
				} while (itineraryCursor.moveToNext());
			}
			itineraryCursor.close();
		}
	}

	/**
	 * Called from the version 31 step right after the loginId column is added. For every itinerary
	 * it deletes the old device registration, registers fresh device data and, on success, stores
	 * that data's login id in the row. A failed call is ignored, so that row keeps a NULL loginId.
	 */
	public final void refreshLoginIds(SQLiteDatabase database) {
		Cursor itineraryCursor = database.rawQuery("SELECT * FROM ITINERARY", null);

		if (itineraryCursor != null) {
			if (itineraryCursor.moveToFirst()) {
				do {
					String refNum = itineraryCursor.getString(itineraryCursor.getColumnIndexOrThrow("refNumber"));
					String gcmRegisterId = itineraryCursor.getString(itineraryCursor.getColumnIndexOrThrow("gcmRegisterId"));
					int itineraryId = itineraryCursor.getInt(itineraryCursor.getColumnIndexOrThrow("_id"));
					// Each row gets its own DeviceData with a fresh random UUID; onSuccess writes
					// back getLoginId of this same object, so the stored value comes from the data
					// that was registered.
					DeviceData deviceData = new DeviceData(UUID.randomUUID().toString(), refNum, gcmRegisterId, Notifications.deviceTimeZone(), null, "com.appex.smoothred");
					// flatMap starts the registration only after the delete succeeds; a failed
					// delete skips the registration and goes straight to onError.
					gcmService.deleteDevice(gcmRegisterId, refNum)
							.flatMap(body -> registerDevice(deviceData, body))
							.subscribe(new io.reactivex.SingleObserver<Response<ResponseBody>>() {
								@Override
								public void onSuccess(Response<ResponseBody> response) {
									// The call adapter is synchronous, so this runs before subscribe
									// returns, on the upgrade's thread, before step 41 copies the row.
									database.execSQL("UPDATE Itinerary SET loginId = '" + deviceData.getLoginId()
											+ "' WHERE _id = " + itineraryId);
								}

								@Override
								public void onError(Throwable throwable) {}

								@Override
								public void onSubscribe(io.reactivex.disposables.Disposable disposable) {}
							});
				} while (itineraryCursor.moveToNext());
			}
			itineraryCursor.close();
		}
	}

	/**
	 * Adapter for the flatMap: the delete response body is ignored and only the prepared
	 * DeviceData is sent.
	 */
	private SingleSource registerDevice(DeviceData deviceData, ResponseBody body) {
		return deviceService.registerDevice(deviceData);
	}

	/**
	 * Registers each separate inspination row, those with separateInspiration = 1, under the
	 * stored push token and, on success, saves that token and the new login id on the row, matched
	 * by referenceCode. Runs in the version 31 step after the firebaseToken and loginId columns
	 * exist; all three values are bound as parameters.
	 */
	public final void refreshFirebaseTokens(SQLiteDatabase database) {
		Cursor inspirationCursor = database.rawQuery(
				"SELECT * FROM inspiration WHERE separateInspiration == 1",
				null);
		String firebaseToken = tokenPreferences.getString("TOKEN", "");

		// An empty token skips every row, leaving both new columns NULL.
		if (inspirationCursor != null && !firebaseToken.isEmpty()) {
			if (inspirationCursor.moveToFirst()) {
				do {
					String refNum = inspirationCursor.getString(inspirationCursor.getColumnIndexOrThrow("referenceCode"));
					DeviceData deviceData = new DeviceData(UUID.randomUUID().toString(), refNum, firebaseToken, Notifications.deviceTimeZone(), null, "com.appex.smoothred");
					deviceService.registerDevice(deviceData).subscribe(new io.reactivex.SingleObserver<Response<ResponseBody>>() {
						@Override
						public void onSuccess(Response<ResponseBody> response) {
							database.execSQL("UPDATE inspiration SET firebaseToken = ?, loginId = ? WHERE referenceCode = ? ",
									new Object[]{firebaseToken, String.valueOf(deviceData.getLoginId()), String.valueOf(refNum)});
						}

						@Override
						public void onError(Throwable throwable) {}

						@Override
						public void onSubscribe(io.reactivex.disposables.Disposable disposable) {}
					});

				} while (inspirationCursor.moveToNext());
			}
			inspirationCursor.close();
		}
	}

	/**
	 * Only the first row survives: LIMIT 1 picks it, and any further rows go with the DROP.
	 */
	public final void migrateItineraryTable(SQLiteDatabase database) throws java.sql.SQLException {

		// save itinerary data
		String itineraryQuery = "SELECT * FROM Itinerary LIMIT 1";
		Cursor itineraryCursor = database.rawQuery(itineraryQuery, null);
		if (itineraryCursor != null) {
			// moveToFirst before the DROP fills the cursor's window, so the row's values can still
			// be read after the table is gone.
			itineraryCursor.moveToFirst();
		}

		database.execSQL("DROP TABLE Itinerary");

		// The columns of the new table are the legacy Itinerary layout of version 14. The VALUES list below
		// must match that column order exactly.
		database.execSQL("CREATE TABLE IF NOT EXISTS Itinerary (_id INTEGER PRIMARY KEY, refNumber VARCHAR, operatorLogo VARCHAR, operatorLogoLastUpdate BIGINT, destination VARCHAR, travelerName VARCHAR, departureDate BIGINT, returnDate BIGINT, photo VARCHAR, photoLastUpdate BIGINT, holidayType VARCHAR, travelDocumentsLabel VARCHAR, destinationDocumentsLabel VARCHAR, mTimeZone VARCHAR, weatherUpdateDate BIGINT, gcmRegisterId VARCHAR, leadName VARCHAR, clientName VARCHAR, hideDays SMALLINT, lastRefreshTimestamp BIGINT, checkInTime VARCHAR, operatorUserFeatureSbi SMALLINT)");

		// An empty legacy table leaves the new table empty, and the UPDATEs that follow in
		// migrateLegacyPreferences then change nothing.
		if (itineraryCursor != null && itineraryCursor.getCount() > 0) {
			// Positional mapping of the 22 columns: _id from id, refNumber empty, bound
			// operatorLogo, numeric operatorLogoLastUpdate, bound destination and travelerName,
			// numeric departure and return dates, bound photo, numeric photoLastUpdate, bound
			// holidayType and both document labels, then fixed values: mTimeZone GMT +00:00,
			// weatherUpdateDate 0, gcmRegisterId, leadName and clientName NULL, hideDays 0,
			// lastRefreshTimestamp and checkInTime NULL, operatorUserFeatureSbi 0.
			database.execSQL("INSERT INTO Itinerary VALUES("
					+ itineraryCursor.getInt(itineraryCursor.getColumnIndexOrThrow("id"))
					+ ", '' , ?, "
					+ itineraryCursor.getLong(itineraryCursor.getColumnIndexOrThrow("operatorLogoLastUpdate")) + ", ?, ?, "
					+ itineraryCursor.getLong(itineraryCursor.getColumnIndexOrThrow("departureDate")) + ", "
					+ itineraryCursor.getLong(itineraryCursor.getColumnIndexOrThrow("returnDate")) + ", ?, "
					+ itineraryCursor.getLong(itineraryCursor.getColumnIndexOrThrow("photoLastUpdate"))
					+ ", ?, ?, ?, 'GMT +00:00', 0, null, null, null, 0, null, null, 0)",
					new Object[]{
							String.valueOf(itineraryCursor.getString(itineraryCursor.getColumnIndexOrThrow("operatorLogo"))),
							String.valueOf(itineraryCursor.getString(itineraryCursor.getColumnIndexOrThrow("destination"))),
							String.valueOf(itineraryCursor.getString(itineraryCursor.getColumnIndexOrThrow("travelerName"))),
							String.valueOf(itineraryCursor.getString(itineraryCursor.getColumnIndexOrThrow("photo"))),
							String.valueOf(itineraryCursor.getString(itineraryCursor.getColumnIndexOrThrow("holidayType"))),
							String.valueOf(itineraryCursor.getString(itineraryCursor.getColumnIndexOrThrow("travelDocumentsLabel"))),
							String.valueOf(itineraryCursor.getString(itineraryCursor.getColumnIndexOrThrow("destinationDocumentsLabel")))
					});
			itineraryCursor.close();
		}
	}

	/**
	 * Version 26 step. Unguarded; stamps every itinerary with the upgrade time in epoch
	 * milliseconds, which the version 41 step reads as flightsUpdateDate.
	 */
	public final void addFlightsUpdateDate(ConnectionSource connectionSource, SQLiteDatabase database) {
		database.execSQL("ALTER TABLE Itinerary ADD column flightsUpdateDate LONG");
		database.execSQL("UPDATE Itinerary SET flightsUpdateDate = " + System.currentTimeMillis());
	}

	/**
	 * Version 18 step. Unguarded ALTER; every existing row is switched on with 1, which the
	 * version 41 step reads as true.
	 */
	public final void addOperatorNotificationsColumn(SQLiteDatabase database) {
		database.execSQL("ALTER TABLE Itinerary ADD column operatorUserFeatureNotifications SMALLINT");

		database.execSQL("UPDATE Itinerary SET operatorUserFeatureNotifications = 1");
	}

	/**
	 * Version 28 step. A Flight table that already has mapFilePath, or no Flight table at all,
	 * only logs the error.
	 */
	public final void addFlightMapFilePath(SQLiteDatabase database) {
		try {
			database.execSQL("ALTER TABLE Flight ADD column mapFilePath VARCHAR");
		} catch (SQLException sqlEx) {
			Logger.INSTANCE.error(TAG, sqlEx, true);
		}
	}

	/**
	 * Removes the itinerary-scoped POI assets, then drops the POI table and creates it empty. The
	 * POI data is expected to be fetched again, relinked through poi_id.
	 */
	public final void addPoiIdColumn(ConnectionSource connectionSource, SQLiteDatabase database) {
		// Version 29 step. These two statements run before the try, so a failure here fails the
		// whole upgrade.
		database.execSQL("ALTER TABLE asset ADD column poi_id INT");
		// Removes POI image and document assets tied to an itinerary; POI assets with a NULL
		// itinerary_id survive.
		database.execSQL("DELETE FROM asset WHERE itinerary_id IS NOT NULL AND (type == 'POI_IMAGE' OR type == 'POI_DOCS')");
		try {
			// A failure at any statement in this block skips the ones after it. Example: if Flight
			// already has status, the POI table is neither dropped nor remade and keeps its old
			// rows.
			database.execSQL("ALTER TABLE Flight ADD column status VARCHAR");
			database.execSQL("DROP TABLE IF EXISTS points_of_interests");
			// Step 41 reads the table, so it is made again with the columns that step copies.
			database.execSQL("CREATE TABLE IF NOT EXISTS points_of_interests (_id INTEGER PRIMARY KEY, lastUpdate VARCHAR, latitude DOUBLE, longitude DOUBLE, infoLabel VARCHAR, country VARCHAR, fileUrl VARCHAR, webpageUrl VARCHAR, iconId INTEGER, iconLabel VARCHAR, longDescription VARCHAR)");
		} catch (Exception ex) {
			Logger.INSTANCE.error(TAG, ex, true);
		}
	}

	/**
	 * Version 30 step. Both DROPs use IF EXISTS and so do not fail on an absent table; the column
	 * additions are guarded together, so the first failing ALTER skips the rest.
	 */
	public final void dropBriefTables(ConnectionSource connectionSource, SQLiteDatabase database) {
		database.execSQL("DROP TABLE IF EXISTS brief");
		database.execSQL("DROP TABLE IF EXISTS BRIEF_ASSET");
		try {
			database.execSQL("ALTER TABLE Flight ADD column daily_id LONG");
			database.execSQL("ALTER TABLE Location ADD column showInMaps SMALLINT");
			database.execSQL("ALTER TABLE Location ADD column showInWeather SMALLINT");
			database.execSQL("ALTER TABLE Location ADD column availableOffline SMALLINT");
			database.execSQL("ALTER TABLE Location ADD column timezoneName VARCHAR");
		} catch (SQLException sqlEx) {
			Logger.INSTANCE.error(TAG, sqlEx, true);
		}
	}

	/**
	 * Version 15 step. Every existing row starts with downloadDate -1.
	 */
	public final void addDownloadDateColumn(SQLiteDatabase database) {
		database.execSQL("ALTER TABLE Itinerary ADD column downloadDate INTEGER");
		database.execSQL("UPDATE Itinerary SET downloadDate = -1");
	}

	/**
	 * Version 17 step. Every existing row starts with hideJournal 0.
	 */
	public final void addHideJournalColumn(SQLiteDatabase database) {
		database.execSQL("ALTER TABLE Itinerary ADD column hideJournal SMALLINT");
		database.execSQL("UPDATE Itinerary SET hideJournal = 0");
	}

	/**
	 * Version 31 step, in two independent guarded blocks. The first drops NOTIFICATION, adds
	 * itinerary and inspiration columns, fills defaults and then calls the two network refreshes,
	 * which write into loginId and firebaseToken and so must follow the ALTERs. A failure anywhere
	 * in that block skips the rest of it, both refreshes included, but the menu_button block still
	 * runs.
	 */
	public final void addDailyActivityColumns(ConnectionSource connectionSource, SQLiteDatabase database) {
		try {
			// The version 41 step copies no notification table, so notification rows altered by
			// the steps for 19, 21 and 22 end here.
			database.execSQL("DROP TABLE IF EXISTS NOTIFICATION");
			database.execSQL("ALTER TABLE Itinerary ADD COLUMN dailyActivitiesDays SMALLINT");
			database.execSQL("ALTER TABLE Itinerary ADD COLUMN type VARCHAR");
			database.execSQL("ALTER TABLE Itinerary ADD COLUMN loginId VARCHAR");
			database.execSQL("ALTER TABLE Itinerary ADD COLUMN homeScreenDescription VARCHAR");
			database.execSQL("ALTER TABLE Itinerary ADD COLUMN dndCutOffTime VARCHAR");
			database.execSQL("ALTER TABLE inspiration ADD COLUMN firebaseToken VARCHAR");
			database.execSQL("ALTER TABLE inspiration ADD COLUMN loginId VARCHAR");
			database.execSQL("UPDATE Itinerary SET dailyActivitiesDays=7");

			// Every existing row becomes a trip; the version 41 step maps trip to
			// ItineraryType.TRIP through its default branch.
			database.execSQL("UPDATE Itinerary SET type = 'trip'");

			refreshLoginIds(database);
			refreshFirebaseTokens(database);
		} catch (SQLException sqlEx) {
			Logger.INSTANCE.error(TAG, sqlEx, true);
		}

		try {
			database.execSQL("ALTER TABLE menu_button ADD COLUMN startAt SMALLINT");
			database.execSQL("ALTER TABLE menu_button ADD COLUMN endAt SMALLINT");
			database.execSQL("ALTER TABLE menu_button ADD COLUMN startAtRelativeTo VARCHAR");
			database.execSQL("ALTER TABLE menu_button ADD COLUMN endAtRelativeTo VARCHAR");
		} catch (SQLException sqlEx) {
			Logger.INSTANCE.error(TAG, sqlEx, true);
		}
	}

	/**
	 * Version 32 step. The UPDATE sets the new column to NULL for every row, which the version 41
	 * step's getNullableBooleanValue passes on as null.
	 */
	public final void addRequirePersonalDetailsColumn(SQLiteDatabase database) {
		try {
			database.execSQL("ALTER TABLE menu_button ADD COLUMN requirePersonalDetails SMALLINT");
			database.execSQL("UPDATE menu_button SET requirePersonalDetails = null");
		} catch (SQLException sqlEx) {
			Logger.INSTANCE.error(TAG, sqlEx, true);
		}
	}

	/**
	 * Version 40 step. The same three columns are added by the version 36 and 37 steps, so for a
	 * file older than 36, which runs those steps first, each ALTER here finds its column present
	 * and only logs the error. In the second block a failing temperatureScale ALTER also skips the
	 * Flight one.
	 */
	public final void addDailyPositionAndTemperature(SQLiteDatabase database) {
		try {
			database.execSQL("ALTER TABLE Daily ADD COLUMN position INTEGER");
		} catch (SQLException sqlEx) {
			Logger.INSTANCE.error(TAG, sqlEx, true);
		}

		try {
			database.execSQL("ALTER TABLE Itinerary ADD COLUMN temperatureScale VARCHAR");

			database.execSQL("ALTER TABLE Flight ADD column asset_id INT");
		} catch (SQLException sqlEx) {
			Logger.INSTANCE.error(TAG, sqlEx, true);
		}
	}

	/**
	 * Version 33 step. Copies the legacy itinerary_id preference into itineraryHolder before the
	 * columns are added; a missing key stores -1. Both ALTERs are unguarded, and existing rows get
	 * NULL in currentNestingConfiguration, which is what the version 36 step selects on.
	 */
	public final void addNestingConfigurationColumns(SQLiteDatabase database) {
		int oldItineraryId = preferences.getInt("itinerary_id", -1);
		itineraryHolder.saveItineraryId((long)oldItineraryId);

		database.execSQL("ALTER TABLE Itinerary ADD COLUMN currentNestingConfiguration INTEGER");

		database.execSQL("ALTER TABLE Itinerary ADD COLUMN isLoggedSeparately SMALLINT");
	}

	/**
	 * Re-registers, through fcmRegistrar, every itinerary whose currentNestingConfiguration is
	 * NULL, passing refNumber, gcmRegisterId and loginId. The result is discarded and nothing is
	 * written back here, so the column is still NULL after this method.
	 */
	public final void refreshNestingConfigurations(SQLiteDatabase database) {
		Cursor cursor = database.rawQuery("SELECT * FROM Itinerary WHERE currentNestingConfiguration IS NULL", null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					String refNum = cursor.getString(cursor.getColumnIndexOrThrow("refNumber"));
					String gcmRegisterId = cursor.getString(cursor.getColumnIndexOrThrow("gcmRegisterId"));
					String loginId = cursor.getString(cursor.getColumnIndexOrThrow("loginId"));
					fcmRegistrar.registerWithToken(refNum, gcmRegisterId, loginId, true)
							.subscribe(new SingleObserver<kotlin.Unit>() {
								@Override public void onResult(kotlin.Unit unit) {}
							});
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
	}

	/**
	 * Version 35 step. Both ALTERs are unguarded.
	 */
	public final void addDescriptionColumns(SQLiteDatabase database) {
		database.execSQL("ALTER TABLE Itinerary ADD COLUMN longDescription VARCHAR");
		database.execSQL("ALTER TABLE Itinerary ADD COLUMN shortDescription VARCHAR");
	}

	/**
	 * Version 36 step. Turns downloadVideos on for every row and clears the FIRST_START_KEY_EXTRA
	 * trip preference before the column work below.
	 */
	public final void addDownloadVideosColumns(SQLiteDatabase database) {
		database.execSQL("ALTER TABLE Itinerary ADD COLUMN downloadVideos SMALLINT");
		database.execSQL("UPDATE Itinerary SET downloadVideos = 1");

		tripPreferences.edit().remove("FIRST_START_KEY_EXTRA").apply();

		// Step 14's Itinerary table already has both columns, so a duplicate-column error is logged
		// and ignored.
		try {
			database.execSQL("ALTER TABLE Itinerary ADD COLUMN lastRefreshTimestamp INTEGER");
			database.execSQL("ALTER TABLE Itinerary ADD COLUMN checkInTime VARCHAR");
		} catch (SQLException sqlEx) {
			Logger.INSTANCE.error(TAG, sqlEx, true);
		}
		// Depends on the version 33 column, since its query filters on
		// currentNestingConfiguration.
		refreshNestingConfigurations(database);

		try {
			// If the position ALTER fails, the UPDATE is skipped with it; otherwise every daily
			// row starts at position 0.
			database.execSQL("ALTER TABLE Daily ADD COLUMN position INTEGER");
			database.execSQL("UPDATE Daily SET position = 0");
		} catch (SQLException sqlEx) {
			Logger.INSTANCE.error(TAG, sqlEx, true);
		}
	}

	/**
	 * Turns the imagesdata row of the old itinerary into two PNG files under its images folder and
	 * two asset rows. The blobs are read by position: column 1 is the logo, column 2 the
	 * background. The asset INSERTs are positional, with NULL _id for a new rowid, itinerary id,
	 * absolute path, file name, empty url and type, so the asset table must have exactly six
	 * columns at this version.
	 */
	public final void migrateLogoAndBackground(SQLiteDatabase database, int oldId, String prefixPath) throws IOException {
		Cursor imageCursor = database.rawQuery("SELECT * FROM imagesdata WHERE holidayId = " + oldId, null);

		if (imageCursor != null) {
			imageCursor.moveToFirst();
			byte[] logoImage = imageCursor.getBlob(1);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = true;
			// ARGB_8888 decoding keeps full colour; PNG output is lossless, so the quality 100
			// argument changes nothing.
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			File logoFile = new File(prefixPath + oldId + "/images" + "/logo.png");
			// The images folder must already exist; otherwise FileOutputStream throws
			// FileNotFoundException, an IOException, which ends the version 14 step.
			FileOutputStream logoFos = new FileOutputStream(logoFile);
			BitmapFactory.decodeByteArray(logoImage, 0, logoImage.length, options)
					.compress(Bitmap.CompressFormat.PNG, 100, logoFos);
			logoFos.flush();
			logoFos.close();
			database.execSQL("INSERT INTO asset VALUES(null, "
					+ oldId + ", '" + logoFile.getAbsolutePath() + "', '" + "logo.png" + "', '', '"
					+ AssetType.LOGO_IMAGE.getValue() + "')");

			byte[] backgroundImage = imageCursor.getBlob(2);
			File backgroundFile = new File(prefixPath + oldId + "/images" + "/background.png");
			FileOutputStream backgroundFos = new FileOutputStream(backgroundFile);
			BitmapFactory.decodeByteArray(backgroundImage, 0, backgroundImage.length, options)
					.compress(Bitmap.CompressFormat.PNG, 100, backgroundFos);
			backgroundFos.flush();
			backgroundFos.close();
			database.execSQL("INSERT INTO asset VALUES(null, "
					+ oldId + ", '" + backgroundFile.getAbsolutePath() + "', '" + "background.png" + "', '', '"
					+ AssetType.BACKGROUND_IMAGE.getValue() + "')");
			imageCursor.close();
		}
	}

	/**
	 * For each travel document joined with its pdfdata row, moves the PDF into the itinerary's doc
	 * folder and creates its asset, then writes the document row linked to that asset with
	 * category TRAVEL_DOC, which the version 41 step maps to DocumentType.TRAVEL.
	 */
	public final void migrateTravelDocs(SQLiteDatabase database, int oldId, String prefixPath) {
		Cursor travelCursor = database.rawQuery("SELECT * FROM pdfdata INNER JOIN travel_document ON pdfdata.documentId=travel_document.id", null);

		if (travelCursor != null) {
			if (travelCursor.moveToFirst()) {
				do {
					int assetId = resolvePdfAsset(travelCursor, database, oldId, prefixPath, "TRAVEL_DOC");
					insertDocumentRow(travelCursor, database, assetId, "TRAVEL_DOC");
				} while (travelCursor.moveToNext());
			}
			travelCursor.close();
		}
	}

	/**
	 * Same pass for destination documents with category DESTINATION_DOC. Returns true when the
	 * join yields at least one row, whether or not each file move worked, and false for an empty
	 * join.
	 */
	public final boolean migratePdfDestinationDocs(SQLiteDatabase database, int oldId, String prefixPath) {
		boolean isPdf = false;
		Cursor pdfCursor = database.rawQuery("SELECT * FROM pdfdata INNER JOIN destination_document ON pdfdata.documentId=destination_document.id", null);

		if (pdfCursor != null) {
			if (pdfCursor.moveToFirst()) {
				isPdf = true;
				do {
					int assetId = resolvePdfAsset(pdfCursor, database, oldId, prefixPath, "DESTINATION_DOC");
					insertDocumentRow(pdfCursor, database, assetId, "DESTINATION_DOC");
				} while (pdfCursor.moveToNext());
			}
			pdfCursor.close();
		}

		return isPdf;
	}

	/**
	 * Links each POI that has a pdfdata row to a new asset. The row's pdfType picks the case in
	 * resolvePdfAsset; only pointOfInterestsImage and pointOfInterestsPdf create assets, so any
	 * other value, or an empty fileUrl, writes asset_id 0.
	 */
	public final void updatePoiAssets(SQLiteDatabase database, int oldId, String prefixPath) {
		Cursor poiCursor = database.rawQuery("SELECT * FROM pdfdata INNER JOIN points_of_interests ON pdfdata.documentId=points_of_interests._id", null);
		if (poiCursor != null) {
			if (poiCursor.moveToFirst()) {
				do {
					String pdfType = poiCursor.getString(poiCursor.getColumnIndexOrThrow("pdfType"));
					int poiId = poiCursor.getInt(poiCursor.getColumnIndexOrThrow("id"));
					int assetId = resolvePdfAsset(poiCursor, database, oldId, prefixPath, pdfType);
					database.execSQL("UPDATE points_of_interests SET asset_id = " + assetId
							+ " WHERE id = " + poiId);
				} while (poiCursor.moveToNext());
			}
			poiCursor.close();
		}
	}

	/**
	 * Moves each location PDF into an asset. resolvePdfAsset's LOCATION_DOCS case sets
	 * location.asset_id itself, so the returned id is not needed here. Returns whether any row was
	 * found.
	 */
	public final boolean migrateLocationDocs(SQLiteDatabase database, int oldId, String prefixPath) {
		boolean isPdf = false;
		Cursor pdfCursor = database.rawQuery("SELECT * FROM pdfdata INNER JOIN location ON pdfdata.documentId=location._id", null);

		if (pdfCursor != null) {
			if (pdfCursor.moveToFirst()) {
				isPdf = true;
				do {
					resolvePdfAsset(pdfCursor, database, oldId, prefixPath, "LOCATION_DOCS");
				} while (pdfCursor.moveToNext());
			}
			pdfCursor.close();
		}
		return isPdf;
	}

	/**
	 * Writes one legacy document row by position: the pdfdata documentId as key, bound name, url
	 * and lastUpdate, the holidayId text joined into the SQL, a literal 0, the bound category and
	 * the asset id. The value count must match the document table's columns at version 14.
	 */
	public final void insertDocumentRow(Cursor mCursor, SQLiteDatabase database, int assetId, String docType) {
		int docId = mCursor.getInt(mCursor.getColumnIndexOrThrow("documentId"));
		String docUrl = mCursor.getString(mCursor.getColumnIndexOrThrow("url"));
		database.execSQL("INSERT INTO document VALUES("
				+ docId + ", ?, ?, ?, "
				+ mCursor.getString(mCursor.getColumnIndexOrThrow("holidayId")) + ", 0, ?, "
				+ assetId + ")",
				new Object[]{
						String.valueOf(mCursor.getString(mCursor.getColumnIndexOrThrow("name"))),
						String.valueOf(docUrl),
						String.valueOf(mCursor.getString(mCursor.getColumnIndexOrThrow("lastUpdate"))),
						docType
				});
	}

	/**
	 * Moves one legacy PDF or image file into the new folder tree, records it as an asset row and
	 * returns that row's _id; an unknown type or an empty POI fileUrl returns 0 with nothing
	 * moved. Each new id is read back as the first column of the last row ordered by _id: an
	 * INSERT with NULL _id normally gets a rowid above every existing one, so that row is the one
	 * just written.
	 */
	public final int resolvePdfAsset(Cursor cursor, SQLiteDatabase database, int oldId, String prefixPath, String type) {
		int id = cursor.getInt(cursor.getColumnIndexOrThrow("documentId"));
		File pdfFile;
		String fileName;
		int assetId = 0;

		switch (type) {
			case "pointOfInterestsImage": {
				int poiId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
				String fileUrl = cursor.getString(cursor.getColumnIndexOrThrow("fileUrl"));

				// Example: if extractFileName returns beach.jpg, the source for POI 7 is
				// <files>/poi_7.jpg; a name with no dot makes lastIndexOf return -1, so the whole
				// name is used as the extension.
				if(!fileUrl.isEmpty()) {
					fileName = FileUtilsKt.extractFileName(fileUrl);
					if (fileName == null) {
						fileName = "";
					}
					pdfFile = new File(prefixPath + "poi_" + poiId + "." + fileName.substring(fileName.lastIndexOf(".") + 1));

					// The row goes in with an empty local path first, because the target folder is
					// named after the asset id, which exists only after the INSERT; the path is
					// filled in after the move.
					database.execSQL("INSERT INTO asset VALUES(null, "
							+ oldId + ", '', ?, ?, 'POI_IMAGE')", new Object[]{fileName, fileUrl});
					Cursor assetCursor = database.rawQuery("SELECT * FROM asset ORDER BY _id", null);
					assetCursor.moveToLast();
					assetId = assetCursor.getInt(0);
					assetCursor.close();

					new File(prefixPath + oldId + "/map/location" + "/" + assetId).mkdir();
					File newDocFile = new File(prefixPath + oldId + "/map/location" + "/" + assetId + "/" + fileName);

					pdfFile.renameTo(newDocFile);
					database.execSQL("UPDATE asset SET localPath = ? WHERE _id = " + assetId,
							new Object[]{newDocFile.getAbsolutePath()});
				}
				break;
			}

			case "pointOfInterestsPdf": {
				int poiId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
				String fileUrl = cursor.getString(cursor.getColumnIndexOrThrow("fileUrl"));

				if(!fileUrl.isEmpty()) {
					fileName = FileUtilsKt.extractFileName(fileUrl);
					// The source is poi_<id>.pdf in the files directory; the target name comes
					// from the URL.
					pdfFile = new File(prefixPath + "poi_" + poiId + ".pdf");

					database.execSQL("INSERT INTO asset VALUES(null, "
							+ oldId + ", '', ?, ?, 'POI_DOCS')", new Object[]{String.valueOf(fileName), fileUrl});
					Cursor assetCursor = database.rawQuery("SELECT * FROM asset ORDER BY _id", null);
					assetCursor.moveToLast();
					assetId = assetCursor.getInt(0);
					assetCursor.close();

					new File(prefixPath + oldId + "/map/location" + "/" + assetId).mkdir();
					File newDocFile = new File(prefixPath + oldId + "/map/location" + "/" + assetId + "/" + fileName);

					pdfFile.renameTo(newDocFile);
					database.execSQL("UPDATE asset SET localPath = ? WHERE _id = " + assetId,
							new Object[]{newDocFile.getAbsolutePath()});
				}
				break;
			}

			case "LOCATION_DOCS": {
				// The source is pdf_<locationId>.pdf; as in the POI cases, the folder is keyed by
				// the new asset id and the path is set after the move.
				int locationId = cursor.getInt(cursor.getColumnIndexOrThrow("locationId"));

				String pdfUrl = cursor.getString(cursor.getColumnIndexOrThrow("pdfUrl"));
				fileName = FileUtilsKt.extractFileName(pdfUrl);

				database.execSQL("INSERT INTO asset VALUES(null, "
						+ oldId + ", '', ?, ?, ?)", new Object[]{String.valueOf(fileName), String.valueOf(pdfUrl), type});
				Cursor assetCursor = database.rawQuery("SELECT * FROM asset ORDER BY _id", null);
				assetCursor.moveToLast();
				assetId = assetCursor.getInt(0);
				assetCursor.close();

				pdfFile = new File(prefixPath + "pdf_" + locationId + ".pdf");
				new File(prefixPath + oldId + "/map/location" + "/" + assetId).mkdir();
				File newDocFile = new File(prefixPath + oldId + "/map/location" + "/" + assetId + "/" + fileName);

				pdfFile.renameTo(newDocFile);
				database.execSQL("UPDATE asset SET localPath = ? WHERE _id = " + assetId,
						new Object[]{newDocFile.getAbsolutePath()});

				// Links the location to its asset here rather than in the caller.
				database.execSQL("UPDATE location SET asset_id = " + assetId + " WHERE id = " + locationId);

				break;
			}

			case "TRAVEL_DOC": {
				String documentUrl = cursor.getString(cursor.getColumnIndexOrThrow("url"));
				fileName = FileUtilsKt.extractFileName(documentUrl);

				pdfFile = new File(prefixPath + "pdf_" + id + ".pdf");
				new File(prefixPath + oldId + "/doc" + "/" + id).mkdir();
				File newDocFile = new File(prefixPath + oldId + "/doc" + "/" + id + "/" + fileName);

				pdfFile.renameTo(newDocFile);
				database.execSQL("INSERT INTO asset VALUES(null, "
						+ oldId + ", ?, ?, ?, ?)",
						new Object[]{newDocFile.getAbsolutePath(), String.valueOf(fileName), String.valueOf(documentUrl), type});

				Cursor assetCursor = database.rawQuery(
						"SELECT * FROM asset ORDER BY _id", null);
				assetCursor.moveToLast();
				assetId = assetCursor.getInt(0);
				assetCursor.close();

				break;
			}

			case "DESTINATION_DOC": {
				String documentUrl2 = cursor.getString(cursor.getColumnIndexOrThrow("url"));
				fileName = FileUtilsKt.extractFileName(documentUrl2);
				
				pdfFile = new File(prefixPath + "pdf_" + id + ".pdf");
				new File(prefixPath + oldId + "/doc" + "/" + id).mkdir();
				File newDestFile = new File(prefixPath + oldId + "/doc" + "/" + id + "/" + fileName);

				pdfFile.renameTo(newDestFile);
				database.execSQL("INSERT INTO asset VALUES(null, "
						+ oldId + ", ?, ?, ?, ?)",
						new Object[]{newDestFile.getAbsolutePath(), String.valueOf(fileName), String.valueOf(documentUrl2), type});

				Cursor assetCursor = database.rawQuery("SELECT * FROM asset ORDER BY _id", null);
				assetCursor.moveToLast();
				assetId = assetCursor.getInt(0);
				assetCursor.close();

				break;
			}

			// Any other type, including unhandled POI pdfType values, returns 0 without touching
			// files or tables.
			default:
				break;
		}

		return assetId;
	}

	/**
	 * Copies each legacy Weather row, its location id, itinerary id and raw JSON, into the weather
	 * DAO, then drops the table.
	 */
	public final void migrateWeather(SQLiteDatabase database) {
		Cursor weatherCursor = database.rawQuery("SELECT * FROM Weather", null);

		if (weatherCursor != null) {
			if (weatherCursor.moveToFirst()) {
				do {
					DbWeather weatherData = new DbWeather(
							weatherCursor.getInt(weatherCursor.getColumnIndexOrThrow("location_id")),
							weatherCursor.getLong(weatherCursor.getColumnIndexOrThrow("itinerary_id")),
							weatherCursor.getString(weatherCursor.getColumnIndexOrThrow("json"))
					);

					this.database.weatherDao().insert(weatherData);
				} while (weatherCursor.moveToNext());
			}
			weatherCursor.close();
		}
		database.execSQL("DROP TABLE IF EXISTS Weather");
	}

	/**
	 * Copies locations into the location DAO, keeping NULL flags and asset ids as null, then drops
	 * the legacy table. It also converts each itinerary's saved location selection by reading the
	 * Itinerary table, so it must run before migrateItineraryRows drops that table.
	 */
	public final void migrateLocations(SQLiteDatabase database) {
		Cursor locationCursor = database.rawQuery("SELECT * FROM location", null);

		if (locationCursor != null) {
			if (locationCursor.moveToFirst()) {
				do {
					Location2 location = new Location2(
							locationCursor.getLong(locationCursor.getColumnIndexOrThrow("_id")),
							locationCursor.getString(locationCursor.getColumnIndexOrThrow("name")),
							locationCursor.getDouble(locationCursor.getColumnIndexOrThrow("latitude")),
							locationCursor.getDouble(locationCursor.getColumnIndexOrThrow("longitude")),
							locationCursor.getLong(locationCursor.getColumnIndexOrThrow("itinerary_id")),
							locationCursor.getLong(locationCursor.getColumnIndexOrThrow("position")),
							locationCursor.getString(locationCursor.getColumnIndexOrThrow("pdfUrl")),
							locationCursor.getString(locationCursor.getColumnIndexOrThrow("webpageUrl")),
							locationCursor.getString(locationCursor.getColumnIndexOrThrow("pdfUrlLastUpdate")),
							getNullableBooleanValue(locationCursor, "showInMaps"),
							getNullableBooleanValue(locationCursor, "showInWeather"),
							getNullableBooleanValue(locationCursor, "availableOffline"),
							locationCursor.getString(locationCursor.getColumnIndexOrThrow("timezoneName")),
							getNullableLong(locationCursor, "asset_id")
					);
					this.database.locationDao().insert(location);
				} while (locationCursor.moveToNext());
			}
			locationCursor.close();
		}
		database.execSQL("DROP TABLE IF EXISTS location");

		// migrate selected location
		Cursor itineraryCursor = database.rawQuery("SELECT * FROM Itinerary", null);
		if (itineraryCursor != null) {
			if (itineraryCursor.moveToFirst()) {
				do {
					long itineraryId = itineraryCursor.getLong(itineraryCursor.getColumnIndexOrThrow("_id"));
					// A selection stored as an int is rewritten as a long under the same key.
					// Example: an int 5 under SELECTED_LOCATION_ID_3 becomes the long 5, after
					// which readers must use getLong for that key. Itineraries with no saved
					// selection are skipped.
					if(selectionPreferences.contains("SELECTED_LOCATION_ID_" + itineraryId)) {
						int locationId = selectionPreferences.getInt("SELECTED_LOCATION_ID_" + itineraryId, -1);
						selectionPreferences.edit().remove("SELECTED_LOCATION_ID_" + itineraryId).commit();
						selectionPreferences.edit().putLong("SELECTED_LOCATION_ID_" + itineraryId, locationId).commit();
					}
				} while (itineraryCursor.moveToNext());
			}
			itineraryCursor.close();
		}
	}

	public final void migrateDailyTable(SQLiteDatabase database) {
		Cursor dailyCursor = database.rawQuery("SELECT * FROM daily", null);

		if (dailyCursor != null) {
			if (dailyCursor.moveToFirst()) {
				do {
					// position came in with the version 36 or 40 step; getInt reads a NULL there
					// as 0, while asset_id and location_id keep NULL as null.
					DbDaily daily = new DbDaily(
							dailyCursor.getLong(dailyCursor.getColumnIndexOrThrow("_id")),
							dailyCursor.getInt(dailyCursor.getColumnIndexOrThrow("day")),
							dailyCursor.getInt(dailyCursor.getColumnIndexOrThrow("position")),
							dailyCursor.getString(dailyCursor.getColumnIndexOrThrow("headline")),
							dailyCursor.getString(dailyCursor.getColumnIndexOrThrow("shortInformation")),
							dailyCursor.getLong(dailyCursor.getColumnIndexOrThrow("lastUpdate")),
							getNullableLong(dailyCursor, "asset_id"),
							dailyCursor.getLong(dailyCursor.getColumnIndexOrThrow("itinerary_id")),
							getNullableLong(dailyCursor, "location_id")
					);
					this.database.dailyDao().insert(daily);
				} while (dailyCursor.moveToNext());
			}
			dailyCursor.close();
		}
		database.execSQL("DROP TABLE IF EXISTS daily");
	}

	public final void migrateDailyDocuments(SQLiteDatabase database) {
		Cursor dailyDocCursor = database.rawQuery("SELECT * FROM daily_document", null);

		if (dailyDocCursor != null) {
			if (dailyDocCursor.moveToFirst()) {
				do {
					// Each daily document keeps its owning daily id; a NULL asset_id stays null.
					DbDailyDocument dailyDocument = new DbDailyDocument(
							dailyDocCursor.getLong(dailyDocCursor.getColumnIndexOrThrow("_id")),
							dailyDocCursor.getLong(dailyDocCursor.getColumnIndexOrThrow("lastUpdate")),
							dailyDocCursor.getString(dailyDocCursor.getColumnIndexOrThrow("label")),
							dailyDocCursor.getLong(dailyDocCursor.getColumnIndexOrThrow("daily_id")),
							getNullableLong(dailyDocCursor, "asset_id"),
							dailyDocCursor.getString(dailyDocCursor.getColumnIndexOrThrow("webpageUrl"))
					);
					this.database.dailyDocumentDao().insert(dailyDocument);
				} while (dailyDocCursor.moveToNext());
			}
			dailyDocCursor.close();
		}
		database.execSQL("DROP TABLE IF EXISTS daily_document");
	}

	public final void migrateDocuments(SQLiteDatabase database) {
		Cursor documentCursor = database.rawQuery("SELECT * FROM document", null);

		if (documentCursor != null) {
			if (documentCursor.moveToFirst()) {
				do {
					// The legacy category text becomes the document type: TRAVEL_DOC gives TRAVEL
					// and any other value gives DESTINATION.
					DocumentType type;
					String category = documentCursor.getString(documentCursor.getColumnIndexOrThrow("category"));

					if (category.equals("TRAVEL_DOC")) {
						type = DocumentType.TRAVEL;
					} else {
						type = DocumentType.DESTINATION;
					}

					DbDocument document = new DbDocument(
							documentCursor.getLong(documentCursor.getColumnIndexOrThrow("_id")),
							documentCursor.getString(documentCursor.getColumnIndexOrThrow("name")),
							documentCursor.getString(documentCursor.getColumnIndexOrThrow("url")),
							documentCursor.getString(documentCursor.getColumnIndexOrThrow("webpageUrl")),
							documentCursor.getLong(documentCursor.getColumnIndexOrThrow("lastUpdate")),
							documentCursor.getLong(documentCursor.getColumnIndexOrThrow("itinerary_id")),
							getNullableInt(documentCursor, "position"),
							type,
							getNullableLong(documentCursor, "asset_id")
					);

					this.database.documentDao().insert(document);
				} while (documentCursor.moveToNext());
			}
			documentCursor.close();
		}
		database.execSQL("DROP TABLE IF EXISTS document");
	}

	public final void migrateClients(SQLiteDatabase database) {
		Cursor clientCursor = database.rawQuery("SELECT * FROM client", null);

		if (clientCursor != null) {
			if (clientCursor.moveToFirst()) {
				do {
					// Each client keeps its legacy id and owning itinerary id.
					DbClient client = new DbClient(
							clientCursor.getLong(clientCursor.getColumnIndexOrThrow("_id")),
							clientCursor.getString(clientCursor.getColumnIndexOrThrow("fullname")),
							clientCursor.getString(clientCursor.getColumnIndexOrThrow("friendlyName")),
							clientCursor.getLong(clientCursor.getColumnIndexOrThrow("itinerary_id"))
					);
					this.database.clientDao().insert(client);
				} while (clientCursor.moveToNext());
			}
			clientCursor.close();
		}
		database.execSQL("DROP TABLE IF EXISTS client");
	}

	/**
	 * Reads the asset table through poi_id to attach each POI's asset, so it must run before
	 * migrateAssets drops that table. Afterwards the POI_ITINERARY link rows become ItineraryPoi
	 * entries of type POI.
	 */
	public final void migratePointsOfInterest(SQLiteDatabase database) {
		Cursor poiCursor = database.rawQuery("SELECT * FROM points_of_interests", null);

		if (poiCursor != null) {
			if (poiCursor.moveToFirst()) {
				do {
					long poiId = poiCursor.getLong(poiCursor.getColumnIndexOrThrow("_id"));
					long dateLong = 0;

					// lastUpdate is text in the legacy table; a value that does not parse as a
					// long, or is NULL, leaves 0. Example: 1234 parses to 1234, an empty string
					// gives 0.
					try {
						dateLong = Long.parseLong(poiCursor.getString(poiCursor.getColumnIndexOrThrow("lastUpdate")));
					} catch (Exception ex) { }

					Cursor assetCursor = database.rawQuery(
							"SELECT * FROM asset WHERE poi_id = " + poiId, null);
					// Only the first asset with this poi_id is used; with none the POI gets a null
					// asset id.
					Long assetId = null;
					if (assetCursor.moveToFirst()) {
						assetId = assetCursor.getLong(assetCursor.getColumnIndexOrThrow("_id"));
						assetCursor.close();
					}

					DbPointOfInterest poi = new DbPointOfInterest(
							poiId,
							getNullableDouble(poiCursor, "latitude"),
							getNullableDouble(poiCursor, "longitude"),
							poiCursor.getString(poiCursor.getColumnIndexOrThrow("infoLabel")),
							poiCursor.getString(poiCursor.getColumnIndexOrThrow("country")),
							poiCursor.getString(poiCursor.getColumnIndexOrThrow("fileUrl")),
							poiCursor.getString(poiCursor.getColumnIndexOrThrow("webpageUrl")),
							getNullableInt(poiCursor, "iconId"),
							poiCursor.getString(poiCursor.getColumnIndexOrThrow("iconLabel")),
							dateLong,
							poiCursor.getString(poiCursor.getColumnIndexOrThrow("longDescription")),
							assetId,
							null
					);
					this.database.pointOfInterestDao().insert(poi);
				} while (poiCursor.moveToNext());
			}
			poiCursor.close();
		}
		database.execSQL("DROP TABLE IF EXISTS points_of_interests");

		Cursor oldPoiCursor = database.rawQuery("SELECT * FROM POI_ITINERARY", null);

		if (oldPoiCursor != null) {
			if (oldPoiCursor.moveToFirst()) {
				do {
					ItineraryPoi poiItinerary = new ItineraryPoi(
							oldPoiCursor.getLong(oldPoiCursor.getColumnIndexOrThrow("itinerary_id")),
							oldPoiCursor.getLong(oldPoiCursor.getColumnIndexOrThrow("poi_id")),
							ItineraryPoi.PoiType.POI,
							null
					);
					this.database.itineraryPoiDao().insert(poiItinerary);
				} while (oldPoiCursor.moveToNext());
			}
			oldPoiCursor.close();
		}
		database.execSQL("DROP TABLE IF EXISTS POI_ITINERARY");
	}

	/**
	 * Vouchers, daily activities and directories all become DbDirectory rows in one DAO, told
	 * apart by the type string; vouchers get type voucher, level 0, no parent and weekdays
	 * restriction 0.
	 */
	public final void migrateVouchers(SQLiteDatabase database) {
		Cursor voucherCursor = database.rawQuery("SELECT * FROM vouchers", null);

		if (voucherCursor != null) {
			if (voucherCursor.moveToFirst()) {
				do {
					DbDirectory directory = new DbDirectory(
							voucherCursor.getLong(voucherCursor.getColumnIndexOrThrow("id")),
							voucherCursor.getString(voucherCursor.getColumnIndexOrThrow("title")),
							voucherCursor.getString(voucherCursor.getColumnIndexOrThrow("description")),
							null,
							voucherCursor.getLong(voucherCursor.getColumnIndexOrThrow("itineraryId")),
							0,
							voucherCursor.getString(voucherCursor.getColumnIndexOrThrow("backgroundImage")),
							voucherCursor.getString(voucherCursor.getColumnIndexOrThrow("video")),
							null,
							0,
							voucherCursor.getInt(voucherCursor.getColumnIndexOrThrow("position")),
							"voucher",
							voucherCursor.getInt(voucherCursor.getColumnIndexOrThrow("lastUpdate"))
					);
					this.database.directoryDao().insert(directory);
				} while (voucherCursor.moveToNext());
			}
			voucherCursor.close();
		}
		database.execSQL("DROP TABLE IF EXISTS vouchers");

		// The link rows carry only ids, so they are read after the voucher table is gone and
		// stored in the shared directory file-asset links.
		Cursor directoryToAssetCursor = database.rawQuery("SELECT * FROM voucher_to_fileasset", null);

		if (directoryToAssetCursor != null) {
			if (directoryToAssetCursor.moveToFirst()) {
				do {
					DirectoryFileAssetEntity deprecatedEntity = new DirectoryFileAssetEntity(
							directoryToAssetCursor.getLong(directoryToAssetCursor.getColumnIndexOrThrow("voucherId")),
							directoryToAssetCursor.getLong(directoryToAssetCursor.getColumnIndexOrThrow("fileAssetId"))
					);
					this.database.directoryDao().insertFileAsset(deprecatedEntity);
				} while (directoryToAssetCursor.moveToNext());
			}
			directoryToAssetCursor.close();
		}
		database.execSQL("DROP TABLE IF EXISTS voucher_to_fileasset");
	}

	/**
	 * Same shape as the voucher pass, but keeps weekdaysRestriction and uses type dailyactivity.
	 */
	public final void migrateDailyActivities(SQLiteDatabase database) {
		Cursor cursor = database.rawQuery("SELECT * FROM daily_activities", null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					DbDirectory directory = new DbDirectory(
							cursor.getLong(cursor.getColumnIndexOrThrow("id")),
							cursor.getString(cursor.getColumnIndexOrThrow("title")),
							cursor.getString(cursor.getColumnIndexOrThrow("description")),
							null,
							cursor.getLong(cursor.getColumnIndexOrThrow("itineraryId")),
							0,
							cursor.getString(cursor.getColumnIndexOrThrow("backgroundImage")),
							cursor.getString(cursor.getColumnIndexOrThrow("video")),
							null,
							cursor.getInt(cursor.getColumnIndexOrThrow("weekdaysRestriction")),
							cursor.getInt(cursor.getColumnIndexOrThrow("position")),
							"dailyactivity",
							cursor.getInt(cursor.getColumnIndexOrThrow("lastUpdate"))
					);
					this.database.directoryDao().insert(directory);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		database.execSQL("DROP TABLE IF EXISTS daily_activities");

		Cursor directoryToAssetsCursor = database.rawQuery("SELECT * FROM daily_activity_to_fileasset", null);

		if (directoryToAssetsCursor != null) {
			if (directoryToAssetsCursor.moveToFirst()) {
				do {
					DirectoryFileAssetEntity deprecatedEntity = new DirectoryFileAssetEntity(
							directoryToAssetsCursor.getLong(directoryToAssetsCursor.getColumnIndexOrThrow("dailyActivityId")),
							directoryToAssetsCursor.getLong(directoryToAssetsCursor.getColumnIndexOrThrow("fileAssetId"))
					);
					this.database.directoryDao().insertFileAsset(deprecatedEntity);
				} while (directoryToAssetsCursor.moveToNext());
			}
			directoryToAssetsCursor.close();
		}
		database.execSQL("DROP TABLE IF EXISTS daily_activity_to_fileasset");
	}

	/**
	 * Directories keep entryType, level and a nullable parent id, with type directory and weekdays
	 * restriction 0.
	 */
	public final void migrateDirectories(SQLiteDatabase database) {
		Cursor directoryCursor = database.rawQuery("SELECT * FROM directories", null);

		if (directoryCursor != null) {
			if (directoryCursor.moveToFirst()) {
				do {
					DbDirectory directory = new DbDirectory(
							directoryCursor.getLong(directoryCursor.getColumnIndexOrThrow("id")),
							directoryCursor.getString(directoryCursor.getColumnIndexOrThrow("title")),
							directoryCursor.getString(directoryCursor.getColumnIndexOrThrow("description")),
							directoryCursor.getString(directoryCursor.getColumnIndexOrThrow("entryType")),
							directoryCursor.getLong(directoryCursor.getColumnIndexOrThrow("itineraryId")),
							directoryCursor.getInt(directoryCursor.getColumnIndexOrThrow("level")),
							directoryCursor.getString(directoryCursor.getColumnIndexOrThrow("backgroundImage")),
							directoryCursor.getString(directoryCursor.getColumnIndexOrThrow("video")),
							getNullableLong(directoryCursor, "parentId"),
							0,
							directoryCursor.getInt(directoryCursor.getColumnIndexOrThrow("position")),
							"directory",
							directoryCursor.getInt(directoryCursor.getColumnIndexOrThrow("lastUpdate"))
					);
					this.database.directoryDao().insert(directory);
				} while (directoryCursor.moveToNext());
			}
			directoryCursor.close();
		}
		database.execSQL("DROP TABLE IF EXISTS directories");

		Cursor directoryToAssetCursor = database.rawQuery("SELECT * FROM directory_to_fileasset", null);

		if (directoryToAssetCursor != null) {
			if (directoryToAssetCursor.moveToFirst()) {
				do {
					DirectoryFileAssetEntity deprecatedEntity = new DirectoryFileAssetEntity(
							directoryToAssetCursor.getLong(directoryToAssetCursor.getColumnIndexOrThrow("directoryId")),
							directoryToAssetCursor.getLong(directoryToAssetCursor.getColumnIndexOrThrow("fileAssetId"))
					);
					this.database.directoryDao().insertFileAsset(deprecatedEntity);
				} while (directoryToAssetCursor.moveToNext());
			}
			directoryToAssetCursor.close();
		}
		database.execSQL("DROP TABLE IF EXISTS directory_to_fileasset");
	}

	/**
	 * Copies file assets with id, url, type and local path; the link rows moved by the directory
	 * and button passes point at these ids through fileAssetId.
	 */
	public final void migrateFileAssets(SQLiteDatabase database) {
		Cursor fileAssetCursor = database.rawQuery("SELECT * FROM file_assets", null);

		if (fileAssetCursor != null) {
			if (fileAssetCursor.moveToFirst()) {
				do {
					FileAsset fileAsset = new FileAsset(
							fileAssetCursor.getLong(fileAssetCursor.getColumnIndexOrThrow("id")),
							fileAssetCursor.getString(fileAssetCursor.getColumnIndexOrThrow("url")),
							fileAssetCursor.getString(fileAssetCursor.getColumnIndexOrThrow("type")),
							fileAssetCursor.getString(fileAssetCursor.getColumnIndexOrThrow("localPath"))
					);
					this.database.fileAssetDao().insert(fileAsset);
				} while (fileAssetCursor.moveToNext());
			}
			fileAssetCursor.close();
		}
		database.execSQL("DROP TABLE IF EXISTS file_assets");
	}

	/**
	 * Buttons are renumbered from 1 in cursor order instead of keeping legacy ids; example: three
	 * rows become ids 1, 2 and 3. The visibility fields from the version 31 and 32 steps keep NULL
	 * as null.
	 */
	public final void migrateMenuButtons(SQLiteDatabase database) {
		Cursor menuButtonCursor = database.rawQuery("SELECT * FROM menu_button", null);

		if (menuButtonCursor != null) {
			if (menuButtonCursor.moveToFirst()) {
				int id = 1;
				do {
					MenuButton menuButton = new MenuButton(
							id,
							getNullableLong(menuButtonCursor, "itinerary_id"),
							getNullableLong(menuButtonCursor, "daily_id"),
							menuButtonCursor.getString(menuButtonCursor.getColumnIndexOrThrow("label")),
							menuButtonCursor.getString(menuButtonCursor.getColumnIndexOrThrow("segue")),
							getNullableLong(menuButtonCursor, "segueId"),
							getNullableInt(menuButtonCursor, "iconId").intValue(),
							getNullableInt(menuButtonCursor, "startAt"),
							getNullableInt(menuButtonCursor, "endAt"),
							menuButtonCursor.getString(menuButtonCursor.getColumnIndexOrThrow("startAtRelativeTo")),
							menuButtonCursor.getString(menuButtonCursor.getColumnIndexOrThrow("endAtRelativeTo")),
							getNullableBooleanValue(menuButtonCursor, "requirePersonalDetails")
					);
					this.database.menuButtonDao().insert(menuButton);
					id++;
				} while (menuButtonCursor.moveToNext());
			}
			menuButtonCursor.close();
		}
		database.execSQL("DROP TABLE IF EXISTS menu_button");
	}

	/**
	 * Gives each separate inspiration a row in the legacy Itinerary table carrying
	 * ItineraryType.INSPIRATION's value as its type, so migrateItineraryRows later turns it into a
	 * DbItinerary. The row's _id is the inspiration's _id, which lines up with migrateAssets
	 * keying inspiration assets by inspiration_id. It reads the inspiration table before
	 * migrateOverlays drops it.
	 */
	public final void migrateInspirationItineraries(SQLiteDatabase database) {
		Cursor inspirationCursor = database.rawQuery(
				"SELECT * FROM inspiration WHERE separateInspiration == 1",
				null);

		if (inspirationCursor != null) {
			if (inspirationCursor.moveToFirst()) {
				do {
					// The VALUES list is positional and must match the Itinerary table's column
					// count and order at this step, inspirationsLabel last, filled by the bound
					// menuLabel. A null Long from getNullableLong is joined as the word null,
					// which SQLite reads as NULL.
					database.execSQL("INSERT INTO Itinerary VALUES("
							+ inspirationCursor.getLong(inspirationCursor.getColumnIndexOrThrow("_id"))
							+ ", ?, null , " + inspirationCursor.getInt(inspirationCursor.getColumnIndexOrThrow("separateInspiration"))
							+ ", '" + ItineraryType.INSPIRATION.getValue() + "', " // fill type of itinerary
							+ "null, null, null, null, null, null, null, null, null, null, null, null, null, 0, null, null, '', '', 1, "
							+ inspirationCursor.getLong(inspirationCursor.getColumnIndexOrThrow("_id"))
							+ ", null, null, 0, 1, null, 0, 0, 0, "
							+ getNullableLong(inspirationCursor, "loginTime") + ", "
							+ "7, '', 0, null, null, 1, "
							+ getNullableLong(inspirationCursor, "updateTime") + ", " + "null, "
							+ "'C', ?)",
							new Object[]{
									String.valueOf(inspirationCursor.getString(inspirationCursor.getColumnIndexOrThrow("referenceCode"))),
									String.valueOf(inspirationCursor.getString(inspirationCursor.getColumnIndexOrThrow("menuLabel")))
							});
				} while (inspirationCursor.moveToNext());
			}
			inspirationCursor.close();
		}
	}

	public final void migrateButtons(SQLiteDatabase database) {
		Cursor buttonCursor = database.rawQuery("SELECT * FROM buttons", null);

		if (buttonCursor != null) {
			if (buttonCursor.moveToFirst()) {
				do {
					String type;
					// Maps the legacy type to the new parent kind: activity gives
					// button_in_dailyactivity, voucher gives button_in_voucher, and any other
					// value button_in_directory.
					switch (buttonCursor.getString(buttonCursor.getColumnIndexOrThrow("type"))) {
						case "activity":
							type = "button_in_dailyactivity";
							break;
						case "voucher":
							type = "button_in_voucher";
							break;
						default:
							type = "button_in_directory";
					}

					DbButton button = new DbButton(
							buttonCursor.getLong(buttonCursor.getColumnIndexOrThrow("id")),
							buttonCursor.getString(buttonCursor.getColumnIndexOrThrow("label")),
							buttonCursor.getString(buttonCursor.getColumnIndexOrThrow("segue")),
							buttonCursor.getString(buttonCursor.getColumnIndexOrThrow("iconPath")),
							buttonCursor.getLong(buttonCursor.getColumnIndexOrThrow("lastUpdate")),
							buttonCursor.getString(buttonCursor.getColumnIndexOrThrow("fileUrl")),
							buttonCursor.getString(buttonCursor.getColumnIndexOrThrow("webpageUrl")),
							buttonCursor.getLong(buttonCursor.getColumnIndexOrThrow("parentId")),
							type
					);
					this.database.buttonDao().insert(button);
				} while (buttonCursor.moveToNext());
			}
			buttonCursor.close();
		}
		database.execSQL("DROP TABLE IF EXISTS buttons");

		Cursor directoryToAssetCursor = database.rawQuery("SELECT * FROM button_to_fileasset", null);

		if (directoryToAssetCursor != null) {
			if (directoryToAssetCursor.moveToFirst()) {
				do {
					ButtonFileAssetEntity deprecatedEntity = new ButtonFileAssetEntity(
							directoryToAssetCursor.getLong(directoryToAssetCursor.getColumnIndexOrThrow("buttonId")),
							directoryToAssetCursor.getLong(directoryToAssetCursor.getColumnIndexOrThrow("fileAssetId"))
					);
					this.database.buttonDao().insertFileAsset(deprecatedEntity);
				} while (directoryToAssetCursor.moveToNext());
			}
			directoryToAssetCursor.close();
		}
		database.execSQL("DROP TABLE IF EXISTS button_to_fileasset");
	}

	/**
	 * Copies overlay images, overlay rows and inspirations, and drops all three tables only at the
	 * end. Inspirations take their firebaseToken and loginId from the columns filled by the
	 * version 31 step.
	 */
	public final void migrateOverlays(SQLiteDatabase database) {
		Cursor overlayImageCursor = database.rawQuery("SELECT * FROM overlay_image", null);

		if (overlayImageCursor != null) {
			if (overlayImageCursor.moveToFirst()) {
				do {
					OverlayImageEntity overlayImage = new OverlayImageEntity(
							overlayImageCursor.getLong(overlayImageCursor.getColumnIndexOrThrow("overlay_img_id")),
							overlayImageCursor.getInt(overlayImageCursor.getColumnIndexOrThrow("position")),
							getNullableLong(overlayImageCursor, "imageLastUpdate").longValue(),
							overlayImageCursor.getString(overlayImageCursor.getColumnIndexOrThrow("description")),
							overlayImageCursor.getString(overlayImageCursor.getColumnIndexOrThrow("imageUrl")),
							overlayImageCursor.getLong(overlayImageCursor.getColumnIndexOrThrow("overlay_row_id")),
							getNullableLong(overlayImageCursor, "asset_id")
					);
					this.database.overlayImageDao().insert(overlayImage);
				} while (overlayImageCursor.moveToNext());
			}
			overlayImageCursor.close();
		}
		Cursor overlayRowCursor = database.rawQuery("SELECT * FROM overlay_row", null);

		if (overlayRowCursor != null) {
			if (overlayRowCursor.moveToFirst()) {
				do {
					OverlayRow overlayRow = new OverlayRow(
							overlayRowCursor.getLong(overlayRowCursor.getColumnIndexOrThrow("overlay_row_id")),
							overlayRowCursor.getString(overlayRowCursor.getColumnIndexOrThrow("title")),
							overlayRowCursor.getInt(overlayRowCursor.getColumnIndexOrThrow("position")),
							overlayRowCursor.getLong(overlayRowCursor.getColumnIndexOrThrow("inspiration_id"))
					);
					this.database.overlayRowDao().insert(overlayRow);
				} while (overlayRowCursor.moveToNext());
			}
			overlayRowCursor.close();
		}

		Cursor inspirationCursor = database.rawQuery("SELECT * FROM inspiration", null);
		if (inspirationCursor != null) {
			if (inspirationCursor.moveToFirst()) {
				do {
					Inspiration inspiration = new Inspiration(
							inspirationCursor.getLong(inspirationCursor.getColumnIndexOrThrow("_id")),
							inspirationCursor.getString(inspirationCursor.getColumnIndexOrThrow("referenceCode")),
							inspirationCursor.getString(inspirationCursor.getColumnIndexOrThrow("label")),
							inspirationCursor.getString(inspirationCursor.getColumnIndexOrThrow("contactEmail")),
							inspirationCursor.getString(inspirationCursor.getColumnIndexOrThrow("contactPhoneNumber")),
							inspirationCursor.getString(inspirationCursor.getColumnIndexOrThrow("operatorLogo")),
							getNullableLong(inspirationCursor, "operatorLogoLastUpdate"),
							getNullableLong(inspirationCursor, "updateTime"),
							inspirationCursor.getString(inspirationCursor.getColumnIndexOrThrow("firebaseToken")),
							inspirationCursor.getString(inspirationCursor.getColumnIndexOrThrow("loginId"))
					);
					this.database.inspirationDao().insert(inspiration);
				} while (inspirationCursor.moveToNext());
			}
			inspirationCursor.close();
		}

		database.execSQL("DROP TABLE IF EXISTS overlay_image");
		database.execSQL("DROP TABLE IF EXISTS overlay_row");
		database.execSQL("DROP TABLE IF EXISTS inspiration");
	}

	public final void migrateFlights(SQLiteDatabase database) {
		Cursor flightCursor = database.rawQuery("SELECT * FROM Flight", null);

		if (flightCursor != null) {
			if (flightCursor.moveToFirst()) {
				do {
					// mapLastUpdate, mapUrl, daily_id and asset_id keep NULL as null, while the
					// timestamps and airport offsets use plain getters and read NULL as 0.
					DbFlight flight = new DbFlight(
							flightCursor.getLong(flightCursor.getColumnIndexOrThrow("_id")),
							flightCursor.getLong(flightCursor.getColumnIndexOrThrow("lastUpdate")),
							flightCursor.getString(flightCursor.getColumnIndexOrThrow("status")),
							flightCursor.getString(flightCursor.getColumnIndexOrThrow("airlineCode")),
							flightCursor.getString(flightCursor.getColumnIndexOrThrow("flightNumber")),
							flightCursor.getString(flightCursor.getColumnIndexOrThrow("airlineName")),
							getNullableLong(flightCursor, "mapLastUpdate"),
							getNullableString(flightCursor, "mapUrl"),
							flightCursor.getString(flightCursor.getColumnIndexOrThrow("departureAirportCode")),
							flightCursor.getString(flightCursor.getColumnIndexOrThrow("departureAirportName")),
							flightCursor.getString(flightCursor.getColumnIndexOrThrow("departureCityName")),
							flightCursor.getLong(flightCursor.getColumnIndexOrThrow("departureScheduledTimestamp")),
							flightCursor.getLong(flightCursor.getColumnIndexOrThrow("departureEstimatedTimestamp")),
							flightCursor.getDouble(flightCursor.getColumnIndexOrThrow("departureAirportTimeOffset")),
							flightCursor.getString(flightCursor.getColumnIndexOrThrow("departureTerminal")),
							flightCursor.getString(flightCursor.getColumnIndexOrThrow("departureGate")),
							flightCursor.getString(flightCursor.getColumnIndexOrThrow("arrivalAirportCode")),
							flightCursor.getString(flightCursor.getColumnIndexOrThrow("arrivalAirportName")),
							flightCursor.getString(flightCursor.getColumnIndexOrThrow("arrivalCityName")),
							flightCursor.getLong(flightCursor.getColumnIndexOrThrow("arrivalScheduledTimestamp")),
							flightCursor.getLong(flightCursor.getColumnIndexOrThrow("arrivalEstimatedTimestamp")),
							flightCursor.getDouble(flightCursor.getColumnIndexOrThrow("arrivalAirportTimeOffset")),
							flightCursor.getString(flightCursor.getColumnIndexOrThrow("arrivalTerminal")),
							flightCursor.getString(flightCursor.getColumnIndexOrThrow("arrivalGate")),
							getNullableLong(flightCursor, "daily_id"),
							flightCursor.getLong(flightCursor.getColumnIndexOrThrow("itinerary_id")),
							getNullableLong(flightCursor, "asset_id")
					);
					this.database.flightDao().insert(flight);
				} while (flightCursor.moveToNext());
			}
			flightCursor.close();
		}
		database.execSQL("DROP TABLE IF EXISTS Flight");
	}

	public final void migrateJournal(SQLiteDatabase database) {
		Cursor journalCursor = database.rawQuery("SELECT * FROM journal", null);

		if (journalCursor != null) {
			if (journalCursor.moveToFirst()) {
				do {
					String syncAction = journalCursor.getString(journalCursor.getColumnIndexOrThrow("sync_action"));
					Journal.SyncAction action;
					// post_addition, post_edition and delete map to POST_ADD, POST_EDIT and
					// DELETE; any other value gives NONE.
					switch (syncAction) {
						case "post_addition": {
							action = Journal.SyncAction.POST_ADD;
							break;
						}
						case "post_edition": {
							action = Journal.SyncAction.POST_EDIT;
							break;
						}
						case "delete": {
							action = Journal.SyncAction.DELETE;
							break;
						}
						default: {
							action = Journal.SyncAction.NONE;
							break;
						}
					}

					// isOwner goes through getNullableBoolean, so a NULL cell gives false.
					Journal journal = new Journal(
							getNullableLong(journalCursor, "id"),
							journalCursor.getString(journalCursor.getColumnIndexOrThrow("uuid")),
							journalCursor.getLong(journalCursor.getColumnIndexOrThrow("addedAt")),
							getNullableString(journalCursor, "username"),
							getNullableString(journalCursor, "photo"),
							journalCursor.getInt(journalCursor.getColumnIndexOrThrow("day")),
							getNullableString(journalCursor, "content"),
							getNullableBoolean(journalCursor, "isOwner").booleanValue(),
							getNullableLong(journalCursor, "imageLastUpdated"),
							journalCursor.getLong(journalCursor.getColumnIndexOrThrow("lastUpdated")),
							action,
							journalCursor.getLong(journalCursor.getColumnIndexOrThrow("itinerary_id")),
							getNullableLong(journalCursor, "asset_id")
					);
					this.database.journalDao().insert(journal);
				} while (journalCursor.moveToNext());
			}
			journalCursor.close();
		}
		database.execSQL("DROP TABLE IF EXISTS journal");
	}

	public final void migrateHistoryTrips(SQLiteDatabase database) {
		Cursor historyTripCursor = database.rawQuery("SELECT * FROM history_trip", null);

		if (historyTripCursor != null) {
			if (historyTripCursor.moveToFirst()) {
				do {
					// The inspiration flag is read through getNullableBoolean: NULL or 0 gives
					// false.
					DbReferenceHistory historyTrip = new DbReferenceHistory(
							historyTripCursor.getLong(historyTripCursor.getColumnIndexOrThrow("_id")),
							historyTripCursor.getString(historyTripCursor.getColumnIndexOrThrow("refCode")),
							historyTripCursor.getLong(historyTripCursor.getColumnIndexOrThrow("insertTime")),
							getNullableBoolean(historyTripCursor, "inspiration").booleanValue()
					);
					this.database.referenceHistoryDao().insert(historyTrip);
				} while (historyTripCursor.moveToNext());
			}
			historyTripCursor.close();
		}
		database.execSQL("DROP TABLE IF EXISTS history_trip");
	}

	public final void migrateScreenLabels(SQLiteDatabase database) {
		Cursor screenLabelCursor = database.rawQuery("SELECT * FROM screen_label", null);

		if (screenLabelCursor != null) {
			if (screenLabelCursor.moveToFirst()) {
				do {
					// Each label is keyed by itinerary id and screen name.
					DbScreenLabel screenLabel = new DbScreenLabel(
							screenLabelCursor.getLong(screenLabelCursor.getColumnIndexOrThrow("itinerary_id")),
							screenLabelCursor.getString(screenLabelCursor.getColumnIndexOrThrow("screen")),
							screenLabelCursor.getString(screenLabelCursor.getColumnIndexOrThrow("label"))
					);
					this.database.screenLabelDao().insert(screenLabel);
				} while (screenLabelCursor.moveToNext());
			}
			screenLabelCursor.close();
		}
		database.execSQL("DROP TABLE IF EXISTS screen_label");
	}

	/**
	 * Runs after every pass that reads asset. Each asset is keyed to its itinerary_id, or to its
	 * inspiration_id when that is NULL, or to nothing when both are.
	 */
	public final void migrateAssets(SQLiteDatabase database) {
		Cursor assetCursor = database.rawQuery("SELECT * FROM asset", null);

		if (assetCursor != null) {
			if (assetCursor.moveToFirst()) {
				do {
					Long localItineraryId = null;
					if (!assetCursor.isNull(assetCursor.getColumnIndexOrThrow("itinerary_id"))) {
						localItineraryId = assetCursor.getLong(assetCursor.getColumnIndexOrThrow("itinerary_id"));
					} else if(!assetCursor.isNull(assetCursor.getColumnIndexOrThrow("inspiration_id"))) {
						localItineraryId = assetCursor.getLong(assetCursor.getColumnIndexOrThrow("inspiration_id"));
					}

					AssetType type;
					String assetType = assetCursor.getString(assetCursor.getColumnIndexOrThrow("type"));
					// Legacy type strings map one to one onto AssetType; any value not listed
					// falls back to LOCATION_DOCS. Example: ITINERARY_LOGO_IMAGE gives LOGO_IMAGE.
					switch (assetType) {
						case "ITINERARY_BACKGROUND_IMAGE":
							type = AssetType.BACKGROUND_IMAGE;
							break;
						case "ITINERARY_LOGO_IMAGE":
							type = AssetType.LOGO_IMAGE;
							break;
						case "DAILY_DOC":
							type = AssetType.DAILY_DOC;
							break;
						case "DAILY_IMAGE":
							type = AssetType.DAILY_IMAGE;
							break;
						case "LOCATION_DOCS":
							type = AssetType.LOCATION_DOCS;
							break;
						case "TRAVEL_DOC":
							type = AssetType.TRAVEL_DOCUMENT;
							break;
						case "DESTINATION_DOC":
							type = AssetType.DESTINATION_DOCUMENT;
							break;
						case "JOURNAL_IMAGE":
							type = AssetType.JOURNAL_IMAGE;
							break;
						case "OVERLAY_IMG":
							type = AssetType.OVERLAY_IMAGE;
							break;
						case "POI_IMAGE":
							type = AssetType.POI_IMAGE;
							break;
						case "POI_DOCS":
							type = AssetType.POI_DOCS;
							break;
						case "POI_ICONS":
							type = AssetType.POI_ICONS;
							break;
						case "FLIGHT_MAP":
							type = AssetType.FLIGHT_MAP;
							break;
						default:
							type = AssetType.LOCATION_DOCS;
							break;
					}


					Asset asset = new Asset(
							assetCursor.getLong(assetCursor.getColumnIndexOrThrow("_id")),
							localItineraryId,
							assetCursor.getString(assetCursor.getColumnIndexOrThrow("localPath")),
							assetCursor.getString(assetCursor.getColumnIndexOrThrow("fileName")),
							assetCursor.getString(assetCursor.getColumnIndexOrThrow("url")),
							type
					);
					this.database.assetDao().insert(asset);
				} while (assetCursor.moveToNext());
			}
			assetCursor.close();
		}
		database.execSQL("DROP TABLE IF EXISTS asset");
	}

	/**
	 * Runs last, since migrateLocations and migrateInspirationItineraries still read or fill the
	 * Itinerary table.
	 */
	public final void migrateItineraryRows(SQLiteDatabase database) {
		Cursor itineraryCursor = database.rawQuery("SELECT * FROM Itinerary", null);

		if (itineraryCursor != null) {
			if (itineraryCursor.moveToFirst()) {
				do {
					ItineraryType itineraryType;
					String itineraryTypeStr = itineraryCursor.getString(itineraryCursor.getColumnIndexOrThrow("type"));
					// inspiration gives INSPIRATION, stay gives STAY and anything else, such as
					// the trip set by the version 31 step, gives TRIP.
					switch (itineraryTypeStr) {
						case "inspiration": {
							itineraryType = ItineraryType.INSPIRATION;
							break;
						}
						case "stay": {
							itineraryType = ItineraryType.STAY;
							break;
						}
						default: {
							itineraryType = ItineraryType.TRIP;
							break;
						}
					}

					// Flags read with getNullableBoolean treat NULL as false; weatherUpdateDate,
					// flightsUpdateDate, loginTime and dailyActivitiesDays use plain getters, so
					// NULL becomes 0 there.
					DbItinerary itinerary = new DbItinerary(
							itineraryCursor.getLong(itineraryCursor.getColumnIndexOrThrow("_id")),
							itineraryCursor.getString(itineraryCursor.getColumnIndexOrThrow("refNumber")),
							itineraryType,
							getNullableLong(itineraryCursor, "currentNestingConfiguration"),
							getNullableBooleanValue(itineraryCursor, "isLoggedSeparately"),
							getNullableString(itineraryCursor, "operatorLogo"),
							getNullableLong(itineraryCursor, "operatorLogoLastUpdate"),
							getNullableString(itineraryCursor, "destination"),
							getNullableString(itineraryCursor, "travelerName"),
							getNullableLong(itineraryCursor, "departureDate"),
							getNullableLong(itineraryCursor, "returnDate"),
							getNullableString(itineraryCursor, "homeScreenDescription"),
							getNullableString(itineraryCursor, "photo"),
							getNullableLong(itineraryCursor, "photoLastUpdate"),
							getNullableString(itineraryCursor, "holidayType"),
							getNullableString(itineraryCursor, "mTimeZone"),
							getNullableBoolean(itineraryCursor, "hideDays").booleanValue(),
							getNullableString(itineraryCursor, "leadName"),
							getNullableString(itineraryCursor, "leadSurname"),
							getNullableBoolean(itineraryCursor, "operatorUserFeatureSbi").booleanValue(),
							getNullableLong(itineraryCursor, "inspiration_id"),
							getNullableString(itineraryCursor, "gcmRegisterId"),
							getNullableString(itineraryCursor, "loginId"),
							getNullableBoolean(itineraryCursor, "operatorUserFeatureNotifications").booleanValue(),
							null,
							getNullableString(itineraryCursor, "clientName"),
							itineraryCursor.getLong(itineraryCursor.getColumnIndexOrThrow("weatherUpdateDate")),
							itineraryCursor.getLong(itineraryCursor.getColumnIndexOrThrow("flightsUpdateDate")),
							itineraryCursor.getLong(itineraryCursor.getColumnIndexOrThrow("loginTime")),
							itineraryCursor.getInt(itineraryCursor.getColumnIndexOrThrow("dailyActivitiesDays")),
							getNullableString(itineraryCursor, "dndCutOffTime"),
							getNullableBoolean(itineraryCursor, "requirePersonalDetails").booleanValue(),
							getNullableString(itineraryCursor, "longDescription"),
							getNullableString(itineraryCursor, "shortDescription"),
							getNullableBoolean(itineraryCursor, "downloadVideos").booleanValue(),
							getNullableLong(itineraryCursor, "lastRefreshTimestamp"),
							getNullableString(itineraryCursor, "checkInTime"),
							getNullableString(itineraryCursor, "temperatureScale"),
							getNullableString(itineraryCursor, "inspirationsLabel"),
							null,
							null
					);
					this.database.itineraryDao().insert(itinerary);
				} while (itineraryCursor.moveToNext());
			}
			itineraryCursor.close();
		}
		database.execSQL("DROP TABLE IF EXISTS Itinerary");
	}

	public final void addTemperatureScaleColumn(SQLiteDatabase database) {
		// Version 37 step. The preference key is cleared first; then one guarded block adds
		// temperatureScale, deletes <files>/flights recursively and adds Flight.asset_id, so a
		// failing first ALTER skips both later actions.
		selectionPreferences.edit().remove("PREFS_TEMP_SCALE").apply();

		try {
			database.execSQL("ALTER TABLE Itinerary ADD COLUMN temperatureScale VARCHAR");

			FileUtilsKt.deleteRecursively(new File(appContext.getFilesDir().getPath() + "/flights"));

			database.execSQL("ALTER TABLE Flight ADD column asset_id INT");
		} catch (SQLException sqlEx) {
			Logger.INSTANCE.error(TAG, sqlEx, true);
		}
	}

	/**
	 * Version 41 step. Each pass reads one legacy table through a raw cursor, inserts the rows
	 * through this.database's DAOs and drops the table. The order matters: inspirationsLabel is
	 * added before inspiration rows are copied into Itinerary, inspiration is read before
	 * migrateOverlays drops it, asset is read by the POI pass before migrateAssets drops it, and
	 * Itinerary goes last.
	 */
	public final void migrateAllTables(SQLiteDatabase database) {
		migrateDirectories(database);
		migrateVouchers(database);
		migrateDailyActivities(database);
		migrateButtons(database);
		migrateFileAssets(database);
		migrateScreenLabels(database);
		migrateMenuButtons(database);
		// Unguarded, so an Itinerary table that already has this column fails the version 41 step.
		database.execSQL("ALTER TABLE Itinerary ADD column inspirationsLabel VARCHAR");
		migrateInspirationItineraries(database);
		migrateOverlays(database);
		migrateWeather(database);
		migrateLocations(database);
		migrateDailyTable(database);
		migrateDailyDocuments(database);
		migrateDocuments(database);
		migrateClients(database);
		migratePointsOfInterest(database);
		migrateFlights(database);
		migrateJournal(database);
		migrateHistoryTrips(database);
		migrateAssets(database);
		migrateItineraryRows(database);
	}

	/**
	 * Empty steps: running the version 13 or 27 slot changes nothing.
	 */
	public final void noOpStep13(ConnectionSource connectionSource) { }
	public final void noOpStep27(ConnectionSource connectionSource) { }

	/**
	 * Version 34 step; unguarded.
	 */
	public final void addRequirePersonalDetailsItinerary(SQLiteDatabase database) {
		database.execSQL("ALTER TABLE Itinerary ADD COLUMN requirePersonalDetails SMALLINT");
	}

	/**
	 * Version 21 step. The helper's ALTERs run in turn; the first one that fails, for example on
	 * an existing column, skips the rest and is only logged.
	 */
	public final void addNotificationAndAssetColumns(SQLiteDatabase database) {
		try {
			addNotificationAndItineraryColumns(database);
		} catch (SQLException sqlX) {
			Logger.INSTANCE.error(TAG, sqlX, true);
		}
	}

	public final void addNotificationAndItineraryColumns(SQLiteDatabase database) {
		// String.format only places the column name; example: ALTER TABLE NOTIFICATION ADD column
		// createdAt LONG.
		database.execSQL(String.format("ALTER TABLE NOTIFICATION ADD column %s LONG", "createdAt"));

		database.execSQL(String.format("ALTER TABLE NOTIFICATION ADD column %s LONG", "inspiration_id"));

		database.execSQL(String.format("ALTER TABLE asset ADD column %s LONG", "inspiration_id"));

		database.execSQL(String.format("ALTER TABLE asset ADD column %s LONG", "overlay_img_id"));

		database.execSQL(String.format("ALTER TABLE Itinerary ADD column %s LONG", "inspiration_id"));

		database.execSQL(String.format("ALTER TABLE Itinerary ADD column %s LONG", "loginTime"));

		database.execSQL(String.format("ALTER TABLE Itinerary ADD column %s SMALLINT", "autoopeningEnabled"));
	}

	/**
	 * Version 22 step. Turns second-based notifiedAt values into milliseconds: a non-negative
	 * value with fewer than 13 digits is multiplied by 1000. Example: 1500000000 becomes
	 * 1500000000000, a 13-digit value is left alone, -1 is skipped and 0 stays 0.
	 */
	public final void fixNotificationTimestamps(SQLiteDatabase database) {
		Cursor notifCursor = database.rawQuery("SELECT * FROM NOTIFICATION", null);

		if (notifCursor != null) {
			if (notifCursor.moveToFirst()) {
				do {
					long notifiedAt = notifCursor.getLong(notifCursor.getColumnIndexOrThrow("notifiedAt"));

					if (notifiedAt > -1 && String.valueOf(notifiedAt).length() < 13) {
						database.execSQL("UPDATE NOTIFICATION SET notifiedAt = " + (notifiedAt * 1000)
								+ " WHERE _id = "
								+ (notifCursor.getInt(notifCursor.getColumnIndexOrThrow("_id")))
						);
					}
				} while (notifCursor.moveToNext());
			}
			notifCursor.close();
		}
	}

	/**
	 * Version 20 step; both ALTERs are unguarded, and migrateLocations and migratePointsOfInterest
	 * later read webpageUrl.
	 */
	public final void addWebpageUrlColumns(SQLiteDatabase database) {
		database.execSQL("ALTER TABLE location ADD column webpageUrl VARCHAR");

		database.execSQL("ALTER TABLE points_of_interests ADD column webpageUrl VARCHAR");
	}

	public final void addNotificationShowedColumn(SQLiteDatabase database) {
		// Version 19 step. SQLite table names ignore case, so Notification is the NOTIFICATION
		// table of the other steps.
		database.execSQL("ALTER TABLE Notification ADD column showed SMALLINT");
	}

	/**
	 * Despite the Boolean return type, never yields null: a NULL cell reads as 0 through getInt
	 * and gives false. A positive value gives true; zero and negatives give false.
	 */
	public final Boolean getNullableBoolean(Cursor cursor, String field) {
		return cursor.getInt(cursor.getColumnIndexOrThrow(field)) > 0;
	}

	/**
	 * Checks isNull first so a NULL cell gives null instead of the 0.0 that getDouble would
	 * return.
	 */
	public final Double getNullableDouble(Cursor cursor, String field) {
		return cursor.isNull(cursor.getColumnIndexOrThrow(field)) ?
				null : Double.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow(field)));
	}

	/**
	 * Three-way flag: NULL gives null, a positive value true and anything else false.
	 */
	public final Boolean getNullableBooleanValue(Cursor cursor, String field) {
		return cursor.isNull(cursor.getColumnIndexOrThrow(field)) ?
				null : Boolean.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow(field)) > 0);
	}

	/**
	 * Returns null for a NULL cell, otherwise the cell's text.
	 */
	public final String getNullableString(Cursor cursor, String field) {
		return cursor.isNull(cursor.getColumnIndexOrThrow(field)) ?
				null : cursor.getString(cursor.getColumnIndexOrThrow(field));
	}

	/**
	 * Example: a NULL asset_id gives null here, where a plain getLong would give 0.
	 */
	public final Long getNullableLong(Cursor cursor, String field) {
		return cursor.isNull(cursor.getColumnIndexOrThrow(field)) ?
				null : Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(field)));
	}

	/**
	 * NULL gives null rather than 0; callers that unbox the result with intValue need a non-NULL
	 * cell.
	 */
	public final Integer getNullableInt(Cursor cursor, String field) {
		return cursor.isNull(cursor.getColumnIndexOrThrow(field)) ?
				null : Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow(field)));
	}
}
