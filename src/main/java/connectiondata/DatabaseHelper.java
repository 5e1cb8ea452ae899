/*
 * Stores user sign-in details and passcode and touch settings in a local SQLite database through
 * an SQLiteOpenHelper subclass. onCreate builds three tables together: a per-user table matched by
 * user_name, a table for the current user, and a passcode table that this class only creates and
 * empties. Whole-row writes are upserts: a name lookup picks UPDATE or INSERT. Single-column
 * changes go through the shared executeUpdate helper with arguments bound as strings. Most calls
 * choose between direct SQLiteDatabase methods and SQLiteInstrumentation by an instanceof test,
 * while executeUpdate compiles its statements directly. Status columns hold text flags such as
 * "enable" rather than booleans.
 */
package connectiondata;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import classes.UserInformation;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.ArrayList;

/**
 * Each public method opens its own handle from the helper and keeps no per-call state in fields,
 * so callers may invoke methods in any order after construction. The schema is created on first
 * open.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	// Log cat tag
	private static final String TAG = DatabaseHelper.class.getName();

	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "Interactive360";

	// Table Names
	private static final String TABLE_PASSCODEINFORMATION = "passcode_information";
	/**
	 * Holds one row per saved user. The table has no primary key, so lookups by user_name take the
	 * first matching row.
	 */
	private static final String TABLE_USERINFORMATION = "user_information";
	/**
	 * Holds the current user's row. Its id column is TEXT and stores the dealer id, not a
	 * generated key.
	 */
	private static final String TABLE_CURRENTUSERINFORMATION = "current_user_information";

	// Common column names
	private static final String KEY_ID = "id";

	// users table - column names
	private static final String USER_PHONE = "user_phone";
	/**
	 * Serves as the match key for most lookups and updates, although no uniqueness constraint
	 * backs it in either table.
	 */
	private static final String USER_NAME = "user_name";
	private static final String USER_PASSWORD = "user_password";

	/**
	 * Holds the passcode as text, and getUserInfo and isPasscodeExists look users up by it.
	 * updatePasscodeForOtherUsers sets it to the empty string.
	 */
	private static final String USER_PASSCODE = "user_passcode";
	/**
	 * Holds a text flag. getAllUserInfo treats the exact value 'enable' as switched on, and
	 * updateInfo writes "enable".
	 */
	private static final String PASSCODESTATUS = "passcode_status";
	/**
	 * Holds a text flag compared against 'enable' in getAllUserInfo, in the same way as
	 * passcode_status.
	 */
	private static final String TOUCHSTATUS = "touch_status";
	/**
	 * Holds the declined flag as text. isPasscodeDeclinedByUser returns "false" when the user has
	 * no row.
	 */
	private static final String ISDECLINED = "isDeclined";


	// Table Create Statements
	private static final String CREATE_TABLE_PASSCODEINFORMATION = "CREATE TABLE "
			+ TABLE_PASSCODEINFORMATION + "(" + KEY_ID + " INTEGER PRIMARY KEY,"
			+ USER_NAME + " TEXT," + USER_PASSCODE + " TEXT,"+ PASSCODESTATUS+ " TEXT,"+ TOUCHSTATUS+ " TEXT)";

	/**
	 * Defines columns in the order phone, password, name, passcode, passcode status, touch status,
	 * declined. Readers use getColumnIndex, so this order does not matter to them.
	 */
	private static final String CREATE_TABLE_USERINFORMATION = "CREATE TABLE "
			+ TABLE_USERINFORMATION + "(" + USER_PHONE + " TEXT,"
			+ USER_PASSWORD + " TEXT," + USER_NAME + " TEXT," + USER_PASSCODE
			+ " TEXT," + PASSCODESTATUS + " TEXT," + TOUCHSTATUS + " TEXT," + ISDECLINED + " TEXT)";


	/**
	 * Defines the same columns as user_information, plus a leading TEXT id that holds the dealer
	 * id.
	 */
	private static final String CREATE_TABLE_CURRENTUSERINFORMATION = "CREATE TABLE "
			+ TABLE_CURRENTUSERINFORMATION + "(" +KEY_ID+ " TEXT," +USER_PHONE + " TEXT,"
			+ USER_PASSWORD + " TEXT," + USER_NAME + " TEXT," + USER_PASSCODE
			+ " TEXT," + PASSCODESTATUS + " TEXT," + TOUCHSTATUS + " TEXT," + ISDECLINED + " TEXT)";

	/**
	 * Uses the database file "Interactive360" at version 1. The file is opened lazily on the first
	 * get*Database call, and onCreate runs only when the file does not exist yet.
	 */
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		// creating required tables
		Log.e(TAG, CREATE_TABLE_CURRENTUSERINFORMATION);
		// Logs each CREATE statement at error level before it runs.
		Log.e(TAG, CREATE_TABLE_PASSCODEINFORMATION);
		Log.e(TAG, CREATE_TABLE_USERINFORMATION);

		// For a non-null db the instanceof test is true, so SQLiteInstrumentation.execSQL runs the
		// statement. The same pattern repeats for every call below.
		if (!(db instanceof SQLiteDatabase)) db.execSQL(CREATE_TABLE_USERINFORMATION);
		else SQLiteInstrumentation.execSQL(db, CREATE_TABLE_USERINFORMATION);

		if (!(db instanceof SQLiteDatabase)) db.execSQL(CREATE_TABLE_PASSCODEINFORMATION);
		else SQLiteInstrumentation.execSQL(db, CREATE_TABLE_PASSCODEINFORMATION);

		if (!(db instanceof SQLiteDatabase)) db.execSQL(CREATE_TABLE_CURRENTUSERINFORMATION);
		else SQLiteInstrumentation.execSQL(db, CREATE_TABLE_CURRENTUSERINFORMATION);

	}

	/**
	 * Removes every row from all three tables but keeps the schema. The deletes are separate
	 * statements with no transaction around them.
	 */
	public void deleteAll() {
		SQLiteDatabase db = this.getWritableDatabase();
		if (!(db instanceof SQLiteDatabase)) db.execSQL("DELETE FROM " + TABLE_CURRENTUSERINFORMATION);
		else SQLiteInstrumentation.execSQL(db, "DELETE FROM " + TABLE_CURRENTUSERINFORMATION);
		if (!(db instanceof SQLiteDatabase)) db.execSQL("DELETE FROM " + TABLE_PASSCODEINFORMATION);
		else SQLiteInstrumentation.execSQL(db, "DELETE FROM " + TABLE_PASSCODEINFORMATION);
		if (!(db instanceof SQLiteDatabase)) db.execSQL("DELETE FROM " + TABLE_USERINFORMATION);
		else SQLiteInstrumentation.execSQL(db, "DELETE FROM " + TABLE_USERINFORMATION);

	}

	/**
	 * Runs only when DATABASE_VERSION is higher than the stored version. It drops user_information
	 * and current_user_information if present and then calls onCreate to rebuild them.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// on upgrade drop older tables
		if (!(db instanceof SQLiteDatabase)) db.execSQL("DROP TABLE IF EXISTS "
				+ TABLE_USERINFORMATION);
		else SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS "
				+ TABLE_USERINFORMATION);

		if (!(db instanceof SQLiteDatabase)) db.execSQL("DROP TABLE IF EXISTS "
				+ TABLE_CURRENTUSERINFORMATION);
		else SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS "
				+ TABLE_CURRENTUSERINFORMATION);

		// create new tables
		onCreate(db);
	}


	/*
	 * Aditional Codes for Passcode Verification
	 * 
	 */

	public void createUserInfo(UserInformation userInformation) {
		// Stores a user by name. isUserExistsInAllUserTable picks UPDATE when a row already has
		// this name and INSERT otherwise, so calling it twice with the same name leaves one row,
		// not two.
		Log.e(TAG, "createUserInfo() called with: user_name = [" + userInformation.getUser_name() + "]");
		// The existence check inside the condition opens its own readable handle, which the helper
		// shares with this writable one.
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery;
		if (isUserExistsInAllUserTable(userInformation.getUser_name())) {
			ContentValues contentValues = new ContentValues();
			contentValues.put(USER_PHONE, userInformation.getUser_phone());
			contentValues.put(USER_NAME, userInformation.getUser_name());
			contentValues.put(USER_PASSWORD, userInformation.getUser_password());
			contentValues.put(USER_PASSCODE, userInformation.getUser_passcode());
			contentValues.put(PASSCODESTATUS, userInformation.getPasscode_status());
			contentValues.put(TOUCHSTATUS, userInformation.getTouch_id_status());
			contentValues.put(ISDECLINED, userInformation.getIsPasscodeDeclined());

			// Updates every row whose user_name equals the given name, overwriting all seven
			// columns, including passcode and both status flags, with the object's values.
			selectQuery = USER_NAME + " = ?";
			// String.valueOf turns a null name into the text "null", so a null name matches a
			// stored "null", never SQL NULL.
			String[] selectArgs = { String.valueOf(userInformation.getUser_name()) };

			if(!(db instanceof SQLiteDatabase)) db.update(TABLE_USERINFORMATION, contentValues, selectQuery, selectArgs);
			else SQLiteInstrumentation.update(db, TABLE_USERINFORMATION, contentValues, selectQuery, selectArgs);
		} else {
			ContentValues contentValues = new ContentValues();
			contentValues.put(USER_PHONE, userInformation.getUser_phone());
			contentValues.put(USER_NAME, userInformation.getUser_name());
			contentValues.put(USER_PASSWORD, userInformation.getUser_password());
			contentValues.put(USER_PASSCODE, userInformation.getUser_passcode());
			contentValues.put(PASSCODESTATUS, userInformation.getPasscode_status());
			contentValues.put(TOUCHSTATUS, userInformation.getTouch_id_status());
			contentValues.put(ISDECLINED, userInformation.getIsPasscodeDeclined());

			// Inserts a new row. Passing null as the null-column hack is fine because
			// contentValues always has entries here.
			if(!(db instanceof SQLiteDatabase)) db.insert(TABLE_USERINFORMATION, null, contentValues);
			else SQLiteInstrumentation.insert(db, TABLE_USERINFORMATION, null, contentValues);
		}
	}

	/*
	 *
	 * Getting User Information
	 */
	public UserInformation getUserInfo(String passcode) {
		// Finds a user by passcode. If several rows share the passcode, it returns whichever row
		// the cursor yields first. It returns null when no row matches.
		Log.e(TAG, "getUserInfo() called");
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		UserInformation userInformation = null;

		String selectQuery = "SELECT * FROM " + TABLE_USERINFORMATION
				+ " WHERE " + USER_PASSCODE + "=?";
		String[] selectArgs = { String.valueOf(passcode) };

		Log.e(TAG, selectQuery);
		if(!(db instanceof SQLiteDatabase)) cursor = db.rawQuery(selectQuery, selectArgs);
		else cursor = SQLiteInstrumentation.rawQuery(db, selectQuery, selectArgs);
		// The null check guards only the close below. When there are no rows the method returns
		// null rather than an empty object.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			userInformation = new UserInformation();
			// Copies all seven columns, including isDeclined, from the first row. Each
			// getColumnIndex lookup finds its column because the query selects *.
			userInformation.setUser_name(cursor.getString(cursor.getColumnIndex(USER_NAME)));
			userInformation.setUser_password(cursor.getString(cursor
					.getColumnIndex(USER_PASSWORD)));
			userInformation
					.setUser_phone(cursor.getString(cursor.getColumnIndex(USER_PHONE)));
			userInformation.setPasscode_status(cursor.getString(cursor
					.getColumnIndex(PASSCODESTATUS)));
			userInformation.setTouch_id_status(cursor.getString(cursor
					.getColumnIndex(TOUCHSTATUS)));
			userInformation.setUser_passcode(cursor.getString(cursor
					.getColumnIndex(USER_PASSCODE)));
			userInformation.setIsPasscodeDeclined(cursor.getString(cursor.getColumnIndex(ISDECLINED)));
		}
		if (cursor != null) cursor.close();
		return userInformation;
	}


	/**
	 * Writes name, passcode status, touch status and dealer id into current_user_information and
	 * returns the row count from executeUpdate.
	 */
	public int updateCurrentUserInfo(UserInformation userInformation) {
		Log.e(TAG, "updateCurrentUserInfo() called with: user_name = [" + userInformation.getUser_name() + "]");
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor;

		// The statement has no WHERE clause, so every row in the current-user table receives these
		// four values. Other columns such as phone and passcode are left as they were.
		String UPDATE_ReadyState = "UPDATE "
				+ TABLE_CURRENTUSERINFORMATION+ " SET "+ USER_NAME +"=? , "
				+ PASSCODESTATUS+ "=? , "+ TOUCHSTATUS+ "=? , "+ KEY_ID+"=?";
		// Arguments bind to the four placeholders in order. A null getter value becomes the text
		// "null" through String.valueOf.
		String[] updateArgs = { String.valueOf(userInformation.getUser_name()),
				String.valueOf(userInformation.getPasscode_status()),
				String.valueOf(userInformation.getTouch_id_status()),
				String.valueOf(userInformation.getDealerId()) };


		return executeUpdate(db, UPDATE_ReadyState, updateArgs);
	}

	/**
	 * Clears the passcode of every user except the one named, and returns how many rows changed.
	 */
	public int updatePasscodeForOtherUsers(String username) {
		Log.e(TAG, "updatePasscodeForOtherUsers() called with: username = [" + username + "]");
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor;

		// In SQL, a NULL user_name makes the != test unknown rather than true. Rows with a NULL
		// name therefore keep their passcode.
		String UPDATE_ReadyState = "UPDATE " + TABLE_USERINFORMATION
				+ " SET "+ USER_PASSCODE +"='' WHERE "
				+USER_NAME + "!=?";
		String[] updateArgs = { String.valueOf(username) };

		return executeUpdate(db, UPDATE_ReadyState, updateArgs);
	}

	/**
	 * Finds a user by name. It fills six fields and leaves isPasscodeDeclined unset, and it
	 * returns null when no row matches.
	 */
	public UserInformation getUserByUserName(String username) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		UserInformation userInformation = null;

		String selectQuery = "SELECT * FROM " + TABLE_USERINFORMATION + " WHERE "
				+ USER_NAME + " = ?";
		String[] selectArgs = { String.valueOf(username) };

		Log.e(TAG, selectQuery);
		if(!(db instanceof SQLiteDatabase)) cursor = db.rawQuery(selectQuery, selectArgs);
		else cursor = SQLiteInstrumentation.rawQuery(db, selectQuery, selectArgs);
		if (cursor != null && (cursor.getCount() > 0)) {
			cursor.moveToFirst();
			userInformation = new UserInformation();
			userInformation.setUser_name(cursor.getString(cursor
					.getColumnIndex(USER_NAME)));
			userInformation.setUser_phone(cursor.getString(cursor
					.getColumnIndex(USER_PHONE)));
			userInformation.setUser_password(cursor.getString(cursor
					.getColumnIndex(USER_PASSWORD)));
			userInformation.setUser_passcode(cursor.getString(cursor
					.getColumnIndex(USER_PASSCODE)));
			userInformation.setPasscode_status(cursor.getString(cursor
					.getColumnIndex(PASSCODESTATUS)));
			userInformation.setTouch_id_status(cursor.getString(cursor
					.getColumnIndex(TOUCHSTATUS)));

		}
		if (cursor != null) cursor.close();
		if (userInformation != null) {
			// Logs under the getCurrentUserInfo label even though this lookup reads
			// user_information.
			Log.e(TAG, "getCurrentUserInfo() called : user_name = [" + userInformation.getUser_name() + "]");
		}
		return userInformation;
	}

	/*
	 *
	 * Getting Current User Information
	 */
	public UserInformation getCurrentUserInfo() {
		Log.e(TAG, "getCurrentUserInfo() called");
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		UserInformation userInformation = null;

		String selectQuery = "SELECT * FROM " + TABLE_CURRENTUSERINFORMATION;
		Log.e(TAG, selectQuery);
		if(!(db instanceof SQLiteDatabase)) cursor = db.rawQuery(selectQuery, null);
		else cursor = SQLiteInstrumentation.rawQuery(db, selectQuery, null);
		if (cursor != null && (cursor.getCount() > 0)) {
			cursor.moveToFirst();
			userInformation = new UserInformation();
			// Maps the id column into dealerId, matching how setCurrentUserInfo stores it.
			// isDeclined is not read here.
			userInformation.setDealerId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
			userInformation.setUser_name(cursor.getString(cursor
					.getColumnIndex(USER_NAME)));
			userInformation.setUser_phone(cursor.getString(cursor
					.getColumnIndex(USER_PHONE)));
			userInformation.setUser_password(cursor.getString(cursor
					.getColumnIndex(USER_PASSWORD)));
			userInformation.setUser_passcode(cursor.getString(cursor
					.getColumnIndex(USER_PASSCODE)));
			userInformation.setPasscode_status(cursor.getString(cursor
					.getColumnIndex(PASSCODESTATUS)));
			userInformation.setTouch_id_status(cursor.getString(cursor
					.getColumnIndex(TOUCHSTATUS)));

		}
		if (cursor != null) cursor.close();
		if (userInformation != null) {
			Log.e(TAG, "getCurrentUserInfo() called : user_name = [" + userInformation.getUser_name() + "]");
		}
		return userInformation;
	}

	/*
	 * Storing Current User Informations
	 * 
	 */
	public void setCurrentUserInfo(UserInformation userInfo) {
		Log.e(TAG, "setCurrentUserInfo() called with: user_name = [" + userInfo.getUser_name() + "]");
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery;
		// The check matches by user_name only. Saving a different name therefore inserts a second
		// row rather than replacing the first, and getCurrentUserInfo then returns whichever row
		// comes first.
		if (isUserExistsInCurrentUserTable(userInfo.getUser_name())) {
			ContentValues contentValues = new ContentValues();
			contentValues.put(USER_PHONE, userInfo.getUser_phone());
			contentValues.put(USER_NAME, userInfo.getUser_name());
			contentValues.put(USER_PASSWORD, userInfo.getUser_password());
			contentValues.put(USER_PASSCODE, userInfo.getUser_passcode());
			contentValues.put(PASSCODESTATUS, userInfo.getPasscode_status());
			contentValues.put(TOUCHSTATUS, userInfo.getTouch_id_status());
			contentValues.put(ISDECLINED, userInfo.getIsPasscodeDeclined());

			selectQuery = USER_NAME + " = ?";
			String[] selectArgs = { String.valueOf(userInfo.getUser_name()) };

			if(!(db instanceof SQLiteDatabase)) db.update(TABLE_CURRENTUSERINFORMATION, contentValues, selectQuery, selectArgs);
			else SQLiteInstrumentation.update(db, TABLE_CURRENTUSERINFORMATION, contentValues, selectQuery, selectArgs);
		} else {
			ContentValues contentValues = new ContentValues();
			contentValues.put(KEY_ID, userInfo.getDealerId());
			contentValues.put(USER_PHONE, userInfo.getUser_phone());
			contentValues.put(USER_NAME, userInfo.getUser_name());
			contentValues.put(USER_PASSWORD, userInfo.getUser_password());
			contentValues.put(USER_PASSCODE, userInfo.getUser_passcode());
			contentValues.put(PASSCODESTATUS, userInfo.getPasscode_status());
			contentValues.put(TOUCHSTATUS, userInfo.getTouch_id_status());
			contentValues.put(ISDECLINED, userInfo.getIsPasscodeDeclined());

			if(!(db instanceof SQLiteDatabase)) db.insert(TABLE_CURRENTUSERINFORMATION, null, contentValues);
			else SQLiteInstrumentation.insert(db, TABLE_CURRENTUSERINFORMATION, null, contentValues);
		}
	}

	/*
	 *
	 * Getting All User Information
	 */
	public ArrayList<UserInformation> getAllUserInfo() {
		Cursor cursor = null;
		ArrayList<UserInformation> userInformationArrayList = null;
		String selectQuery = "SELECT * FROM " + TABLE_USERINFORMATION
				+ " WHERE "
				+ PASSCODESTATUS+ "='enable' OR "
				+ TOUCHSTATUS+ "='enable'";
		Log.e(TAG, selectQuery);
		SQLiteDatabase db = this.getReadableDatabase();
		if(!(db instanceof SQLiteDatabase)) cursor = db.rawQuery(selectQuery, null);
		else cursor = SQLiteInstrumentation.rawQuery(db, selectQuery, null);
		// moveToFirst returns false on an empty result, which skips list creation and leaves the
		// return value null. The cursor is used without a null check.
		if (cursor.moveToFirst()) {
			userInformationArrayList = new ArrayList<>();
			do {
				UserInformation userInformation = new UserInformation();
				userInformation.setUser_name(cursor.getString(cursor
						.getColumnIndex(USER_NAME)));
				userInformation.setUser_password(cursor.getString(cursor
						.getColumnIndex(USER_PASSWORD)));
				userInformation.setUser_phone(cursor.getString(cursor
						.getColumnIndex(USER_PHONE)));
				userInformation.setUser_passcode(cursor.getString(cursor
						.getColumnIndex(USER_PASSCODE)));
				userInformation.setPasscode_status(cursor.getString(cursor
						.getColumnIndex(PASSCODESTATUS)));
				userInformation.setTouch_id_status(cursor.getString(cursor
						.getColumnIndex(TOUCHSTATUS)));
				userInformation.setIsPasscodeDeclined(cursor.getString(cursor.getColumnIndex(ISDECLINED)));
				userInformationArrayList.add(userInformation);
				Log.e(TAG, "getAllUserInfo() called : user_name = [" + userInformation.getUser_name() + "]");
			} while (cursor.moveToNext());
		}
		// Closing happens after the loop on both paths, empty or not, but not when an exception is
		// thrown while reading.
		cursor.close();

		return userInformationArrayList;
	}

	/*
	 *
	 * Update the user information row matching the user name, enabling the passcode
	 */
	public int updateInfo(UserInformation userInformation, String passcode) {
		// The passcode parameter is not used. The stored passcode comes from
		// userInformation.getUser_passcode().
		Log.e(TAG, "updateInfo() called with: user_name = [" + userInformation.getUser_name() + "]");
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(USER_PHONE, userInformation.getUser_phone());
		values.put(USER_NAME, userInformation.getUser_name());
		values.put(USER_PASSWORD, userInformation.getUser_password());
		values.put(USER_PASSCODE, userInformation.getUser_passcode());
		values.put(PASSCODESTATUS, "enable");
		values.put(ISDECLINED, userInformation.getIsPasscodeDeclined());

		String selectQuery = USER_NAME + " = ?";
		String[] selectArgs = { String.valueOf(userInformation.getUser_name()) };

		return !(db instanceof SQLiteDatabase)
				? db.update(TABLE_USERINFORMATION, values, selectQuery, selectArgs)
				: SQLiteInstrumentation.update(db, TABLE_USERINFORMATION, values, selectQuery, selectArgs);
	}

	/**
	 * Always returns false without touching the database.
	 */
	public boolean isNewUser() {
		return false;
	}

	/**
	 * getReadableDatabase opens the database if needed before it is closed. The isOpen check
	 * avoids closing an already closed handle.
	 */
	public void closeDB() {
		SQLiteDatabase db = this.getReadableDatabase();
		if (db != null && db.isOpen()) {
			db.close();
		}
	}

	/**
	 * Returns the named user's passcode. It returns "" when no row matches and null when the row
	 * exists but the column is NULL.
	 */
	public String getPasscodeByUserName(String username) {

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor;
		String passcode = "";
		String selectQuery = "SELECT " + USER_PASSCODE
				+ " FROM " + TABLE_USERINFORMATION
				+ " WHERE " + USER_NAME + "=?";
		String[] selectArgs = { String.valueOf(username) };

		if(!(db instanceof SQLiteDatabase)) cursor = db.rawQuery(selectQuery, selectArgs);
		else cursor = SQLiteInstrumentation.rawQuery(db, selectQuery, selectArgs);
		if (cursor != null && (cursor.getCount() > 0)) {
			cursor.moveToFirst();
			passcode = cursor.getString(cursor.getColumnIndex(USER_PASSCODE));
		}
		if (cursor != null) cursor.close();
		Log.e(TAG, "getPasscodeByUserName() called with: username = [" + username + "]");
		return passcode;
	}

	/**
	 * Returns the stored passcode status text for the name. A missing user gives "", and a NULL
	 * column gives null.
	 */
	public String getPasscodeStatusByUserName(String username) {

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor;
		String passcodeStatus = "";
		String selectQuery = "SELECT " + PASSCODESTATUS
				+ " FROM " + TABLE_USERINFORMATION
				+ " WHERE " + USER_NAME + "=?";
		String[] selectArgs = { String.valueOf(username) };
		if(!(db instanceof SQLiteDatabase)) cursor = db.rawQuery(selectQuery, selectArgs);
		else cursor = SQLiteInstrumentation.rawQuery(db, selectQuery, selectArgs);
		if (cursor != null && (cursor.getCount() > 0)) {
			cursor.moveToFirst();
			passcodeStatus = cursor.getString(cursor.getColumnIndex(PASSCODESTATUS));
		}
		if (cursor != null) cursor.close();
		Log.e(TAG, "getPasscodeStatusByUserName() called with: username = [" + username + "], passcode = [" + passcodeStatus + "]");
		return passcodeStatus;
	}

	/**
	 * Returns the touch status for the name and uses the same ""-for-missing rule. The local name
	 * and the log label say passcode, but the value is touch_status.
	 */
	public String getTouchStatusByUserName(String username) {

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor;
		String passcode = "";
		String selectQuery = "SELECT " + TOUCHSTATUS
				+ " FROM " + TABLE_USERINFORMATION
				+ " WHERE " + USER_NAME + "=?";
		String[] selectArgs = { String.valueOf(username) };
		if(!(db instanceof SQLiteDatabase)) cursor = db.rawQuery(selectQuery, selectArgs);
		else cursor = SQLiteInstrumentation.rawQuery(db, selectQuery, selectArgs);
		if (cursor != null && (cursor.getCount() > 0)) {
			cursor.moveToFirst();
			passcode = cursor.getString(cursor.getColumnIndex(TOUCHSTATUS));
		}
		if (cursor != null) cursor.close();
		Log.e(TAG, "getTouchStatusByUserName() called with: username = [" + username + "], passcode = [" + passcode + "]");
		return passcode;
	}

	/**
	 * Counts matching rows to decide whether the name exists. createUserInfo calls this to choose
	 * between UPDATE and INSERT.
	 */
	public boolean isUserExistsInAllUserTable(String user_name) {

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		String selectQuery = "SELECT * FROM " + TABLE_USERINFORMATION
				+ " WHERE " + USER_NAME	+ "=?";
		String[] selectArgs = { String.valueOf(user_name) };
		if(!(db instanceof SQLiteDatabase)) cursor = db.rawQuery(selectQuery, selectArgs);
		else cursor = SQLiteInstrumentation.rawQuery(db, selectQuery, selectArgs);
		// getCount runs the query. Any count above zero, including duplicate rows, reports true.
		boolean exists = cursor.getCount() > 0;
		cursor.close();
		if (exists) {
			Log.e(TAG, "isUserExistsInAllUserTable() called with: user_name = [" + user_name + "] : true");
			return true;
		}
		Log.e(TAG, "isUserExistsInAllUserTable() called with: user_name = [" + user_name + "] : false");
		return false;
	}

	/**
	 * Works like isUserExistsInAllUserTable but checks current_user_information.
	 * setCurrentUserInfo uses it to choose its branch.
	 */
	public boolean isUserExistsInCurrentUserTable(String user_name) {

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		String selectQuery = "SELECT * FROM " + TABLE_CURRENTUSERINFORMATION
				+ " WHERE " + USER_NAME	+ "=?";
		String[] selectArgs = { String.valueOf(user_name) };
		if(!(db instanceof SQLiteDatabase)) cursor = db.rawQuery(selectQuery, selectArgs);
		else cursor = SQLiteInstrumentation.rawQuery(db, selectQuery, selectArgs);
		boolean exists = cursor.getCount() > 0;
		cursor.close();
		if (exists) {
			Log.e(TAG, "isUserExistsInCurrentUserTable() called with: user_name = [" + user_name + "] : true");
			return true;
		}
		Log.e(TAG, "isUserExistsInCurrentUserTable() called with: user_name = [" + user_name + "] : false");
		return false;
	}

	/**
	 * Reports whether any user row holds this exact passcode text. It does not log, so passcodes
	 * stay out of the log here.
	 */
	public boolean isPasscodeExists(String passcode) {

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		String selectQuery = "SELECT * FROM " + TABLE_USERINFORMATION
				+ " WHERE " + USER_PASSCODE	+ "=?";
		String[] selectArgs = { String.valueOf(passcode) };
		if(!(db instanceof SQLiteDatabase)) cursor = db.rawQuery(selectQuery, selectArgs);
		else cursor = SQLiteInstrumentation.rawQuery(db, selectQuery, selectArgs);
		boolean exists = cursor.getCount() > 0;
		cursor.close();
		if (exists) {
			return true;
		}
		return false;
	}


	/**
	 * Returns the stored isDeclined text. The default "false" applies only when no row matches,
	 * and a NULL column returns null. Despite the local name count, no count is computed.
	 */
	public String isPasscodeDeclinedByUser(String user_name) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor;
		String count = "false";
		String selectQuery = "SELECT " + ISDECLINED
				+ " FROM " + TABLE_USERINFORMATION
				+ " WHERE " + USER_NAME + "=?";
		String[] selectArgs = { String.valueOf(user_name) };

		if(!(db instanceof SQLiteDatabase)) cursor = db.rawQuery(selectQuery, selectArgs);
		else cursor = SQLiteInstrumentation.rawQuery(db, selectQuery, selectArgs);
		if (cursor != null && (cursor.getCount() > 0)) {
			cursor.moveToFirst();
			count = cursor.getString(cursor.getColumnIndex(ISDECLINED));
		}
		if (cursor != null) cursor.close();
		Log.e(TAG, "isPasscodeDeclinedByUser() called with: user_name = [" + user_name + "] : count : " + count);
		return count;
	}

	/**
	 * Sets the passcode for every row with the given name and returns the number changed.
	 * getReadableDatabase normally hands back the same writable handle, which the UPDATE needs.
	 */
	public int updatePasscodeByUser(String user_name, String passcode) {
		Log.e(TAG, "updatePasscodeByUser() called with: user_name = [" + user_name + "]");
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor;

		String UPDATE_ReadyState = "UPDATE " + TABLE_USERINFORMATION + " SET " + USER_PASSCODE + "=?"
				+ " WHERE " + USER_NAME + "=?";
		// Passcode binds to the first placeholder (SET) and name to the second (WHERE). Swapping
		// them would write the name into the passcode column.
		String[] updateArgs = { String.valueOf(passcode), String.valueOf(user_name) };

		return executeUpdate(db, UPDATE_ReadyState, updateArgs);
	}



	/**
	 * Updates the per-user table first and then mirrors the same status into the current-user
	 * table. The returned count covers only the first table.
	 */
	public int updatePasscodeStatusByUser(String user_name, String passcodestatus) {
		Log.e(TAG, "updatePasscodeStatusByUser() called with: user_name = [" + user_name + "], passcodestatus = [" + passcodestatus + "]");
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor;

		String UPDATE_ReadyState = "UPDATE " + TABLE_USERINFORMATION
				+ " SET "+ PASSCODESTATUS+ "=?"
				+ " WHERE "+ USER_NAME+"=?";
		String[] updateArgs = { String.valueOf(passcodestatus), String.valueOf(user_name) };


		int count = executeUpdate(db, UPDATE_ReadyState, updateArgs);

		// keep the current user table in sync
		updatePasscodeStatusByUser2(user_name, passcodestatus);
		return count;
	}

	/**
	 * Sets passcode_status in current_user_information for the named user. It is called directly
	 * or through updatePasscodeStatusByUser.
	 */
	public int updatePasscodeStatusByUser2(String user_name, String passcodestatus) {
		Log.e(TAG, "updatePasscodeStatusByUser2() called with: user_name = [" + user_name + "], passcodestatus = [" + passcodestatus + "]");
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor;

		String UPDATE_ReadyState = "UPDATE " + TABLE_CURRENTUSERINFORMATION+ " SET "+ PASSCODESTATUS+ "=?"
				+ " WHERE "+ USER_NAME+"=?";
		String[] updateArgs = { String.valueOf(passcodestatus), String.valueOf(user_name) };


		return executeUpdate(db, UPDATE_ReadyState, updateArgs);
	}


	/**
	 * The returned count reflects only user_information. The follow-up call's result is discarded.
	 */
	public int updateTouchIdStatusByUser(String user_name, String touchStatus) {
		Log.e(TAG, "updateTouchIdStatusByUser() called with: user_name = [" + user_name + "], touchStatus = [" + touchStatus + "]");
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor;

		String UPDATE_ReadyState = "UPDATE " + TABLE_USERINFORMATION
				+ " SET "+ TOUCHSTATUS+ "=?"
				+ " WHERE "+ USER_NAME+"=?";
		String[] updateArgs = { String.valueOf(touchStatus), String.valueOf(user_name) };


		int count = executeUpdate(db, UPDATE_ReadyState, updateArgs);

		// the current user table always gets "enable" here
		updateTouchIdStatusByUser2(user_name, "enable");
		return count;
	}

	/**
	 * Sets touch_status in current_user_information for rows matching the name and returns how
	 * many rows changed.
	 */
	public int updateTouchIdStatusByUser2(String user_name, String touchStatus) {
		Log.e(TAG, "updateTouchIdStatusByUser2() called with: user_name = [" + user_name + "], touchStatus = [" + touchStatus + "]");
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor;

		String UPDATE_ReadyState = "UPDATE " + TABLE_CURRENTUSERINFORMATION+ " SET "+ TOUCHSTATUS+ "=?"
				+ " WHERE "+ USER_NAME+"=?";
		String[] updateArgs = { String.valueOf(touchStatus), String.valueOf(user_name) };


		return executeUpdate(db, UPDATE_ReadyState, updateArgs);
	}

	/**
	 * Stores the declined flag as text for the named user. isPasscodeDeclinedByUser later reads it
	 * back unchanged.
	 */
	public int updatePasscodeDeclined(String username, String declined) {
		Log.e(TAG, "updatePasscodeDeclined() called with: username = [" + username + "], declined = [" + declined + "]");
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor;

		String UPDATE_ReadyState = "UPDATE " + TABLE_USERINFORMATION+ " SET "+ ISDECLINED+ "=?"
				+ " WHERE "+ USER_NAME+"=?";
		String[] updateArgs = { String.valueOf(declined), String.valueOf(username) };


		return executeUpdate(db, UPDATE_ReadyState, updateArgs);
	}

	/**
	 * Compiles sql and binds args in order to placeholders 1..n, all as strings. It returns
	 * executeUpdateDelete's count of changed rows. The finally block closes the statement even
	 * when binding or execution throws.
	 */
	private int executeUpdate(SQLiteDatabase db, String sql, String[] args) {
		SQLiteStatement statement = db.compileStatement(sql);
		try {
			statement.bindAllArgsAsStrings(args);
			return statement.executeUpdateDelete();
		} finally {
			statement.close();
		}
	}

}
