/*
 * Dialog with two text fields that the caller fills before showing; it returns their text through
 * OnEditListener when the positive button is pressed. setTitleText and setEditText only store
 * values, which onCreate copies into the views, so they must be called before the first show. The
 * positive path reports and then dismisses, the negative path only dismisses, and dismiss hides
 * the soft keyboard first.
 */
package com.lordator.truck.driver.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordator.truck.driver.R;

public class EditDialog extends Dialog {

    private Context mContext;
    private int mTitle;
    private OnEditListener mOnEditListener;
    private String mMerchText;
    private String mAddressText;

    @Bind(R.id.positive_button)
    Button mPositiveButton;
    @Bind(R.id.dialog_title_tv)
    TextView mDialogTitleTv;
    @Bind(R.id.merch_edt)
    EditText mMerchEdit;
    @Bind(R.id.address_edt)
    EditText mAddressEdit;
    @Bind(R.id.negative_button)
    Button mNegativeButton;

    public EditDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_layout);
        // Binding needs the content view to be set first, and initView needs the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // setText(int) reads mTitle as a string resource id.
        mDialogTitleTv.setText(mTitle);
        mMerchEdit.setText(mMerchText);
        mAddressEdit.setText(mAddressText);
    }

    public void setTitleText(int title) {
        mTitle = title;
    }

    public void setEditText(String merchText, String addressText) {
        mMerchText = merchText;
        mAddressText = addressText;
    }

    @Override
    public void dismiss() {
        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard can only be hidden when a view in the dialog has focus, because that view's
        // window token is needed.
        if(imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
        }
        super.dismiss();
    }

    @OnClick({R.id.positive_button, R.id.negative_button})
    void login(Button button) {
        switch (button.getId()) {
            case R.id.positive_button:
                String merchText = mMerchEdit.getText().toString();
                String addressText = mAddressEdit.getText().toString();
                // The listener is called before dismiss, so it runs while the dialog is still
                // showing.
                mOnEditListener.onPositiveButton(merchText,addressText);
                dismiss();
                break;
            case R.id.negative_button:
                dismiss();
                break;
        }
    }

    public void setOnEditListener(OnEditListener l) {
        mOnEditListener = l;
    }

    public interface OnEditListener {
        void onPositiveButton(String merchText, String addressText);
    }
}
