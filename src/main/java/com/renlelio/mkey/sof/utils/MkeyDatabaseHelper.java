/*
 * Creates the app's SQLite schema: onCreate builds four tables inside one transaction, so a
 * failure leaves none of them. They are an operation log, key records, application records keyed
 * by APP_NAME, and certificate containers keyed by APP_NAME plus CONTAINER_NAME. onUpgrade is
 * empty, so raising the version keeps the existing tables untouched. removeDatabase deletes a
 * database file by name through the given Context.
 */
package com.renlelio.mkey.sof.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The four CREATE statements are fixed strings read only by onCreate. container_info declares
 * CERT_CHANGE_FLAG not null, so every insert into it must supply that column. user_log_info is the
 * only table whose _id autoincrements.
 */
public class MkeyDatabaseHelper extends SQLiteOpenHelper {

    //操作日志
     private final String userLogSql = "create table user_log_info (_id integer primary key autoincrement,"
        + "BUSINESS_USER_NAME varchar(32),"
        + "OPERATION integer,"
        + "RESULT integer,"
        + "CODE varchar(10),"
        + "FAIL_RESON varchar(32),"
        + "OPERATION_TIME varchar(20),"
        + "CERT_NO integer" + ")";



    //mkey
    private final String mkeyInfoSql = "create table mkey_info (_id integer,"
        + "MKEY_ID varchar(32),"
        + "MKEY_STATUS integer,"
        + "IS_UPLOAD integer,"
        + "primary key(MKEY_ID))";


    //应用
    private final String applicationInfoSql = "create table application_info (_id integer,"
        + "APP_NAME varchar(44),"
        + "APP_STATUS integer,"
        + "APP_IS_UPLOAD integer,"
        + "PIN varchar(44),"
        + "PIN_CACHE_TIME_ST datetime,"
        + "PIN_LOCK_TIME_ST datetime,"
        + "BUSINESS_USER_NAME varchar(32),"
        + "BUSINESS_NO varchar(16),"
        + "APPLICATION_NO varchar(19),"
        + "IS_PIN_SET integer,"
        + "primary key(APP_NAME))";

    //证书
    private final String containerInfoSql = "create table container_info (_id integer,"
        + "APP_NAME varchar(44),"
        + "CONTAINER_NAME varchar(44),"
        + "IS_DOUBLE integer,"
        + "IS_CERT_EXIST integer,"
        + "ALG_KEY_LEN integer,"
        + "CERT_NO integer,"
        + "THRESHOLD_NO varchar(32),"
        + "IS_CERT_IMPORt integer,"
        + "CERT_APPLY_NO varchar(16),"
        + "CERT_CHANGE_FLAG integer not null,"
        + "primary key(APP_NAME , CONTAINER_NAME)"
        + ")";






    /**
     * name is the database file name, and version is the schema version that SQLiteOpenHelper
     * compares with the stored one to choose between onCreate and onUpgrade.
     */
    public MkeyDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogHelper.e("----------->>","sql执行开始");
        // If an execSQL throws, setTransactionSuccessful is never reached, so endTransaction in
        // the finally block rolls back and no partial schema remains.
        db.beginTransaction();  //手动设置开始事务
        try {
            db.execSQL(userLogSql);
            db.execSQL(mkeyInfoSql);
            db.execSQL(applicationInfoSql);
            db.execSQL(containerInfoSql);

            LogHelper.e("----------->>","sql执行结束");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    /**
     * Empty, so a higher version number is recorded but no table is altered or recreated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 删除数据库
     * @param context
     * @param name
     * @return
     */
    public boolean removeDatabase(Context context, String name) {
        // Returns the Context's result, which is true when the named database file was deleted.
        return context.deleteDatabase(name);
    }
}
