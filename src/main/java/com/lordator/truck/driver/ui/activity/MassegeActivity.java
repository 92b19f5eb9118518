/*
 * Shows one message passed in the intent extra "data". initView fills the title, date and content
 * views, and putData then sends a request naming that message's ID under action id 119. toDBC
 * turns full-width characters into their half-width forms before the title is shown.
 */
package com.lordator.truck.driver.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lordator.truck.driver.R;
import com.lordator.truck.driver.common.net.RequestManager;
import com.lordator.truck.driver.common.net.RequestParams;
import com.lordator.truck.driver.model.MsgData;
import com.lordator.truck.driver.ui.BaseActivity;

public class MassegeActivity extends BaseActivity {

	@Bind(R.id.date_tv01)
	TextView dateMessage;
	@Bind(R.id.content_tv01)
	TextView contentMessage;
	@Bind(R.id.title_tv01)
	TextView titleMessage;
	@Bind(R.id.poster_message_imgv)
	ImageView posterMessage;
	@Bind(R.id.title)
	TextView title;

	@OnClick(R.id.back)
	void selectCity() {
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected int initLayout() {
		return R.layout.activity_massege;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		title.setText("消息");
		MsgData msgData = (MsgData) getIntent().getSerializableExtra("data");
		// isRead is set on the MsgData instance read from the intent extra.
		msgData.setIsRead(1);
		// Appending "" turns a null title into the text "null", so toDBC is never given null.
		titleMessage.setText(toDBC(msgData.getTitle() + ""));
		dateMessage.setText(msgData.getTime() + "");
		contentMessage.setText(msgData.getContent() + "");
		putData();
	}

	/**
	 * 全角转半角
	 * 
	 * @param str
	 *            String.
	 * @return 半角字符串
	 */
	public static String toDBC(String str) {
		char c[] = str.toCharArray();
		// U+3000, the ideographic space, becomes an ASCII space. U+FF01 to U+FF5E shift down by
		// 65248 (0xFEE0) to U+0021 to U+007E; for example, U+FF21 becomes 'A' (U+0041). All other
		// characters pass through unchanged.
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
				c[i] = (char) (c[i] - 65248);

			}
		}
		return new String(c);
	}

	private void putData() {
		RequestParams orderParams = new RequestParams();
		// The extra is read again rather than kept from initView. The params are empty, so only
		// the ID in the path identifies the message.
		MsgData msgData = (MsgData) getIntent().getSerializableExtra("data");
		RequestManager.getInstance().putObject("api/DMessages/" + msgData.getID(), orderParams,
				this, 119);
	}

}
