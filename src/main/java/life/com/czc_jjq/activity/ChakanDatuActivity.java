/*
 * Shows a single picture full screen. The image path passed in the "imagview" intent extra is
 * appended to a fixed Public base URL, and Picasso loads the result into the view. The title bar
 * reads 图片详情, and its back arrow closes the screen.
 */
package life.com.czc_jjq.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import life.com.czc_jjq.R;

public class ChakanDatuActivity extends AppCompatActivity{

    private ImageView mDatu;

    private ImageView mBack;
    private TextView mTitle;
    private TextView mRight;
    private ImageView mYou_tubiao;
    private String mImagview;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datu_activity);

        // Only on API 23 and later is the status bar drawn white with dark icons, because the
        // light-status-bar flag exists only from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        initView();

        mImagview = getIntent().getStringExtra("imagview");

        mDatu = (ImageView) findViewById(R.id.view_tupian);

        // If the extra is missing, string concatenation puts the text "null" into the URL.
        Picasso.with(this).load("http://hotel.example/Public/"+mImagview).into(mDatu);


    }

    private void initView() {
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
        mTitle.setText("图片详情");
        mRight.setText("完成");
        // Hides the right-hand text and the menu icon of the shared action bar layout on this
        // screen.
        mRight.setVisibility(View.GONE);

        mYou_tubiao.setVisibility(View.GONE);

    }
}
