package com.lordator.truck.driver.ui.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lordator.truck.driver.R;
import com.lordator.truck.driver.ui.BaseActivity;
import com.lordator.truck.driver.ui.activity.LoginActivity;

/**
 * Confirms that the driver's registration data was submitted and is awaiting review. initView
 * hides the back button, sets the title and shows a notice. The notice is first passed through
 * toDBC to turn full-width characters into half-width ones. The confirm button opens the login
 * screen and closes this one.
 */
public class AuditActivity extends BaseActivity {



    @Bind(R.id.audit_textview)
    TextView auditTextview;
    @Bind(R.id.back)
    Button back;
    @Bind(R.id.audit_ok)
    Button audit;
    @Bind(R.id.title)
    TextView title;

    @Override
    protected int initLayout() {
        return R.layout.activity_audit;
    }

    @OnClick(R.id.audit_ok)
    void ok(){
        // Finishing after starting LoginActivity takes this screen off the back stack, so pressing
        // back from login does not return here.
        startActivity(new Intent(AuditActivity.this, LoginActivity.class));
        finish();
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Hiding the back button leaves the confirm button as the only on-screen way out.
        back.setVisibility(View.GONE);
        title.setText("审核成功");
        auditTextview.setText(toDBC("资料提交成功 ," +
                "请耐心等待审核 ," +
                "审核通过后 ," +
                "快运通将会把密码以短信形式发给您 ," +
                "谢谢您对快运通支持 ," +
                "如有任何问题 ," +
                "请拨打400-555-0100"));

    }


    /** Converts full-width characters to their half-width forms. */
    public static String toDBC(String str) {

        // Works on a copy of the characters and builds a new string, so the input is not changed.
        // A null input throws at toCharArray.
        char c[] = str.toCharArray();

        for (int i = 0; i < c.length; i++) {

            // 12288 is the ideographic space U+3000, which is replaced by the ordinary space 32.
            if (c[i] == 12288) {

                c[i] = (char) 32;



            } else if (c[i] > 65280 && c[i] < 65375) {

                // Code points 65281 to 65374 are the full-width forms of ASCII 33 to 126.
                // Subtracting 65248 maps each one to its counterpart; for example, 'Ａ' 65313
                // becomes 'A' 65.
                c[i] = (char) (c[i] - 65248);

            }

        }

        return new String(c);

    }



}
