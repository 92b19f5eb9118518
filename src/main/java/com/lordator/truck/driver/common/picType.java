/*
 * Integer codes naming picture kinds: 0 for the user photo and 1 to 6 for the identity, license,
 * vehicle and insurance documents.
 */
package com.lordator.truck.driver.common;

public class picType {
	/** 身份证 **/
	public static final int ID_CARD = 1;
	/** 驾驶证 **/
	public static final int LICENSECARD = 2;
	/** 行驶证 **/
	public static final int DRIVING = 3;
	/** 从业资格证 **/
	public static final int JOBQUALIFICATION = 4;
	/** 货车和联运证 **/
	public static final int CARGOHANDLING = 5;
	/** 保险单 **/
	public static final int INSURANCE = 6;
	/** 用户照片 **/
	public static final int USER_PIC = 0;

}
