/*
 * Shows the result of a failed real-name check. The back arrow finishes the screen. The
 * xiayibu_chongxin view opens RenZhengShenFenActivity to try again, and leaves this screen open
 * beneath it. The header's right text and icon are hidden.
 */
package life.com.czc_jjq.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import life.com.czc_jjq.R;

public class RenZhengShiBaiActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mBack;
    private TextView mTitle;
    private TextView mRight;
    private ImageView mYou_tubiao;
    private TextView mXiayibu_chongxin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shibaiactivity);

        // From API 23 on, the status bar is painted white with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏字体颜色
        }

        initView();

    }

    /**
     * The shared header is reused with its right text and icon hidden, so only the back arrow and
     * the retry view respond.
     */
    private void initView() {
        mBack = (ImageView) findViewById(R.id.iv_back);
        mTitle = (TextView) findViewById(R.id.tv_actionbar_title);
        mRight = (TextView) findViewById(R.id.tv_right);
        mYou_tubiao = (ImageView) findViewById(R.id.sandian);
        mBack.setOnClickListener(this);
        mTitle.setText("实名认证已失败");
        mRight.setOnClickListener(this);
        mRight.setText("完成");
        mRight.setVisibility(View.GONE);
        mYou_tubiao.setOnClickListener(this);
        mYou_tubiao.setVisibility(View.GONE);
        mXiayibu_chongxin = (TextView) findViewById(R.id.xiayibu_chongxin);
        mXiayibu_chongxin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.xiayibu_chongxin:
                // This activity is not finished, so it stays on the back stack under the new form.
                startActivity(new Intent(this,RenZhengShenFenActivity.class));
                break;
        }
    }
}
