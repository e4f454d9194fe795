/*
 * Builds a title bar from the view_navigation layout with a left button, a title, a right button,
 * a bottom line and a status-bar spacer. The constructor runs init to inflate the layout and find
 * its views, then applies any styled attributes through the same public setters that callers use
 * later. Each side button setter shows either its image or its text and hides the other. Taps on
 * either side go through onClick to that side's registered listener, and a left tap with no
 * listener hands the context to BEYActivity's finish instead.
 */
package com.drasadex.boeryaapplication4android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ty.baselibrary.utils.TYLog;
import com.drasadex.boeryaapplication4android.R;
import com.drasadex.boeryaapplication4android.base.BEYActivity;

public class TYNavigationView extends LinearLayout implements View.OnClickListener {

    private static String TAG = "[TYNavigationView]";

    /**
     * Kept from init so that onClick can cast it to BEYActivity when the left side is tapped and
     * no left listener is set.
     */
    private Context mContext;

    //底部线条
    private View line;
    //状态栏（沉浸式留用）
    private LinearLayout ll_status;
    //左侧父布局、右侧父布局
    private LinearLayout ll_left, ll_right;
    //左侧按钮图片
    private ImageView nav_left_img;
    //左侧按钮文本
    private TextView nav_left_text;
    //导航栏标题
    private TextView titleView;
    //右侧按钮图片
    private ImageView nav_right_img;
    //右侧按钮文本
    private TextView nav_right_text;

    // 左侧点击事件接口
    public interface TYNavigationViewLeftOnClickLister {
        void onClickLeftBar();
    }

    // 右侧点击事件接口
    public interface TYNavigationViewRightOnClickLister {
        void onClickRightBar();
    }

    //左侧点击事件
    private TYNavigationViewLeftOnClickLister tyNavigationViewLeftOnClickLister;

    //右侧点击事件
    private TYNavigationViewRightOnClickLister tyNavigationViewRightOnClickLister;

    public TYNavigationView(Context context) {
        this(context, null);
    }

