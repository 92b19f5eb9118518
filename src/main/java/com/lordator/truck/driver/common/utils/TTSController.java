/*
 * Wraps one process-wide TextToSpeech engine; speech needs three steps: init creates the engine,
 * onInit marks it ready once Chinese is accepted, and startSpeaking enables output. playText
 * checks all of them and returns silently when any is missing.
 */
package com.lordator.truck.driver.common.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * 导航语音播报（系统 TextToSpeech，中文）。init() 创建引擎，startSpeaking() 之后 playText 才会发声；
 * 引擎初始化完成之前的文字会被丢弃。
 */
public class TTSController implements TextToSpeech.OnInitListener {

	private static TTSController instance;

	private final Context mContext;
	private TextToSpeech mTts;
	/**
	 * Set only from onInit after the engine started and accepted Chinese; stays false on any
	 * failure.
	 */
	private boolean mReady = false;
	private boolean mSpeaking = false;

	private TTSController(Context context) {
		// The application context is kept when available, so the singleton does not hold on to an
		// Activity.
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized TTSController getInstance(Context context) {
		if (instance == null) {
			instance = new TTSController(context);
		}
		return instance;
	}

	/**
	 * 创建语音引擎；重复调用不会重复创建
	 */
	public void init() {
		if (mTts == null) {
			mTts = new TextToSpeech(mContext, this);
		}
	}

	@Override
	public void onInit(int status) {
		// The mTts check guards against the callback running while the field is still unassigned.
		if (status != TextToSpeech.SUCCESS || mTts == null) {
			LogUtil.e("TTSController", "TextToSpeech init failed: " + status);
			return;
		}
		int result = mTts.setLanguage(Locale.CHINESE);
		if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
			LogUtil.e("TTSController", "Chinese speech is not supported: " + result);
			return;
		}
		mReady = true;
	}

	/**
	 * 开始播报（允许 playText 发声）
	 */
	public void startSpeaking() {
		mSpeaking = true;
	}

	/**
	 * 播报一段文字，排在正在播报的内容之后
	 */
	@SuppressWarnings("deprecation")
	public void playText(String text) {
		if (!mSpeaking || !mReady || mTts == null || text == null || text.length() == 0) {
			return;
		}
		// QUEUE_ADD appends to the queue instead of interrupting; this three-argument speak is the
		// deprecated form, hence the suppression above.
		mTts.speak(text, TextToSpeech.QUEUE_ADD, null);
	}
}
