/*
 * Builds a themed dialog whose layout depends on an integer mode: mode 1 shows a progress bar with
 * one button, mode 2 shows a message with one button, and any other value shows a message with
 * positive and negative buttons. Callers store texts through the setters and then show the dialog;
 * onCreate looks up the views, wires the clicks and copies the stored texts into them once. Clicks
 * are routed by view id to one of two listener interfaces.
 */
package com.lordator.truck.driver.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordator.truck.driver.R;

public class TipDialog extends Dialog implements View.OnClickListener {

	private String mTitle, mMessage, mPositive, mNegative;

	private TextView mTitleTextView, mMessageTextView,mMessageTextView1,mProgressText;

	private Button mPositiveButton, mNegativeButton,mDoneButton;

	private ProgressBar mProgressBar;

	private View mProgressLayout;

	private OnDialogListener mOnDialogListener;
	
	private OnOneButtonDialogListener mOneButtonListener;

	private Context mContext;

	private int mDialogMode;

	private String mDone;

	/**
	 * This constructor leaves the mode at 0, so it always gives the two-button layout, and it
	 * leaves mContext unset.
	 */
	public TipDialog(Context context) {
		super(context,R.style.dialog);
	}

	public TipDialog(Context context, int dialogMode) {
		super(context,R.style.dialog);
		mContext = context;
		mDialogMode = dialogMode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These steps must run in this order because setListener and initView use the views that
		// findView looks up; the progress views are not found here and are fetched only in mode 1.
		setContentView(R.layout.dialog_tip_layout);
		findView();
		setListener();
		initView();
	}

	private void findView() {
		mTitleTextView = (TextView) findViewById(R.id.dialog_title);
		mMessageTextView = (TextView) findViewById(R.id.dialog_content);
		mPositiveButton = (Button) findViewById(R.id.positive_button);
		mNegativeButton = (Button) findViewById(R.id.negative_button);
		mProgressLayout = findViewById(R.id.progress_layout);
		mDoneButton=(Button) findViewById(R.id.ok_button);
	}

	private void setListener() {
		mPositiveButton.setOnClickListener(this);
		mNegativeButton.setOnClickListener(this);
		mDoneButton.setOnClickListener(this);
	}

	private void initView() {
		View twobtn = findViewById(R.id.two_button);
		View onebtn = findViewById(R.id.one_button);
		mTitleTextView.setText(mTitle);
		mMessageTextView.setText(mMessage);
		// For example, mode 1 hides the message, shows the progress layout and labels the single
		// button with the done text, while mode 2 labels that same button with the positive text.
		if (mDialogMode == 1) {
			mMessageTextView.setVisibility(View.GONE);
			mProgressLayout.setVisibility(View.VISIBLE);
			mProgressText = (TextView) findViewById(R.id.update_progresstext);
			mProgressBar = (ProgressBar) findViewById(R.id.update_progressbar);
			onebtn.setVisibility(View.VISIBLE);
			twobtn.setVisibility(View.GONE);
			mDoneButton.setText(mDone);
		}else if(mDialogMode ==2){
			mMessageTextView.setVisibility(View.VISIBLE);
			mProgressLayout.setVisibility(View.GONE);
			onebtn.setVisibility(View.VISIBLE);
			twobtn.setVisibility(View.GONE);
			mDoneButton.setText(mPositive);
		}else {
			mMessageTextView.setVisibility(View.VISIBLE);
			mProgressLayout.setVisibility(View.GONE);
			twobtn.setVisibility(View.VISIBLE);
			onebtn.setVisibility(View.GONE);
			mPositiveButton.setText(mPositive);
			mNegativeButton.setText(mNegative);
		}
	}

	/**
	 * The stored texts are read only when initView runs during onCreate, so setters called after
	 * the first show do not change the views.
	 */
	public void setTitleText(String title) {
		mTitle = title;
	}

	public void setMessageText(String msg) {
		mMessage = msg;
	}

	public void setPositiveText(String text) {
		mPositive = text;
	}

	public void setNegativeText(String text) {
		mNegative = text;
	}
	
	public void setDoneText(String text){
		mDone=text;
	}

	/**
	 * Both progress setters work only in mode 1 after onCreate, since the progress views are
	 * assigned only then; they update the live views directly.
	 */
	public void setProgressText(String text) {
		mProgressText.setText(text);
	}

	public void setProgress(int progress) {
		mProgressBar.setProgress(progress);
	}

	@Override
	public void onClick(View v) {
		// A listener must be set before its buttons are clicked, because it is called without a
		// null check. Only the positive button dismisses, and it does so after notifying; the
		// other buttons leave closing to the listener.
		switch (v.getId()) {
		case R.id.positive_button:
			mOnDialogListener.onPositiveButton();
			dismiss();
			break;
		case R.id.negative_button:
			mOnDialogListener.onNegativeButton();
			break;
		case R.id.ok_button:
			mOneButtonListener.onPositiveButton();
			break;
		}
	}

	public void setOnDialogListener(OnDialogListener listener) {
		mOnDialogListener = listener;
	}
	
	public void setOnOneButtonDialogListener(OnOneButtonDialogListener listener){
		mOneButtonListener = listener;
	}

	public interface OnDialogListener {
		public void onPositiveButton();

		public void onNegativeButton();
	}
	
	public interface OnOneButtonDialogListener{
		public void onPositiveButton();
	}
	
	public interface OnDateTimeSetListener {
		void onDateTimeSet(int month,int day,int hour);
	}

}
