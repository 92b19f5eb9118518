package com.lordator.truck.driver.model;

/**
 * 结算提交其他费用后的返回数据。调用方只看 Result 和 Msg，不读取其中的字段。
 */
public class OtherPriceData extends Data {

	private static final long serialVersionUID = 1L;

}
