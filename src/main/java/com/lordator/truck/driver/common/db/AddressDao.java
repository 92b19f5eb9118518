/*
 * Keeps a short list of recent addresses (WayPointData) in an ORMLite table, using each address
 * title as the row id. add skips a title that is already stored. When three or more rows exist,
 * add deletes the row with the smallest dbId before inserting, so the table stays at three rows
 * once it has reached three. Every SQLException is printed and swallowed, so callers get no error
 * signal, only a missing effect or a null list.
 */
package com.lordator.truck.driver.common.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.lordator.truck.driver.common.utils.CommUtils;
import com.lordator.truck.driver.model.WayPointData;

import java.sql.SQLException;
import java.util.List;

/**
 * 常用地址
 */
public class AddressDao {

	/**
	 * Null if the constructor's getDao call failed; every later method then fails on this field.
	 */
	private Dao<WayPointData, String> addressDaoOpe;
	private DatabaseHelper helper;
	private Context context;

	public AddressDao(Context context) {
		this.context = context;
		try {
			helper = DatabaseHelper.getHelper(context);
			addressDaoOpe = helper.getDao(WayPointData.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void add(WayPointData wayPointData) {
		try {
			if (!AddressIsExists(wayPointData.getTitle())) {
				// Runs only when countOf() is above 2, and it deletes one row per add. For
				// example, with 3 rows: 3 > 2, so the oldest row goes and the new one comes in,
				// leaving 3.
				if (addressDaoOpe.countOf() > 2) {
					// Ascending dbId puts the earliest-stamped row first, because add stamps dbId
					// with the insert time in seconds.
					List<WayPointData> list = addressDaoOpe.queryBuilder()
							.orderBy("dbId", true).query();
					// 删除最旧的一条
					String title = list.get(0).getTitle();
					deleteAddressById(title);
				}
				// Two adds within the same second get equal dbId values, so their order in the
				// query above is not fixed.
				wayPointData.setDbId(CommUtils.getCurrSysTimeSeconds());
				wayPointData.setTitle(wayPointData.getTitle());
				addressDaoOpe.create(wayPointData);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public boolean AddressIsExists(String Title) {
		boolean isExist = false;
		try {
			// The title is passed as the DAO's String id, so existence is checked by title alone.
			isExist = addressDaoOpe.idExists(Title);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return isExist;
	}

	public List<WayPointData> getAddressList() {
		List<WayPointData> list = null;
		try {
			list = addressDaoOpe.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Null when the query failed, not an empty list.
		return list;
	}

	public void deleteAddressById(String title) {
		try {
			addressDaoOpe.deleteById(title);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
