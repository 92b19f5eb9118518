/*
 * Two-button dialog whose title and button labels are strings stored by setters and applied in
 * onCreate, so they must be set before the first show. onCreate finds the views, sets this dialog
 * as their click listener and then fills in the text. Clicks pass the dialog itself to
 * OnDialogListener. The dialog does not dismiss itself and leaves that to the listener.
 */
package com.lordator.truck.driver.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lordator.truck.driver.R;

public class OrderfiniDialog extends Dialog implements View.OnClickListener {

    private String mTitle;
    private String mPositive;
    private String mNegative;
    private Context mContext;
    private OnDialogListener mOnDialogListener;
    private TextView mTitleTextView;
    private Button mPositiveButton;
    private Button mNegativeButton;

    public OrderfiniDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orderdialog);
        // findView must run first, because setListener and initView use the views it assigns.
        findView();
        setListener();
        initView();
    }

    private void initView() {
        mTitleTextView.setText(mTitle);
        mPositiveButton.setText(mPositive);
        mNegativeButton.setText(mNegative);
    }

    public void setTitleText(String title) {
        mTitle = title;
    }

    public void setPositiveText(String text) {
        mPositive = text;
    }

    public void setNegativeText(String text) {
        mNegative = text;
    }

    private void setListener() {
        mPositiveButton.setOnClickListener(this);
        mNegativeButton.setOnClickListener(this);
    }

    private void findView() {
        // In R.layout.orderdialog, dialog01 is the title, dia_btn1 the positive button and
        // dia_btn2 the negative button.
        mTitleTextView = (TextView) findViewById(R.id.dialog01);
        mPositiveButton = (Button) findViewById(R.id.dia_btn1);
        mNegativeButton = (Button) findViewById(R.id.dia_btn2);
    }

    public void setOnDialogListener(OnDialogListener l) {
        mOnDialogListener = l;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.dia_btn1:
                // Passing this lets the listener dismiss the dialog or keep it open.
                mOnDialogListener.onPositiveButton(this);
                break;
            case R.id.dia_btn2:
                mOnDialogListener.onNegativeButton(this);
                break;
            default:
                break;
        }
    }

    public interface OnDialogListener {
        void onPositiveButton(Dialog dialog);

        void onNegativeButton(Dialog dialog);
    }
}
