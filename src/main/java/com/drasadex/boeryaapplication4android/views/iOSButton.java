/*
 * Shows a label and an icon that switch between a normal look and a selected look. The constructor
 * reads the text, color, font size and icon for both states from styled attributes, and each
 * selected value falls back to its normal one when absent. It then inflates the layout and paints
 * it. Every setter stores its value and calls initStatus, which redraws all of these properties
 * from the current selected flag.
 */
package com.drasadex.boeryaapplication4android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasadex.boeryaapplication4android.R;

/**
 *
 *      仿iOS按钮（需要类似iOS按钮样式时使用此类）
 *      1. 使用 setSelected() 方法赋予认为的字样，会改变文字内容，颜色，图片
 *
 */

public class iOSButton extends RelativeLayout {

    //默认样式
    String normalText = "";
    /**
     * Each selected value is made a copy of its normal value in the constructor when its own
     * attribute is absent. fontSize is in pixels.
     */
    String selectedText = "";
    int normalColor = Color.BLACK;
    int selecrtedColor = 0;
    float fontSize = 14;
    int normalIcon = 0;
    int selectedIcon = 0;

    TextView tv_title;
    ImageView iv_icon;

    //当前设置选择状态
    boolean selected;

    public iOSButton(Context context) {
        this(context, null);
    }

    public iOSButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public iOSButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //初始化自定义属性（按 R.styleable.TYiOSButton 中的属性下标读取）
        TypedArray mTypeArray = context.obtainStyledAttributes(attrs, R.styleable.TYiOSButton);
        if(null != mTypeArray){

            //View初始化布局
            int layoutId = R.layout.view_button_ios;
            // A layout from index 0 replaces view_button_ios. It must still contain views with ids
            // tv_title and iv_icon, because initStatus uses both.
            if(mTypeArray.hasValue(0)){
                layoutId = mTypeArray.getResourceId(0, 0);
            }

            //文字
            if(mTypeArray.hasValue(3)){
                normalText = mTypeArray.getString(3);
            }
            // With only normal text "A" given in XML, selectedText also becomes "A", so selecting
            // the button leaves the label unchanged.
            if(mTypeArray.hasValue(6)){
                selectedText = mTypeArray.getString(6);
            }else {
                selectedText = normalText;
            }

            //颜色
            if(mTypeArray.hasValue(1)){
                normalColor = mTypeArray.getColor(1, Color.BLACK);
            }
            if(mTypeArray.hasValue(4)){
                selecrtedColor = mTypeArray.getColor(4, Color.BLACK);
            }else {
                selecrtedColor = normalColor;
            }

            //字体大小
            if(mTypeArray.hasValue(7)){
                // getDimension gives pixels, matching the COMPLEX_UNIT_PX unit that initStatus
                // applies.
                fontSize = mTypeArray.getDimension(7, 14);
            }

            //图标
            if(mTypeArray.hasValue(2)){
                normalIcon = mTypeArray.getResourceId(2, 0);
            }
            if(mTypeArray.hasValue(5)){
                selectedIcon = mTypeArray.getResourceId(5, 0);
            }else {
                selectedIcon = normalIcon;
            }

            //处理自定义样式
            initView(layoutId);

            //初始化状态
            initStatus();
            mTypeArray.recycle();
        }
    }

    /**
     *      初始化布局
     */
    void initView(int layoutId){
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
    }

    /**
     *      初始化文字内容
     */
    void initStatus(){
        // Reapplies text, color, size and icon together, so after any setter the view matches the
        // current selected flag.
        tv_title.setText(selected ? selectedText : normalText);
        tv_title.setTextColor(selected ? selecrtedColor : normalColor);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        iv_icon.setImageResource(selected ? selectedIcon : normalIcon);
    }

    /**
     *      设置普通状态文字
     */
    public void setNormalText(String normalText) {
        this.normalText = normalText;
        // Only an empty selectedText follows the new normal text. With no text attributes both
        // start empty, so setNormalText("OK") sets both to "OK". If "A" came from XML,
        // selectedText is already "A" and stays "A" after setNormalText("B").
        if(selectedText.isEmpty()){
            selectedText = normalText;
        }
        initStatus();
    }

    /**
     *      设置选择状态文字
     */
    public void setSelectedText(String selectedText) {
        this.selectedText = selectedText;
        initStatus();
    }

    /**
     *      获取选择状态
     */
    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     *      设置选择状态
     */
    @Override
    public void setSelected(boolean selected) {
        // The state is kept in this class's own field without calling the View implementation, so
        // isSelected reads this field and the change is shown only through initStatus.
        this.selected = selected;
        initStatus();
    }
}
