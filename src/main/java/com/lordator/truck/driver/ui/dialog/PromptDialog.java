/*
 * Message dialog with three layouts, chosen by a mode number given at construction. Mode 1 shows
 * the content with positive and negative buttons, mode 2 shows a progress area with a confirm
 * button, and any other value, including the 0 from the one-argument constructor, shows the
 * content with a confirm button. Text setters store string resource ids that initView applies in
 * onCreate, where 0 keeps the layout's own text. The progress setters write straight to the bound
 * views. Every button calls OnPromptListener and then dismisses.
 */
package com.lordator.truck.driver.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordator.truck.driver.R;

public class PromptDialog extends Dialog{

    private Context mContext;
    /**
     * These fields hold resource ids for the texts; 0 is the unset value that initView skips.
     */
    private int mContent;
    private int mTitle;
    private int mConfirm;
    private int mPositive;
    private int mNegative;
    private OnPromptListener mOnPromptListener;
    /**
     * Picks the layout in initView; only modes 1 and 2 have their own branch.
     */
    private int mDialogMode;

    @Bind(R.id.confirm_btn)
    Button mConfirmBtn;
    @Bind(R.id.dialog_title_tv)
    TextView mDialogTitleTv;
    @Bind(R.id.positive_btn)
    Button mPositiveBtn;
    @Bind(R.id.progressbar)
    ProgressBar mProgressBar;
    @Bind(R.id.choice_btn_ll)
    View mChoiceBtnLl;
    @Bind(R.id.dialog_content_tv)
    TextView mDialogContentTv;
    @Bind(R.id.progress_tv)
    TextView mProgressTv;
    @Bind(R.id.negative_btn)
    Button mNegativeBtn;
    @Bind(R.id.progress_ll)
    View mProgressLl;
    @Bind(R.id.confirm_btn_ll)
    View mConfirmBtnLl;

    public PromptDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
    }

    public PromptDialog(Context context,int dialogMode) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.mDialogMode = dialogMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt_layout);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Skipping 0 keeps the text the layout defines, so a caller only sets the texts it wants
        // to change.
        if(mTitle != 0) {
            mDialogTitleTv.setText(mTitle);
        }
        if(mContent !=0) {
            mDialogContentTv.setText(mContent);
        }
        if(mDialogMode == 1) {
            // choice mode: content with positive/negative buttons
            mDialogContentTv.setVisibility(View.VISIBLE);
            mProgressLl.setVisibility(View.GONE);
            // Mode 1 does not set confirm_btn_ll, so that container keeps the visibility the
            // layout gives it.
            mChoiceBtnLl.setVisibility(View.VISIBLE);
            if(mPositive != 0) {
                mPositiveBtn.setText(mPositive);
            }
            if(mNegative != 0) {
                mNegativeBtn.setText(mNegative);
            }
        } else if(mDialogMode == 2){
            // progress mode: progress bar with confirm button
            mDialogContentTv.setVisibility(View.GONE);
            mProgressLl.setVisibility(View.VISIBLE);
            mConfirmBtnLl.setVisibility(View.VISIBLE);
            mChoiceBtnLl.setVisibility(View.GONE);
            if(mConfirm != 0) {
                mConfirmBtn.setText(mConfirm);
            }
        } else{
            // Runs for mode 0 and for every value other than 1 and 2. For example, new
            // PromptDialog(ctx) gives mode 0 and a single confirm button.
            mDialogContentTv.setVisibility(View.VISIBLE);
            mProgressLl.setVisibility(View.GONE);
            mConfirmBtnLl.setVisibility(View.VISIBLE);
            mChoiceBtnLl.setVisibility(View.GONE);
            if(mConfirm != 0) {
                mConfirmBtn.setText(mConfirm);
            }
        }
    }

    public void setTitleText(int title) {
        mTitle = title;
    }

    public void setContentText(int content) {
        mContent = content;
    }

    public void setPositiveText(int positive) {
        mPositive = positive;
    }

    public void setNegativeText(int negative) {
        mNegative = negative;
    }

    public void setConfirmText(int confirm) {
        mConfirm = confirm;
    }

    public void setProgressText(String text) {
        // Writes the view directly, so it only works after onCreate has bound mProgressTv, that
        // is, after the dialog has been shown.
        mProgressTv.setText(text);
    }

    public void setProgress(int progress) {
        // Has the same precondition as setProgressText; the value is read against the bar's
        // maximum.
        mProgressBar.setProgress(progress);
    }

    @OnClick({R.id.confirm_btn, R.id.positive_btn, R.id.negative_btn})
    void login(Button button) {
        switch (button.getId()) {
            case R.id.confirm_btn:
                // confirm_btn and positive_btn both report a positive answer, so the listener
                // cannot tell which mode the dialog was in.
                mOnPromptListener.onPositiveButton();
                dismiss();
                break;
            case R.id.positive_btn:
                mOnPromptListener.onPositiveButton();
                dismiss();
                break;
            case R.id.negative_btn:
                // For every button, the listener runs before dismiss.
                mOnPromptListener.onNegativeButton();
                dismiss();
                break;
        }
    }

    public void setOnPromptListener(OnPromptListener l) {
        mOnPromptListener = l;
    }

    public interface OnPromptListener {
        void onPositiveButton();
        void onNegativeButton();
    }
}
