/*
 * Stores the app's local records in an SQLite database: applications, their containers, key
 * records and per-user operation logs, held in the four tables this class names. Entity objects
 * are turned into ContentValues rows, and query cursors are turned back into entity objects. A
 * Context-built instance creates its helper once, and each data method reaches the database
 * through dbHelper.getReadableDatabase(). Every public data method is synchronized on the instance
 * and wraps its single insert, delete, update, query or statement in beginTransaction,
 * setTransactionSuccessful and endTransaction; most then close the database so the next call opens
 * it again. Query methods hand their cursor to one of the private cursorTo... converters before
 * closing it, and rows are picked by APP_NAME, APP_NAME with CONTAINER_NAME, MKEY_ID,
 * BUSINESS_USER_NAME or the log's _id.
 */
package com.renlelio.mkey.sof.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.renlelio.mkey.sof.entity.AppInfo;
import com.renlelio.mkey.sof.entity.ContainerInfo;
import com.renlelio.mkey.sof.entity.MKeyInfo;
import com.renlelio.mkey.sof.entity.UserLogInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SofDatabase {

	String dbPath;
	/**
	 * Set by the Context constructor and by setContext; deleteDatabase reads it to build the file
	 * path it passes to the helper.
	 */
	private Context context;
	/**
	 * Created only by the Context constructor, and dereferenced by every method that touches the
	 * database.
	 */
	private MkeyDatabaseHelper dbHelper;
	
	/**
	 * Leaves context and dbHelper null. setContext fills in only the context, so on an instance
	 * made here every method that uses dbHelper throws NullPointerException.
	 */
	public SofDatabase() {
		
	}
	public SofDatabase(Context context) {
		this.context = context;
		// The database file lives in the app's private files directory as "ccit.db3" at schema
		// version 1. deleteDatabase builds the same path, so change both together.
		dbHelper = new MkeyDatabaseHelper(this.context, this.context.getFilesDir().toString() + "/ccit.db3", null, 1);
		// Opens the database once during construction, so opening problems show up here rather
		// than on first use; it stays open until the first method that closes it.
		dbHelper.getReadableDatabase();
	}
	
	/**
	 * Only the context changes. dbHelper stays bound to the context given to the constructor, but
	 * deleteDatabase builds its file path from this new context.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Writes one application_info row from the nine AppInfo fields below. It returns the new row
	 * ID narrowed to int, or -1 when the insert fails, since SQLiteDatabase.insert reports failure
	 * that way instead of throwing. APPLICATION_NO is not written here; updateAppInfoIsUpload sets
	 * it later.
	 */
	public synchronized int insertAppInfo(AppInfo appInfo) {
	   /* 第2参数：用于在未指定添加数据的情况下给某些可为空的列自动赋值为NULL，通常用不到，直接传入null即可。
	    * 第3参数：ContentValues对象，是利用键值对的形式存放数据的。
	    * 拼装sql语句
	    */
		long row = 0;

		// These column keys must match application_info's column names; updateAppInfo writes the
		// same nine keys again.
		ContentValues values = new ContentValues();
		values.put("APP_NAME", appInfo.getAppName());
		values.put("APP_STATUS", appInfo.getAppStatus());
		values.put("APP_IS_UPLOAD", appInfo.getAppIsUpload());
		values.put("PIN", appInfo.getPin());
		values.put("PIN_CACHE_TIME_ST", appInfo.getPinCacheTimeST());
		values.put("PIN_LOCK_TIME_ST", appInfo.getPinLockTimeST());
		values.put("BUSINESS_USER_NAME", appInfo.getBusinessUserName());
		values.put("BUSINESS_NO", appInfo.getBusinessNo());
		values.put("IS_PIN_SET", appInfo.getIsPinSet());

		LogHelper.e("-----addAppInfo------>>", "sql执行开始   ");
		// The insert commits only if setTransactionSuccessful is reached. If insert throws,
		// endTransaction in the finally block rolls back and the exception leaves the method
		// before the database is closed.
		dbHelper.getReadableDatabase().beginTransaction();
		try {
			row = dbHelper.getReadableDatabase().insert("application_info", null, values);
			LogHelper.e("-----addAppInfo------>>", "sql执行结束" + row);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		} finally {
			dbHelper.getReadableDatabase().endTransaction();
		}

		// The database is closed only after the transaction has ended, and the next method opens
		// it again through the helper.
		if (dbHelper.getReadableDatabase() != null) {
			if(dbHelper.getReadableDatabase().isOpen()){
				dbHelper.getReadableDatabase().close();
			}
		}

		return (int) row;
	}
	
	/**
	 * Writes one container_info row with all ten ContainerInfo columns, including IS_CERT_IMPORt
	 * and CERT_CHANGE_FLAG, which updateContainerInfo leaves out. It returns the row ID as int, or
	 * -1 on failure. It does not look for an existing row with the same APP_NAME and
	 * CONTAINER_NAME first.
	 */
	public synchronized int insertContainerInfo(ContainerInfo containerInfo) {
	   /* 第2参数：用于在未指定添加数据的情况下给某些可为空的列自动赋值为NULL，通常用不到，直接传入null即可。
	    * 第3参数：ContentValues对象，是利用键值对的形式存放数据的。
	    * 拼装sql语句
	    */
		long row = 0;
		ContentValues values = new ContentValues();
		values.put("APP_NAME", containerInfo.getAppName());
		values.put("CONTAINER_NAME", containerInfo.getContainerName());
		values.put("IS_DOUBLE", containerInfo.getIsDouble());
		values.put("IS_CERT_EXIST", containerInfo.getIsCertExist());
		values.put("ALG_KEY_LEN", containerInfo.getAlgkeyLen());
		values.put("CERT_NO", containerInfo.getCertNo());
		values.put("THRESHOLD_NO", containerInfo.getThresholdNo());
		values.put("IS_CERT_IMPORt", containerInfo.getIsCertImport());
		values.put("CERT_APPLY_NO", containerInfo.getCertApplyNo());
		values.put("CERT_CHANGE_FLAG", containerInfo.getCertChangeFlag());

		LogHelper.e("-----addContainerInfo------>>", "sql执行开始" + values);
		dbHelper.getReadableDatabase().beginTransaction();
		try{
			row =  dbHelper.getReadableDatabase().insert("container_info", null, values);
			LogHelper.e("-----addContainerInfo------>>", "sql执行结束"+row);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		}finally {
			dbHelper.getReadableDatabase().endTransaction();
		}

		if (dbHelper.getReadableDatabase() != null) {
			if(dbHelper.getReadableDatabase().isOpen()){
				dbHelper.getReadableDatabase().close();
			}
		}

		return (int) row;
	}
	
	/**
	 * Adds one mkey_info row and returns its row ID, or -1 on failure. queryMKeyInfo reads only
	 * the first row its unfiltered query returns, so after a second insert it may not return this
	 * one.
	 */
	public synchronized int insertMKeyInfo(MKeyInfo mkeyInfo) {
	   /* 第2参数：用于在未指定添加数据的情况下给某些可为空的列自动赋值为NULL，通常用不到，直接传入null即可。
	    * 第3参数：ContentValues对象，是利用键值对的形式存放数据的。
	    * 拼装sql语句
	    */
		long row = 0;
		ContentValues values = new ContentValues();
		values.put("MKEY_ID", mkeyInfo.getmKeyId());
		values.put("MKEY_STATUS", mkeyInfo.getmKeyStatus());
		values.put("IS_UPLOAD", mkeyInfo.getIsUpload());

		LogHelper.e("-----addMKeyInfo------>>", "sql执行开始" + values);
		dbHelper.getReadableDatabase().beginTransaction();
		try{
			row =  dbHelper.getReadableDatabase().insert("mkey_info", null, values);
			LogHelper.e("-----addMKeyInfo------>>", "sql执行结束"+row);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		}finally {
			dbHelper.getReadableDatabase().endTransaction();
		}

		if (dbHelper.getReadableDatabase() != null) {
			if(dbHelper.getReadableDatabase().isOpen()){
				dbHelper.getReadableDatabase().close();
			}
		}
		return (int) row;
	}
	
	/**
	 * Appends one log entry without supplying _id. cursorToUserLogInfos reads _id back later, and
	 * deleteUserLogInfoById uses that value to remove a single entry.
	 */
	public synchronized int insertUserLogInfo(UserLogInfo userLogInfo) {
	   /* 第2参数：用于在未指定添加数据的情况下给某些可为空的列自动赋值为NULL，通常用不到，直接传入null即可。
	    * 第3参数：ContentValues对象，是利用键值对的形式存放数据的。
	    * 拼装sql语句
	    */
		long row = 0;
		ContentValues values = new ContentValues();
		values.put("BUSINESS_USER_NAME", userLogInfo.getBusinessUserName());
		values.put("OPERATION", userLogInfo.getOperation());
		values.put("RESULT", userLogInfo.getResult());
		values.put("CODE",userLogInfo.getCode());
		values.put("FAIL_RESON", userLogInfo.getFailReason());
		values.put("CERT_NO", userLogInfo.getCertNo());
		values.put("OPERATION_TIME", userLogInfo.getOperationTime());

		LogHelper.e("-----addMKeyInfo------>>", "sql执行开始" + values);
		dbHelper.getReadableDatabase().beginTransaction();
		try{
			row =  dbHelper.getReadableDatabase().insert("user_log_info", null, values);
			LogHelper.e("-----addMKeyInfo------>>", "sql执行结束"+row);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		}finally {
			dbHelper.getReadableDatabase().endTransaction();
		}

		if (dbHelper.getReadableDatabase() != null) {
			if(dbHelper.getReadableDatabase().isOpen()){
				dbHelper.getReadableDatabase().close();
			}
		}
		return (int) row;
	}
	
	
	/**
	 * Returns removeDatabase's result unchanged. The path is rebuilt from the context field at
	 * call time rather than taken from the helper.
	 */
	public synchronized boolean deleteDatabase(){
		String databaseFilename = context.getFilesDir().toString() + "/ccit.db3";
		return dbHelper.removeDatabase(context, databaseFilename);
	}
	
	/**
	 * Runs one caller-supplied SQL statement inside a transaction and returns 1 whenever execSQL
	 * does not throw, so the result says nothing about how many rows changed. A failing statement
	 * throws out of this method after endTransaction rolls back. Unlike the typed methods, this
	 * one leaves the database open.
	 */
	public synchronized int executeSql(String sql){
		LogHelper.e("-----deleteAllBySql------>>", "sql执行开始" + sql);
		dbHelper.getReadableDatabase().beginTransaction();
		try{
			dbHelper.getReadableDatabase().execSQL(sql);
			LogHelper.e("-----deleteAllBySql------>>", "sql执行结束");
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		}finally {
			dbHelper.getReadableDatabase().endTransaction();
		}

		return 1;
	}
	
	/**
	 * Returns how many application_info rows with this APP_NAME were removed, or 0 when none
	 * matched. Containers stored under the same APP_NAME stay in place; deleteContainersByAppName
	 * removes those.
	 */
	public synchronized int deleteAppInfo(String appName) {
		int row = 0;
		LogHelper.e("-----deleteAppInfo------>>", "sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();
		try{
			// The name is bound as a ? argument, so it is matched as a literal value, quotes and
			// all, and never becomes part of the SQL text.
			row = dbHelper.getReadableDatabase().delete("application_info",
					"APP_NAME = ?",
					new String[] {appName});
			LogHelper.e("-----deleteAppInfo------>>", "sql执行结束" + row);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		}finally {
			dbHelper.getReadableDatabase().endTransaction();
		}


		if (dbHelper.getReadableDatabase() != null) {
			if(dbHelper.getReadableDatabase().isOpen()){
				dbHelper.getReadableDatabase().close();
			}
		}
		return row;
	}
	
	/**
	 * Removes rows only where both APP_NAME and CONTAINER_NAME match. For example, deleting ("a",
	 * "c1") leaves ("a", "c2") in place. Returns the number of rows removed.
	 */
	public synchronized int deleteContainerInfo(String appName, String containerName) {
		int row = 0;
		LogHelper.e("-----deleteContainerInfo------>>", "sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();
		try{
			row = dbHelper.getReadableDatabase().delete("container_info",
					"APP_NAME = ?   and CONTAINER_NAME = ? ",
					new String[] {appName, containerName});
			LogHelper.e("-----deleteContainerInfo------>>", "sql执行结束"+row);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		}finally {
			dbHelper.getReadableDatabase().endTransaction();
		}

		if (dbHelper.getReadableDatabase() != null) {
			if(dbHelper.getReadableDatabase().isOpen()){
				dbHelper.getReadableDatabase().close();
			}
		}
		return row;
	}

	//删除某个app_name下的所有container
	public synchronized int deleteContainersByAppName(String appName) {
		int row = 0;
		LogHelper.e("-----deleteContainerInfo------>>", "sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();
		try{
			// Returns the count of removed rows: 3 when the app had three containers, 0 when it
			// had none.
			row = dbHelper.getReadableDatabase().delete("container_info",
					"APP_NAME = ? ",
					new String[] {appName});
			LogHelper.e("-----deleteContainerInfo------>>", "sql执行结束"+row);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		}finally {
			dbHelper.getReadableDatabase().endTransaction();
		}

		if (dbHelper.getReadableDatabase() != null) {
			if(dbHelper.getReadableDatabase().isOpen()){
				dbHelper.getReadableDatabase().close();
			}
		}
		return row;
	}
	
	/**
	 * The argument is compared with MKEY_ID, the same key that updateMkeyStatus and
	 * updateMkeyIsUpload match on. Returns the number of rows removed.
	 */
	public synchronized int deleteMKeyInfo(String mKeyName) {
		int row = 0;
		LogHelper.e("-----deleteAppInfo------>>", "sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();
		try{
			row = dbHelper.getReadableDatabase().delete("mkey_info", //删除表名
					"MKEY_ID = ?",
					new String[] {mKeyName});
			LogHelper.e("-----deleteAppInfo------>>", "sql执行结束" + row);

			dbHelper.getReadableDatabase().setTransactionSuccessful();
		}finally {
			dbHelper.getReadableDatabase().endTransaction();
		}

		if (dbHelper.getReadableDatabase() != null) {
			if(dbHelper.getReadableDatabase().isOpen()){
				dbHelper.getReadableDatabase().close();
			}
		}
		return (int) row;
	}
	
	/**
	 * Removes every log entry for this user name and returns how many were removed; other users'
	 * entries stay.
	 */
	public synchronized int deleteUserLogInfosByUser(String businessUserName) {
		int row = 0;
		LogHelper.e("-----deleteAppInfo------>>", "sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();
		try{
			row = dbHelper.getReadableDatabase().delete("user_log_info", //删除表名
					"BUSINESS_USER_NAME = ?",
					new String[] {businessUserName});
			LogHelper.e("-----deleteAppInfo------>>", "sql执行结束" + row);

			dbHelper.getReadableDatabase().setTransactionSuccessful();
		}finally {
			dbHelper.getReadableDatabase().endTransaction();
		}


		if (dbHelper.getReadableDatabase() != null) {
			if(dbHelper.getReadableDatabase().isOpen()){
				dbHelper.getReadableDatabase().close();
			}
		}
		return (int) row;
	}

	/**
	 * The int id is bound as its decimal string, so 7 is passed as "7" and compared with _id.
	 * Returns 0 when no entry has that id.
	 */
	public synchronized int deleteUserLogInfoById(int id) {
		int row = 0;
		LogHelper.e("-----deleteAppInfo------>>", "sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();
		try{
			row = dbHelper.getReadableDatabase().delete("user_log_info", //删除表名
					"_id" + " = ?",
					new String[] {String.valueOf(id)});
			LogHelper.e("-----deleteAppInfo------>>", "sql执行结束" + row);

			dbHelper.getReadableDatabase().setTransactionSuccessful();
		}finally {
			dbHelper.getReadableDatabase().endTransaction();
		}

		if (dbHelper.getReadableDatabase() != null) {
			if(dbHelper.getReadableDatabase().isOpen()){
				dbHelper.getReadableDatabase().close();
			}
		}
		return (int) row;
	}
	
	/**
	 * Unlike most methods here, this one does not close the database.
	 */
	public synchronized String getPinCache(String appName) {
		String pin = "";
		LogHelper.e("-----getPinCache------>>", "sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();
		try{
			Cursor cursor = dbHelper.getReadableDatabase().query("application_info",
					new String[] {"PIN"},
					"APP_NAME = ?",
					new String[] {appName},
					null, null, null);
			LogHelper.e("-----deleteAppInfo------>>", "sql执行结束" + cursor);

			// cursorToPinMaps wraps each row's PIN in a single-key map. The value may be null when
			// the stored PIN column is NULL.
			ArrayList<Map<String, String>> arrayList = cursorToPinMaps(cursor);
			cursor.close();
			// Takes the first matching row. If no row has this APP_NAME, the list is empty and
			// the default empty PIN is returned.
			if (!arrayList.isEmpty())
				pin = arrayList.get(0).get("PIN");
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		}finally {
			dbHelper.getReadableDatabase().endTransaction();
		}

		return pin;
	}
	
	/**
	 * Returns at most one AppInfo, because cursorToAppInfos converts only the first matching row;
	 * an unknown name gives an empty list.
	 */
	public synchronized List<AppInfo> queryAppInfo(String appName) {
	   /* String columns[] 要查询哪几列。如果将columns指定为null，就相当于select * 。
	   String selection 查询条件，相当于where 部分。
	   String[] selectionArgs 用于为selection 参数中的占位符指定具体的值，在selection 参数中可能包含了多个占位符。
	   String groupBy 用于指定需要group by 的列。相当于group by 部分。
	   String having 用于对group by 之后的数据进行进一步过滤。相当于having 部分。
	   String orderBy 用于指定排序方式。相当于order by 部分。
	   表名 :The table name to compile the query against.
	   */
		Cursor cursor = null;
		List<AppInfo> appInfoList = new ArrayList<AppInfo>();
		LogHelper.e("-----queryAppInfo------>>", "sql执行开始" + appName);
		dbHelper.getReadableDatabase().beginTransaction();
		try{
			// The projection's first entry holds nine comma-separated names that go into the
			// SELECT list as written, and the tab after PIN is ordinary whitespace. APPLICATION_NO
			// is added as a tenth column, so every name cursorToAppInfos reads is present in the
			// cursor.
			cursor = dbHelper.getReadableDatabase().query("application_info",
					new String[] {"APP_NAME,APP_STATUS,APP_IS_UPLOAD,PIN\t,PIN_CACHE_TIME_ST,PIN_LOCK_TIME_ST,BUSINESS_USER_NAME,BUSINESS_NO,IS_PIN_SET",
							"APPLICATION_NO"},
					"APP_NAME = ?",
					new String[] {appName},
					null,
					null,
					null);
			LogHelper.e("-----queryAppInfo------>>", "sql执行结束"+cursor);

			appInfoList = cursorToAppInfos(cursor);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		}finally {
			dbHelper.getReadableDatabase().endTransaction();
		}

		// The cursor is closed only after cursorToAppInfos has copied its values out.
		cursor.close();

		if (dbHelper.getReadableDatabase() != null) {
			if(dbHelper.getReadableDatabase().isOpen()){
				dbHelper.getReadableDatabase().close();
			}
		}
		return appInfoList;
	}
	
	/**
	 * Looks up containers by APP_NAME and CONTAINER_NAME together and returns an empty list when
	 * none match. The ten selected columns are the ones cursorToContainerInfos reads by name.
	 */
	public synchronized List<ContainerInfo> queryContainerInfo(String appName, String containerName) {
		Cursor cursor = null;
		List<ContainerInfo> containerInfoList = new ArrayList<ContainerInfo>();
		LogHelper.e("-----queryContainerInfo------>>", "sql执行开始");
		LogHelper.e("-----appName------>>", appName);
		LogHelper.e("-----containerName------>>", containerName);

		dbHelper.getReadableDatabase().beginTransaction();
		try{
			cursor = dbHelper.getReadableDatabase().query("container_info",
					new String[] {"APP_NAME,CONTAINER_NAME,IS_DOUBLE,IS_CERT_EXIST,ALG_KEY_LEN,CERT_NO,THRESHOLD_NO,IS_CERT_IMPORt,CERT_APPLY_NO",
							"CERT_CHANGE_FLAG"},
					"APP_NAME = ? and CONTAINER_NAME=?",
					new String[] {appName, containerName},
					null,
					null,
					null);
			LogHelper.e("-----queryContainerInfo------>>", "sql执行结束"+cursor);

			// Every matching row is converted into the list.
			containerInfoList = cursorToContainerInfos(cursor);
			LogHelper.e("---------->", "数据库数据"+containerInfoList);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		}finally {
			dbHelper.getReadableDatabase().endTransaction();
		}


		// Closing waits until the converter has read every row.
		cursor.close();

		if (dbHelper.getReadableDatabase() != null) {
			if(dbHelper.getReadableDatabase().isOpen()){
				dbHelper.getReadableDatabase().close();
			}
		}

		return containerInfoList;
	}

	//查询某个app_name下的所有container
	public synchronized List<ContainerInfo> queryContainersByAppName(String appName) {
		Cursor cursor = null;
		List<ContainerInfo> containerInfoList = new ArrayList<ContainerInfo>();
		LogHelper.e("-----queryContainerInfo------>>", "sql执行开始");
		LogHelper.e("-----appName------>>", appName);

		dbHelper.getReadableDatabase().beginTransaction();
		try{
			// Uses the same projection as queryContainerInfo, so both feed cursorToContainerInfos
			// the same ten columns; only the WHERE clause differs.
			cursor = dbHelper.getReadableDatabase().query("container_info",
					new String[] {"APP_NAME,CONTAINER_NAME,IS_DOUBLE,IS_CERT_EXIST,ALG_KEY_LEN,CERT_NO,THRESHOLD_NO,IS_CERT_IMPORt,CERT_APPLY_NO",
							"CERT_CHANGE_FLAG"},
					"APP_NAME = ?",
					new String[] {appName},
					null,
					null,
					null);
			LogHelper.e("-----queryContainerInfo------>>", "sql执行结束"+cursor);

			// Every container of the app matches, and each matching row is converted into the
			// list.
			containerInfoList = cursorToContainerInfos(cursor);
			LogHelper.e("---------->", "数据库数据"+containerInfoList);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		}finally {
			dbHelper.getReadableDatabase().endTransaction();
		}

		cursor.close();

		if (dbHelper.getReadableDatabase() != null) {
			if(dbHelper.getReadableDatabase().isOpen()){
				dbHelper.getReadableDatabase().close();
			}
		}
		return containerInfoList;
	}
	
	/**
	 * Reads mkey_info with no filter and builds an MKeyInfo from the first row returned, or
	 * returns null when the table is empty. No ORDER BY is given, so which of several rows comes
	 * first is left to SQLite.
	 */
	public synchronized MKeyInfo queryMKeyInfo() {
		Cursor cursor = null;
		MKeyInfo mkeyInfo = null;
		LogHelper.e("-----queryMKeyInfo------>>", "sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();
		try{
			cursor = dbHelper.getReadableDatabase().query("mkey_info",
					new String[] {"MKEY_ID,MKEY_STATUS,IS_UPLOAD"},
					null,
					null,
					null,
					null,
					null);
			if(cursor.getCount()>0){
				LogHelper.e("-----queryMKeyInfo------>>", "sql执行结束"+cursor);
				// A new cursor sits before its first row, so it must be moved before any column is
				// read.
				cursor.moveToFirst();
				mkeyInfo = new MKeyInfo();
				mkeyInfo.setmKeyId(cursor.getString(cursor.getColumnIndex("MKEY_ID")));
				mkeyInfo.setmKeyStatus(cursor.getInt(cursor.getColumnIndex("MKEY_STATUS")));
				mkeyInfo.setIsUpload(cursor.getInt(cursor.getColumnIndex("IS_UPLOAD")));
				// The transaction is marked successful only when a row was found. This method only
				// reads, so ending without that mark changes no data.
				dbHelper.getReadableDatabase().setTransactionSuccessful();
			}
		}finally {
			dbHelper.getReadableDatabase().endTransaction();
		}


		cursor.close();

		if (dbHelper.getReadableDatabase() != null) {
			if(dbHelper.getReadableDatabase().isOpen()){
				dbHelper.getReadableDatabase().close();
			}
		}
		return mkeyInfo;
	}
	
	/**
	 * Returns every log entry for the user, or an empty list. No ORDER BY is given, so entries
	 * come back in whatever order SQLite yields.
	 */
	public synchronized List<UserLogInfo> queryUserLogInfosByUser(String businessUserName) {
		Cursor cursor = null;
		List<UserLogInfo> userLogInfoList = new ArrayList<UserLogInfo>();
		LogHelper.e("-----queryUserLogInfo------>>", "sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();
		try{
			// "_id" is read back by cursorToUserLogInfos
			cursor = dbHelper.getReadableDatabase().query("user_log_info",
					new String[] {"_id,BUSINESS_USER_NAME,OPERATION,RESULT,CODE,FAIL_RESON,CERT_NO,OPERATION_TIME"},
					"BUSINESS_USER_NAME=?",
					new String[] {businessUserName},
					null,
					null,
					null);
			LogHelper.e("-----queryUserLogInfo------>>", "sql执行结束"+cursor.getCount() + "--是否轮训--" + cursor.getCount());

			userLogInfoList = cursorToUserLogInfos(cursor);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		}finally {
			dbHelper.getReadableDatabase().endTransaction();
		}

		cursor.close();

		if (dbHelper.getReadableDatabase() != null) {
			if(dbHelper.getReadableDatabase().isOpen()){
				dbHelper.getReadableDatabase().close();
			}
		}
		return userLogInfoList;
	}
	
	public synchronized List<UserLogInfo> queryAllUserLogInfos() {
		Cursor cursor = null;
		List<UserLogInfo> userLogInfoList = new ArrayList<UserLogInfo>();
		LogHelper.e("-----queryUserLogInfo------>>", "sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();
		try{
			// Uses the same projection and conversion as queryUserLogInfosByUser but has no WHERE
			// clause, so every user's entries are returned.
			cursor = dbHelper.getReadableDatabase().query("user_log_info",
					new String[] {"_id,BUSINESS_USER_NAME,OPERATION,RESULT,CODE,FAIL_RESON,CERT_NO,OPERATION_TIME"},
					null,
					null,
					null,
					null,
					null);
			LogHelper.e("-----queryUserLogInfo------>>", "sql执行结束"+cursor);

			userLogInfoList = cursorToUserLogInfos(cursor);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		}finally {
			dbHelper.getReadableDatabase().endTransaction();
		}

		cursor.close();

		if (dbHelper.getReadableDatabase() != null) {
			if(dbHelper.getReadableDatabase().isOpen()){
				dbHelper.getReadableDatabase().close();
			}
		}

		return userLogInfoList;
	}
	
	/**
	 * Overwrites the nine AppInfo columns on rows whose APP_NAME equals appInfo's own name and
	 * returns the number of rows changed, 0 when the name is not stored. APP_NAME is both set and
	 * matched from the same value, so this cannot rename an app. APPLICATION_NO keeps its stored
	 * value.
	 */
	public synchronized int updateAppInfo(AppInfo appInfo) {
	   /* 第2参数：ContentValues对象，将要更新的数据放入其中
	    * 第3、4个参数 ：约束更新某一行或某几行的数据，不指定默认更新所有行。
	    * 拼装sql语句
	    */
		int row = 0;
		LogHelper.e("-----updateAppInfo------>>", "sql执行开始");

		dbHelper.getReadableDatabase().beginTransaction();
		try{
			ContentValues values = new ContentValues();
			values.put("APP_NAME", appInfo.getAppName());
			values.put("APP_STATUS", appInfo.getAppStatus());
			values.put("APP_IS_UPLOAD", appInfo.getAppIsUpload());
			values.put("PIN", appInfo.getPin());
			values.put("PIN_CACHE_TIME_ST", appInfo.getPinCacheTimeST());
			values.put("PIN_LOCK_TIME_ST", appInfo.getPinLockTimeST());
			values.put("BUSINESS_USER_NAME", appInfo.getBusinessUserName());
			values.put("BUSINESS_NO", appInfo.getBusinessNo());
			values.put("IS_PIN_SET", appInfo.getIsPinSet());

			String appName = appInfo.getAppName();
			row =   dbHelper.getReadableDatabase().update("application_info",
					values,
					"APP_NAME=?",
					new String[] { appName });
			LogHelper.e("-----updateAppInfo------>>", "sql执行结束" + row);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		}finally {
			dbHelper.getReadableDatabase().endTransaction();
		}

		if (dbHelper.getReadableDatabase() != null) {
			if(dbHelper.getReadableDatabase().isOpen()){
				dbHelper.getReadableDatabase().close();
			}
		}

		return (int) row;
	}
	
	/**
	 * Sets APP_IS_UPLOAD and APPLICATION_NO together. It is the only typed method here that writes
	 * APPLICATION_NO, the column queryAppInfo returns through cursorToAppInfos.
	 */
	public synchronized int updateAppInfoIsUpload(String appName, int isUpload, String applicationNo) {
	   /* 第2参数：ContentValues对象，将要更新的数据放入其中
	    * 第3、4个参数 ：约束更新某一行或某几行的数据，不指定默认更新所有行。
	    * 拼装sql语句
	    */
		int row = 0;
		LogHelper.e("-----updateAppInfoIsUpLoad------>>", "sql执行开始");

		dbHelper.getReadableDatabase().beginTransaction();
		try{
			ContentValues values = new ContentValues();
			values.put("APP_IS_UPLOAD", isUpload);
			values.put("APPLICATION_NO", applicationNo);
			row =  dbHelper.getReadableDatabase().update("application_info",
					values,
					"APP_NAME=?",
					new String[] { appName });
			LogHelper.e("-----updateAppInfoIsUpLoad------>>", "sql执行结束"+row);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		}finally {
			dbHelper.getReadableDatabase().endTransaction();
		}

		if (dbHelper.getReadableDatabase() != null) {
			if(dbHelper.getReadableDatabase().isOpen()){
				dbHelper.getReadableDatabase().close();
			}
		}

		return (int) row;
	}
	
	/**
	 * Changes only APP_STATUS for the named app; the other application_info columns stay as
	 * stored. Returns the number of rows changed.
	 */
	public synchronized int updateAppStatus(String appName, int appStatus) {
	   /* 第2参数：ContentValues对象，将要更新的数据放入其中
	    * 第3、4个参数 ：约束更新某一行或某几行的数据，不指定默认更新所有行。
	    * 拼装sql语句
	    */
		int row = 0;
		LogHelper.e("-----updateAppStatus------>>", "sql执行开始");

		dbHelper.getReadableDatabase().beginTransaction();

		try{
			ContentValues values = new ContentValues();
			values.put("APP_STATUS", appStatus);
			row = dbHelper.getReadableDatabase().update("application_info",
					values,
					"APP_NAME=?",
					new String[] { appName });
			LogHelper.e("-----updateAppStatus------>>", "sql执行结束"+row);

			dbHelper.getReadableDatabase().setTransactionSuccessful();
		}finally {
			dbHelper.getReadableDatabase().endTransaction();
		}


		if (dbHelper.getReadableDatabase() != null) {
			if(dbHelper.getReadableDatabase().isOpen()){
				dbHelper.getReadableDatabase().close();
			}
		}

		return (int) row;
	}
	
	/**
	 * Changes MKEY_STATUS on the row with this MKEY_ID and returns the count, 0 for an unknown ID.
	 */
	public synchronized int updateMkeyStatus(String mkeyId, int mkeyStatus) {
	   /* 第2参数：ContentValues对象，将要更新的数据放入其中
	    * 第3、4个参数 ：约束更新某一行或某几行的数据，不指定默认更新所有行。
	    * 拼装sql语句
	    */
		int row = 0;
		LogHelper.e("-----updateMkeyStatus------>>", "sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();
		try{
			ContentValues values = new ContentValues();
			values.put("MKEY_STATUS", mkeyStatus);
			row = dbHelper.getReadableDatabase().update("mkey_info",
					values,
					"MKEY_ID=?",
					new String[] { mkeyId });
			LogHelper.e("-----update mkey_info status------>>", "sql执行结束"+row);

			dbHelper.getReadableDatabase().setTransactionSuccessful();
		}finally {
			dbHelper.getReadableDatabase().endTransaction();
		}


		if (dbHelper.getReadableDatabase() != null) {
			if(dbHelper.getReadableDatabase().isOpen()){
				dbHelper.getReadableDatabase().close();
			}
		}
		return (int) row;
	}
	
	/**
	 * Changes only IS_UPLOAD on the row with this MKEY_ID; MKEY_STATUS is untouched. Returns the
	 * number of rows changed.
	 */
	public synchronized int updateMkeyIsUpload(String mkeyId, int isUpload) {
	   /* 第2参数：ContentValues对象，将要更新的数据放入其中
	    * 第3、4个参数 ：约束更新某一行或某几行的数据，不指定默认更新所有行。
	    * 拼装sql语句
	    */
		int row = 0;
		LogHelper.e("-----update Mkey IsUpload------>>", "sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();
		try{
			ContentValues values = new ContentValues();
			values.put("IS_UPLOAD", isUpload);
			row = dbHelper.getReadableDatabase().update("mkey_info",
					values,
					"MKEY_ID=?",
					new String[] { mkeyId });
			LogHelper.e("-----update mkey_info IsUpload------>>", "sql执行结束"+row);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		}finally {
			dbHelper.getReadableDatabase().endTransaction();
		}


		if (dbHelper.getReadableDatabase() != null) {
			if(dbHelper.getReadableDatabase().isOpen()){
				dbHelper.getReadableDatabase().close();
			}
		}
		return (int) row;
	}
	
	/**
	 * Writes eight columns, matched by APP_NAME and CONTAINER_NAME, and leaves IS_CERT_IMPORt and
	 * CERT_CHANGE_FLAG as stored. Those two have their own update methods,
	 * updateContainerIsCertImport and updateContainerCertChangeFlag.
	 */
	public synchronized int updateContainerInfo(ContainerInfo containerInfo) {
	   /* 第2参数：ContentValues对象，将要更新的数据放入其中
	    * 第3、4个参数 ：约束更新某一行或某几行的数据，不指定默认更新所有行。
	    * 拼装sql语句
	    */
		int row = 0;
		LogHelper.e("-----updateAppInfo------>>", "sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();
		try{
			ContentValues values = new ContentValues();
			values.put("APP_NAME", containerInfo.getAppName());
			values.put("CONTAINER_NAME", containerInfo.getContainerName());
			values.put("IS_DOUBLE", containerInfo.getIsDouble());
			values.put("IS_CERT_EXIST", containerInfo.getIsCertExist());
			values.put("ALG_KEY_LEN", containerInfo.getAlgkeyLen());
			values.put("CERT_NO", containerInfo.getCertNo());
			values.put("THRESHOLD_NO", containerInfo.getThresholdNo());
			values.put("CERT_APPLY_NO", containerInfo.getCertApplyNo());

			row = dbHelper.getReadableDatabase().update("container_info",
					values,
					"APP_NAME=? and CONTAINER_NAME=?",
					new String[] { containerInfo.getAppName(), containerInfo.getContainerName() });
			LogHelper.e("-----updateAppInfo------>>", "sql执行结束"+row);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		}finally {
			dbHelper.getReadableDatabase().endTransaction();
		}


		if (dbHelper.getReadableDatabase() != null) {
			if(dbHelper.getReadableDatabase().isOpen()){
				dbHelper.getReadableDatabase().close();
			}
		}
		return (int) row;
	}
	
	/**
	 * Rewrites all three mkey_info columns on the row with the same MKEY_ID. As in updateAppInfo,
	 * the key used for matching is the one being written, so it cannot change here.
	 */
	public synchronized int updateMKeyInfo(MKeyInfo mkeyInfo) {
	   /* 第2参数：ContentValues对象，将要更新的数据放入其中
	    * 第3、4个参数 ：约束更新某一行或某几行的数据，不指定默认更新所有行。
	    * 拼装sql语句
	    */
		int row = 0;
		LogHelper.e("-----updateAppInfo------>>", "sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();
		try{
			ContentValues values = new ContentValues();
			values.put("MKEY_ID", mkeyInfo.getmKeyId());
			values.put("MKEY_STATUS", mkeyInfo.getmKeyStatus());
			values.put("IS_UPLOAD", mkeyInfo.getIsUpload());

			row =  dbHelper.getReadableDatabase().update("mkey_info",
					values,
					"MKEY_ID=?",
					new String[] { mkeyInfo.getmKeyId() });
			LogHelper.e("-----updateAppInfo------>>", "sql执行结束"+row);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		}finally {
			dbHelper.getReadableDatabase().endTransaction();
		}


		if (dbHelper.getReadableDatabase() != null) {
			if(dbHelper.getReadableDatabase().isOpen()){
				dbHelper.getReadableDatabase().close();
			}
		}
		return (int) row;
	}
	
	/**
	 * Each argument is optional. certNo is written only when above 0, isCertExist only when 0 or
	 * more, and thresholdNo only when StringUtil.isEmpty returns false for it. For example, (app,
	 * c1, 0, 1, "") sets IS_CERT_EXIST to 1 and leaves CERT_NO and THRESHOLD_NO alone.
	 */
	public synchronized int updateContainerCertNo(String appName, String containerName, 
			long certNo, int isCertExist, String thresholdNo) {
	   /* 第2参数：ContentValues对象，将要更新的数据放入其中
	    * 第3、4个参数 ：约束更新某一行或某几行的数据，不指定默认更新所有行。
	    * 拼装sql语句
	    */
		int row = 0;
		LogHelper.e("-----update container_info cert_no------>>", "sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();
		try{
			ContentValues values = new ContentValues();
			if(certNo > 0)
				values.put("CERT_NO", certNo);

			if(isCertExist >= 0)
				values.put("IS_CERT_EXIST", isCertExist);

			if(!StringUtil.isEmpty(thresholdNo))
				values.put("THRESHOLD_NO", thresholdNo);

			// When all three fields are skipped the ContentValues is empty, and
			// SQLiteDatabase.update rejects empty values with an IllegalArgumentException;
			// endTransaction still runs in the finally block.
			row =  dbHelper.getReadableDatabase().update("container_info",
					values,
					"APP_NAME=? and CONTAINER_NAME=?",
					new String[] { appName, containerName });
			LogHelper.e("-----update container_info cert_no------>>", "sql执行结束"+row);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		}finally {
			dbHelper.getReadableDatabase().endTransaction();
		}


		if (dbHelper.getReadableDatabase() != null) {
			if(dbHelper.getReadableDatabase().isOpen()){
				dbHelper.getReadableDatabase().close();
			}
		}
		return (int) row;
	}
	
	public synchronized int updateContainerIsCertImport(String appName, String containerName, int isCertImport) {
	   /* 第2参数：ContentValues对象，将要更新的数据放入其中
	    * 第3、4个参数 ：约束更新某一行或某几行的数据，不指定默认更新所有行。
	    * 拼装sql语句
	    */
		int row = 0;
		LogHelper.e("-----update container_info is_cert_import------>>", "sql执行开始");

		dbHelper.getReadableDatabase().beginTransaction();
		try{
			ContentValues values = new ContentValues();
			// Only 0 or more is written. A negative isCertImport leaves values empty and leads to
			// the same empty-values case as updateContainerCertNo.
			if(isCertImport >= 0)
				values.put("IS_CERT_IMPORt", isCertImport);

			row = dbHelper.getReadableDatabase().update("container_info",
					values,
					"APP_NAME=? and CONTAINER_NAME=?",
					new String[]{appName, containerName});
			LogHelper.e("-----update container_info is_cert_import------>>", "sql执行结束"+row);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		}finally {
			dbHelper.getReadableDatabase().endTransaction();
		}


		if (dbHelper.getReadableDatabase() != null) {
			if(dbHelper.getReadableDatabase().isOpen()){
				dbHelper.getReadableDatabase().close();
			}
		}
		return (int) row;
	}
	
	public synchronized int updateContainerCertChangeFlag(String appName, String containerName, int certChangeFlag) {
	   /* 第2参数：ContentValues对象，将要更新的数据放入其中
	    * 第3、4个参数 ：约束更新某一行或某几行的数据，不指定默认更新所有行。
	    * 拼装sql语句
	    */
		int row = 0;
		LogHelper.e("-----update container_info CertChangeFlag------>>", "sql执行开始");
		LogHelper.e("-----update container_info CertChangeFlag------>>", "sql执行开始"+certChangeFlag);

		dbHelper.getReadableDatabase().beginTransaction();

		try{
			ContentValues values = new ContentValues();
			// A flag of 1 sets CERT_CHANGE_FLAG to 1, while -1 adds nothing and leaves values
			// empty for the update call.
			if(certChangeFlag >= 0)
				values.put("CERT_CHANGE_FLAG", certChangeFlag);

			row = dbHelper.getReadableDatabase().update("container_info",
					values,
					"APP_NAME=? and CONTAINER_NAME=?",
					new String[]{appName, containerName});
			LogHelper.e("-----update container_info CertChangeFlag------>>", "sql执行结束"+row);
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		}finally {
			dbHelper.getReadableDatabase().endTransaction();
		}


		if (dbHelper.getReadableDatabase() != null) {
			if(dbHelper.getReadableDatabase().isOpen()){
				dbHelper.getReadableDatabase().close();
			}
		}
		return (int) row;
	}
	
	/**
	 * Stores the cached PIN together with PIN_CACHE_TIME_ST for the named app; getPinCache later
	 * reads this PIN by APP_NAME. The time value is stored as given, and nothing here compares it
	 * with the current time.
	 */
	public synchronized int updateAppPinCache(String appName, String pinCache, String pinCacheTimeSt) {
	   /* 第2参数：ContentValues对象，将要更新的数据放入其中
	    * 第3、4个参数 ：约束更新某一行或某几行的数据，不指定默认更新所有行。
	    * 拼装sql语句
	    */
		int row = 0;
		LogHelper.e("-----updateAppInfo--pin cache---->>", "sql执行开始");

		dbHelper.getReadableDatabase().beginTransaction();

		try{
			ContentValues values = new ContentValues();
			values.put("PIN", pinCache);
			values.put("PIN_CACHE_TIME_ST", pinCacheTimeSt);

			row =  dbHelper.getReadableDatabase().update("application_info",
					values,
					"APP_NAME=?",
					new String[] { appName });
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		}finally {
			dbHelper.getReadableDatabase().endTransaction();
		}


		if (dbHelper.getReadableDatabase() != null) {
			if(dbHelper.getReadableDatabase().isOpen()){
				dbHelper.getReadableDatabase().close();
			}
		}
		return (int) row;
	}
	
	/**
	 * Changes only IS_PIN_SET for the named app and returns the number of rows changed.
	 */
	public synchronized int updateAppIsPinSet(String appName, int isPinSet) {
	   /* 第2参数：ContentValues对象，将要更新的数据放入其中
	    * 第3、4个参数 ：约束更新某一行或某几行的数据，不指定默认更新所有行。
	    * 拼装sql语句
	    */
		int row = 0;
		LogHelper.e("-----updateAppInfo--isPinSet---->>", "sql执行开始");
		dbHelper.getReadableDatabase().beginTransaction();

		try{
			ContentValues values = new ContentValues();
			values.put("IS_PIN_SET", isPinSet);

			row =  dbHelper.getReadableDatabase().update("application_info",
					values,
					"APP_NAME=?",
					new String[] { appName });
			dbHelper.getReadableDatabase().setTransactionSuccessful();
		}finally {
			dbHelper.getReadableDatabase().endTransaction();
		}


		if (dbHelper.getReadableDatabase() != null) {
			if(dbHelper.getReadableDatabase().isOpen()){
				dbHelper.getReadableDatabase().close();
			}
		}
		return (int) row;
	}

	/**
	 * Walks every row from the cursor's starting position with moveToNext and stores each PIN
	 * under the key "PIN". The getCount check only skips the loop, and an empty cursor yields the
	 * same empty list. A cursor that was moved beforehand would skip its earlier rows.
	 */
	private synchronized ArrayList<Map<String, String>> cursorToPinMaps(Cursor cursor) {
		ArrayList<Map<String, String>> pinArrayList = new ArrayList<Map<String, String>>();
		if(cursor.getCount()>0){
			while (cursor.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("PIN", cursor.getString(cursor.getColumnIndex("PIN")));
				pinArrayList.add(map);
			}
			return pinArrayList;
		}

		return pinArrayList;
	}

	/**
	 * Converts only the first row through moveToFirst, so the list holds one AppInfo or none.
	 * Every column read here, APPLICATION_NO included, must be in the caller's projection;
	 * otherwise getColumnIndex returns -1 and reading that index throws.
	 */
	private synchronized List<AppInfo> cursorToAppInfos(Cursor cursor) {
		List<AppInfo> list = new ArrayList<AppInfo>();
		if(cursor.getCount()>0){
			if (cursor.moveToFirst()) {
				AppInfo info = new AppInfo();
				info.setAppName(cursor.getString(cursor.getColumnIndex("APP_NAME")));
				info.setAppStatus(cursor.getInt(cursor.getColumnIndex("APP_STATUS")));
				info.setAppIsUpload(cursor.getInt(cursor.getColumnIndex("APP_IS_UPLOAD")));
				info.setPin(cursor.getString(cursor.getColumnIndex("PIN")));
				info.setPinCacheTimeST(cursor.getString(cursor.getColumnIndex("PIN_CACHE_TIME_ST")));
				info.setPinLockTimeST(cursor.getString(cursor.getColumnIndex("PIN_LOCK_TIME_ST")));
				info.setBusinessUserName(cursor.getString(cursor.getColumnIndex("BUSINESS_USER_NAME")));
				info.setBusinessNo(cursor.getString(cursor.getColumnIndex("BUSINESS_NO")));
				info.setApplicationNo(cursor.getString(cursor.getColumnIndex("APPLICATION_NO")));
				info.setIsPinSet(cursor.getInt(cursor.getColumnIndex("IS_PIN_SET")));
				list.add(info);
			}
		}

		return list;
	}

	/**
	 * Builds one ContainerInfo per row and leaves the cursor open, since the callers close it
	 * after this returns.
	 */
	private synchronized List<ContainerInfo> cursorToContainerInfos(Cursor cursor) {
		List<ContainerInfo> list = new ArrayList<ContainerInfo>();
		if(cursor.getCount()>0){
			// Every row is read from the cursor's initial position, so the cursor must be fresh.
			while (cursor.moveToNext()) {
				ContainerInfo info = new ContainerInfo();
				info.setAppName(cursor.getString(cursor.getColumnIndex("APP_NAME")));
				info.setContainerName(cursor.getString(cursor.getColumnIndex("CONTAINER_NAME")));
				info.setIsDouble(cursor.getInt(cursor.getColumnIndex("IS_DOUBLE")));
				info.setIsCertExist(cursor.getInt(cursor.getColumnIndex("IS_CERT_EXIST")));
				info.setAlgkeyLen(cursor.getInt(cursor.getColumnIndex("ALG_KEY_LEN")));
				info.setCertNo(cursor.getInt(cursor.getColumnIndex("CERT_NO")));
				info.setThresholdNo(cursor.getString(cursor.getColumnIndex("THRESHOLD_NO")));
				info.setIsCertImport(cursor.getInt(cursor.getColumnIndex("IS_CERT_IMPORt")));
				info.setCertApplyNo(cursor.getString(cursor.getColumnIndex("CERT_APPLY_NO")));
				info.setCertChangeFlag(cursor.getInt(cursor.getColumnIndex("CERT_CHANGE_FLAG")));

				list.add(info);
			}
		}

		return list;
	}

	/**
	 * Builds one UserLogInfo per row, starting from the cursor's initial position, and copies _id
	 * so a caller can pass it to deleteUserLogInfoById. An empty cursor gives an empty list.
	 */
	private synchronized List<UserLogInfo> cursorToUserLogInfos(Cursor cursor) {
		List<UserLogInfo> list = new ArrayList<UserLogInfo>();
		if(cursor.getCount()>0){
			 while (cursor.moveToNext()) {
				 UserLogInfo info = new UserLogInfo();
				 info.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				 info.setBusinessUserName(cursor.getString(cursor.getColumnIndex("BUSINESS_USER_NAME")));
				 info.setOperation(cursor.getInt(cursor.getColumnIndex("OPERATION")));
				 info.setResult(cursor.getInt(cursor.getColumnIndex("RESULT")));
				 info.setCode(cursor.getString(cursor.getColumnIndex("CODE")));
				 info.setFailReason(cursor.getString(cursor.getColumnIndex("FAIL_RESON")));
				 info.setCertNo(cursor.getInt(cursor.getColumnIndex("CERT_NO")));
				 info.setOperationTime(cursor.getString(cursor.getColumnIndex("OPERATION_TIME")));

				 list.add(info);
			 }
			 return list;
		}

		return list;
	}

	/**
	 * Releases nothing: the helper and any open database are left as they are when the instance is
	 * collected.
	 */
	@Override
	public void finalize() {
	}

}