    public TYNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init must run before any attribute is read, because every setter below writes to views that
     * init looks up. Attributes are read by their position in R.styleable.TYNavigationView, so
     * reordering that styleable changes which value each index picks up.
     */
    public TYNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //加载布局文件
        init(context);
        //自定义属性初始化（按 R.styleable.TYNavigationView 中的属性下标读取）
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.TYNavigationView);
        if (null != arr) {
            if (arr.hasValue(0)) {
                int bgColor = arr.getColor(0, Color.TRANSPARENT);
                setBackgroundColor(bgColor);
            }
            // If XML gives the left button both an image (index 4) and text (index 1), the text
            // wins, because setLeftButtonText runs later and hides the image.
            if (arr.hasValue(4)) {
                int leftImage = arr.getResourceId(4, -1);
                setLeftButtonImage(leftImage);
            }
            if (arr.hasValue(1)) {
                String text = arr.getString(1);
                setLeftButtonText(text);
            }
            // getDimension returns pixels already scaled for the screen, which is why the size
            // setters use COMPLEX_UNIT_PX: 14sp on a density-3 screen arrives as 42 and is drawn
            // at 42px instead of being scaled a second time.
            if (arr.hasValue(3)) {
                float textSize = arr.getDimension(3, 14);
                setLeftButtonTextSize(textSize);
            }
            if (arr.hasValue(2)) {
                int textColor = arr.getColor(2, Color.BLACK);
                setLeftButtonTextColor(textColor);
            }
            if(arr.hasValue(10)){
                String title_text = arr.getString(10);
                setTitleViewText(title_text);
            }
            if(arr.hasValue(12)){
                float title_text_size = arr.getDimension(12, 14);
                setTitleViewTextSize(title_text_size);
            }
            if(arr.hasValue(11)){
                int title_text_color = arr.getColor(11, Color.BLACK);
                setTitleViewTextColor(title_text_color);
            }
            // The right side follows the same order as the left, so text from index 6 overrides an
            // image from index 9.
            if (arr.hasValue(9)) {
                int rightImage = arr.getResourceId(9, -1);
                setRightButtonImage(rightImage);
            }
            if (arr.hasValue(6)) {
                String text = arr.getString(6);
                setRightButtonText(text);
            }
            if (arr.hasValue(8)) {
                float textSize = arr.getDimension(8, 14);
                setRightButtonTextSize(textSize);
            }
            if (arr.hasValue(7)) {
                int textColor = arr.getColor(7, Color.BLACK);
                setRightButtonTextColor(textColor);
            }
            // GONE also removes the line's space from the layout, not just its drawing.
            if (arr.hasValue(5)) {
                boolean isShow = arr.getBoolean(5, true);
                line.setVisibility(isShow ? VISIBLE: GONE);
            }
        }
        arr.recycle();
    }

    private void init(Context context) {

        mContext = context;

        // 加载布局
        LayoutInflater.from(context).inflate(R.layout.view_navigation, this, true);

        // 创建UI对象
        nav_left_img = (ImageView) findViewById(R.id.nav_left_img);
        nav_left_text = (TextView) findViewById(R.id.nav_left_text);
        titleView = (TextView) findViewById(R.id.title);
        nav_right_img = (ImageView) findViewById(R.id.nav_right_img);
        nav_right_text = (TextView) findViewById(R.id.nav_right_text);
        line = findViewById(R.id.line);

        //写入状态栏
        ll_status = (LinearLayout) findViewById(R.id.ll_status);
        // Stays 0 when the platform defines no status_bar_height dimension, and the spacer then
        // collapses to no height.
        int statusBarHeight1 = 0;
        //获取status_bar_height资源的ID
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight1 = this.getResources().getDimensionPixelSize(resourceId);
        }
        TYLog.e("状态栏高度", "statusBarHeight1 = " + statusBarHeight1);
        // This cast needs ll_status to sit directly inside a LinearLayout in view_navigation, or
        // it throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) ll_status.getLayoutParams();
        layoutParams.height = statusBarHeight1;
        ll_status.setLayoutParams(layoutParams);

        // 创建UI对象
        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        ll_right = (LinearLayout) findViewById(R.id.ll_right);

        // 注册点击事件
        ll_left.setOnClickListener(this);
        ll_right.setOnClickListener(this);
    }

    public ImageView getLeftImage() {
        return nav_left_img;
    }

    //设置左侧按钮图片
    public void setLeftButtonImage(int imgId) {
        // Shows the image and hides the text. imgId must name a drawable resource.
        nav_left_img.setVisibility(View.VISIBLE);
        nav_left_text.setVisibility(View.GONE);
        nav_left_img.setImageResource(imgId);
    }

    //设置左侧按钮文字
    public void setLeftButtonText(String text) {
        nav_left_img.setVisibility(View.GONE);
        nav_left_text.setVisibility(View.VISIBLE);
        nav_left_text.setText(text);
    }

    //设置左侧按钮文字尺寸
    public void setLeftButtonTextSize(float text_size) {
        // The value is taken as raw pixels, so pass a px value such as one from getDimension, not
        // an sp number.
        nav_left_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
    }

    //设置左侧按钮文字颜色
    public void setLeftButtonTextColor(int text_color) {
        nav_left_text.setTextColor(text_color);
    }

    //设置标题文字
    public void setTitleViewText(String text) {
        titleView.setText(text);
    }

    //设置标题文字尺寸
    public void setTitleViewTextSize(float text_size) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
    }

    //设置标题文字颜色
    public void setTitleViewTextColor(int text_color) {
        titleView.setTextColor(text_color);
    }

    //设置右侧按钮图片
    public void setRightButtonImage(int imgId) {
        nav_right_img.setVisibility(View.VISIBLE);
        nav_right_text.setVisibility(View.GONE);
        nav_right_img.setImageResource(imgId);
    }

    //设置右侧按钮文字
    public void setRightButtonText(String text) {
        nav_right_img.setVisibility(View.GONE);
        nav_right_text.setVisibility(View.VISIBLE);
        nav_right_text.setText(text);
    }

    //设置右侧按钮文字尺寸
    public void setRightButtonTextSize(float text_size) {
        nav_right_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
    }

    //设置右侧按钮文字颜色
    public void setRightButtonTextColor(int text_color) {
        nav_right_text.setTextColor(text_color);
    }

    //  ------------------------------ 设置点击事件回调 -------------------------------
    public void setTyNavigationViewLeftOnClickLister(TYNavigationViewLeftOnClickLister tyNavigationViewLeftOnClickLister) {
        this.tyNavigationViewLeftOnClickLister = tyNavigationViewLeftOnClickLister;
    }

    /**
     * Replaces any earlier right listener. With none set, right taps do nothing.
     */
    public void setTyNavigationViewRightOnClickLister(TYNavigationViewRightOnClickLister tyNavigationViewRightOnClickLister) {
        this.tyNavigationViewRightOnClickLister = tyNavigationViewRightOnClickLister;
    }

    @Override
    public void onClick(View v) {
        // The branches are checked in order, and a listener for the tapped side takes precedence.
        // Only a left tap with no left listener falls through to BEYActivity's finish, and that
        // cast needs mContext to be a BEYActivity or it throws ClassCastException.
        if (v == ll_left && tyNavigationViewLeftOnClickLister != null) {
            tyNavigationViewLeftOnClickLister.onClickLeftBar();
        } else if (v == ll_right && tyNavigationViewRightOnClickLister != null) {
            tyNavigationViewRightOnClickLister.onClickRightBar();
        } else if (v == ll_left) {
            ((BEYActivity) mContext).finish(mContext);
        }
    }

}
