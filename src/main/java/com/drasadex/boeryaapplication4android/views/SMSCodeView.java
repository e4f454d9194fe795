/*
 * Shows an SMS verification code as a row of one-character boxes with underlines, fed by a single
 * EditText whose text is mirrored into them. setCodeCount builds one box per digit and caps the
 * EditText to that length. Each text change runs afterTextChanged and then setText, which clears
 * every box, writes the characters one per box, and calls the listener once the length equals
 * count. The count comes from an XML attribute or from calling setCodeCount, and that has to
 * happen before any input arrives.
 */
package com.drasadex.boeryaapplication4android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ty.baselibrary.utils.DensityUtil;
import com.drasadex.boeryaapplication4android.R;

import java.util.ArrayList;

public class SMSCodeView extends RelativeLayout implements TextWatcher, View.OnKeyListener {

    /**
     * One TextView per digit, in the same order as the characters of the code.
     */
    ArrayList<TextView> textViews = new ArrayList<>();
    ArrayList<View> lines = new ArrayList<>();
    LinearLayout ll_content;
    EditText et_code;
    /**
     * Kept equal to textViews' size; the length filter uses the same value, so the text can never
     * index past the last box.
     */
    int count;
    onSMSCodeInputedListener listener;
    Context mContext;

    public SMSCodeView(Context context) {
        this(context, null);
    }

    public SMSCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SMSCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This must run before the attributes are read, because setCodeCount uses ll_content and
        // et_code, which are found here.
        initView(context);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TYSMSCodeView);
        if (typedArray != null) {
            // index 0: number of code digits
            if (typedArray.hasValue(0)) {
                int count = typedArray.getInteger(0, 4);
                setCodeCount(count);
            }
            typedArray.recycle();
        }
    }

    void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_smscode, this, true);
        ll_content = findViewById(R.id.ll_content);
        et_code = findViewById(R.id.et_code);

        et_code.addTextChangedListener(this);
        et_code.setOnKeyListener(this);
    }

    public void setCodeCount(int count) {
        this.count = count;
        // Clearing first means a second call rebuilds the boxes instead of appending to them.
        ll_content.removeAllViews();
        textViews.clear();
        lines.clear();

        for (int i = 0; i < count; ++i) {
            //加入LinearLayout
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // Zero width with weight 1 splits the row evenly, e.g. 6 boxes each get a sixth of the
            // width, less 6dp of margin on each side.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            int margin = DensityUtil.dip2px(mContext, 6);
            layoutParams.setMargins(margin, 0, margin, 0);
            linearLayout.setLayoutParams(layoutParams);
            //加入TextView，数字区域
            TextView textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            // Zero height with weight 1 lets the digit fill the column above the fixed 1dp line.
            LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
            textLayoutParams.weight = 1;
            textView.setLayoutParams(textLayoutParams);
            //加入横线
            View line = new TextView(mContext);
            line.setBackgroundColor(Color.BLACK);
            int lineHeight = DensityUtil.dip2px(mContext, 1);
            line.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, lineHeight));

            linearLayout.addView(textView);
            linearLayout.addView(line);

            ll_content.addView(linearLayout);

            textViews.add(textView);
        }

        // 根据位数设置字数
        InputFilter[] filters = new InputFilter[1];
        // setFilters replaces any filters already on et_code, so this single length cap is the
        // only one left.
        filters[0] = new InputFilter.LengthFilter(count);
        et_code.setFilters(filters);
    }

    public void setListener(onSMSCodeInputedListener listener) {
        this.listener = listener;
    }

    public interface onSMSCodeInputedListener {
        void onSMSCodeInputed(String code);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = et_code.getText().toString();
        setText(text);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false lets the EditText handle the key; afterTextChanged re-renders once the digit is gone.
        return false;
    }

    void setText(String text) {
        // Blanking first handles deletions: going from "123" to "12" empties the third box.
        for (TextView textView : textViews) {
            textView.setText("");
        }

        for (int i = 0; i < text.length(); ++i) {
            char ch = text.charAt(i);
            textViews.get(i).setText(String.valueOf(ch));
        }

        // Fires every time the text reaches full length, e.g. on the 4th character of a 4-digit
        // code, and again if one is deleted and retyped.
        if (text.length() == count && listener != null) {
            listener.onSMSCodeInputed(text);
        }
    }
}
