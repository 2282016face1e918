/*
 * Password-change screen whose button checks the two password fields and reports the outcome with
 * a toast. It checks for an empty first field, then that both fields have at least 6 characters,
 * then that they are equal. ButterKnife binds the views in onCreate, which must happen before any
 * click handler reads etMm or etQrmm.
 */
package life.com.czc_jjq.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.czy1121.view.RoundButton;

import life.com.czc_jjq.R;
import life.com.czc_jjq.db.Z_UserInfoDao;

/*
* 修改密码
* */
public class Chang_Activity extends AppCompatActivity {

    @BindView(R.id.textView23)
    TextView textView23;
    @BindView(R.id.et_mm)
    EditText etMm;
    @BindView(R.id.et_qrmm)
    EditText etQrmm;
    @BindView(R.id.bt_getCode)
    RoundButton btGetCode;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    Z_UserInfoDao z_userInfoDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chang_);
        ButterKnife.bind(this);
        z_userInfoDao = new Z_UserInfoDao(Chang_Activity.this);
    }

    @OnClick({R.id.img_back, R.id.bt_getCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.bt_getCode:
                if (TextUtils.isEmpty(etMm.getText().toString())) {
                    Toast.makeText(Chang_Activity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else if (etMm.getText().toString().length() < 6 || etQrmm.getText().toString().length() < 6) {
                    Toast.makeText(Chang_Activity.this, "密码太短，请重新输入！", Toast.LENGTH_SHORT).show();
                } else {
                    // The comparison uses String.equals, so it is exact and case-sensitive.
                    if (etMm.getText().toString().equals(etQrmm.getText().toString())) {
                        Toast.makeText(Chang_Activity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(Chang_Activity.this, "两次输入的密码不同，请重新输入！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

}
