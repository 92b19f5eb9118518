package com.lordator.truck.driver.model;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;

/**
 * Base of the models. Serializable so models can travel in Intent extras; toString() prints the
 * object as JSON, which RequestManager and ByteArrayRequest parse back into request fields.
 */
public class Data implements Serializable {

	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}

}
