/*
 * Shows the user agreement in a WebView. It first makes the status bar white with dark icons on
 * Android M and later, then sets the title and hides the right-hand text and icon. The page loaded
 * is the address passed in the "url_x" extra, and the back icon only finishes the activity.
 */
package life.com.czc_jjq.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import life.com.czc_jjq.R;

//用户协议的页面：显示登录页传来的地址 url_x
public class YongHuXieyiActivity extends AppCompatActivity {

    private ImageView mBack;
    private TextView mTitle;
    private TextView mRight;
    private ImageView mYou_tubiao;
    private WebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yonghuxieyi_activity);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23 (M), so the white bar with dark icons is
        // set only there; older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        mBack = (ImageView) findViewById(R.id.iv_back);
        mTitle = (TextView) findViewById(R.id.tv_actionbar_title);
        mRight = (TextView) findViewById(R.id.tv_right);
        mYou_tubiao = (ImageView) findViewById(R.id.sandian);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle.setText("用户协议");
        mRight.setVisibility(View.GONE);
        mYou_tubiao.setVisibility(View.GONE);

        mWebView = (WebView) findViewById(R.id.webview);
        // links of the page open in this WebView, not in a browser
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("url_x"));
    }
}
