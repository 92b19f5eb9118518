package com.lordator.truck.driver.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.lordator.truck.driver.common.utils.LogUtil;
import com.lordator.truck.driver.model.WayPointData;

import java.sql.SQLException;

/**
 * 数据库（外部存储 /51truck/database 下），目前只有常用地址表。
 * AppContext.initDb calls onCreate or onUpgrade on every start, so both only create missing
 * tables and never drop anything.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "truck_driver.db";

	public static final String DATABASE_PATH = Environment.getExternalStorageDirectory()
			+ "/51truck/database/" + DATABASE_NAME;

	private static final int DATABASE_VERSION = 1;

	private static DatabaseHelper instance;

	public DatabaseHelper(Context context) {
		// An absolute name makes SQLiteOpenHelper open the file at that path.
		super(context, DATABASE_PATH, null, DATABASE_VERSION);
	}

	public static synchronized DatabaseHelper getHelper(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		createTables(connectionSource);
	}

	/**
	 * Keeps every row: tables that already exist are left as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
		createTables(connectionSource);
	}

	private void createTables(ConnectionSource connectionSource) {
		try {
			TableUtils.createTableIfNotExists(connectionSource, WayPointData.class);
		} catch (SQLException e) {
			LogUtil.e("db", "create table failed: " + e.getMessage());
		}
	}
}
