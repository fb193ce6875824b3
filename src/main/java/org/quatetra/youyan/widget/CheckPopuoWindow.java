/*
 * Shows a four-row input dialog for the glasses worn during an eye check, where the wearing TYPE
 * and the eye decide which rows get a picker and which are prefilled with the can't-fill text and
 * locked. Tapping an enabled row maps it to a tag 0–3, loads the matching string array and opens a
 * shared OptionsPopupWindow, whose selection is written back into that row's EditText. The next
 * button parses the four texts into a VisionRecipeDetailReq for the registered listener, then
 * dismisses. tokenView, set by showAsDropDown, anchors the picker, so the dialog must be shown
 * that way before any row is tapped.
 */
package org.quatetra.youyan.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.bean.VisionRecipeDetailReq;

/**
 * 调配眼镜选择参数对话框
 */
public class CheckPopuoWindow extends APopupWindow implements View.OnClickListener {
    private final static String TAG = "CheckPopuoWindow";
    protected View contentView;
    private OptionsPopupWindow optionsPopupWindow;
    /**
     * Rows 1 to 4 hold, in order, the refractive degree, cylinder, axis and pupil distance; the
     * et_ fields carry the values read on confirm and the tv_ fields the row labels.
     */
    protected EditText et_input_sub1, et_input_sub2, et_input_sub3, et_input_sub4;
    protected TextView tv_input_sub1, tv_input_sub2, tv_input_sub3, tv_input_sub4;
    private View sub1, sub2, sub3, sub4;
    /**
     * Holds the array chosen in dispatchChildOnItemClick and is nulled again right after the
     * picker is shown.
     */
    private String[] opts;
    private OnPositiveButtonClickListener listener;
    /**
     * Compared only with LEFT; any other value, including RIGHT, takes the non-left branches in
     * initView.
     */
    protected int eyeType;

    /**
     * initView reads the row views, so they must already be bound by onCreateView when this body
     * runs; type and eyeType are assigned first because initView branches on both.
     */
    public CheckPopuoWindow(Context context, TYPE type, int eyeType) {
        super(context);
        this.type = type;
        this.eyeType = eyeType;
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // Both buttons route to this class's onClick, which tells them apart by view id.
        contentView = View.inflate(mContext, R.layout.dialog_input_glass, null);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.tv_next).setOnClickListener(this);
        ///////四个子条目
        sub1 = contentView.findViewById(R.id.sub_1);
        tv_input_sub1 = (TextView) (sub1.findViewById(R.id.tv_name));
        et_input_sub1 = (EditText) (sub1.findViewById(R.id.et_input));

        sub2 = contentView.findViewById(R.id.sub_2);
        tv_input_sub2 = (TextView) (sub2.findViewById(R.id.tv_name));
        et_input_sub2 = (EditText) (sub2.findViewById(R.id.et_input));

        sub3 = contentView.findViewById(R.id.sub_3);
        tv_input_sub3 = (TextView) (sub3.findViewById(R.id.tv_name));
        et_input_sub3 = (EditText) (sub3.findViewById(R.id.et_input));

        sub4 = contentView.findViewById(R.id.sub_4);
        tv_input_sub4 = (TextView) (sub4.findViewById(R.id.tv_name));
        et_input_sub4 = (EditText) (sub4.findViewById(R.id.et_input));

        // Rows 2 to 4 get fixed labels here, while row 1's label depends on the type and is set in
        // initView.
        tv_input_sub2.setText(ResourceHelper.getString(R.string.cyl));
        tv_input_sub3.setText(ResourceHelper.getString(R.string.astigmatism_axial_position));
        tv_input_sub4.setText(ResourceHelper.getString(R.string.prefix_interpupillary_distance)+"(mm)");
        return contentView;
    }

    private TYPE type;
    /**
     * Eye codes matched against eyeType; RIGHT is not compared anywhere in this class.
     */
    public final int LEFT = 12, RIGHT = 13;

    private void initView() {
        // Each branch prefills the rows that do not apply with the can't-fill text, which
        // string2float turns into 0 on confirm. For Naked only the non-left eye gets a
        // pupil-distance picker, and with LEFT no row gets a listener.
        if (type == TYPE.Naked) {
            if(eyeType!=LEFT){
                tv_input_sub1.setText(ResourceHelper.getString(R.string.degree_of_myopia));
                et_input_sub1.setText(ResourceHelper.getString(R.string.can_not_fill));
                et_input_sub2.setText(ResourceHelper.getString(R.string.can_not_fill));
                et_input_sub3.setText(ResourceHelper.getString(R.string.can_not_fill));
                sub1.setClickable(false);
                sub2.setClickable(false);
                sub3.setClickable(false);
                sub4.setOnClickListener(new Sub4ClickListener());
            }
        } else if (type == TYPE.Myopia) {
            tv_input_sub1.setText(ResourceHelper.getString(R.string.degree_of_myopia));
            et_input_sub2.setText(ResourceHelper.getString(R.string.can_not_fill));
            et_input_sub3.setText(ResourceHelper.getString(R.string.can_not_fill));
            sub2.setClickable(false);
            sub3.setClickable(false);
            // Pupil distance is picked only for the non-left eye; for LEFT, row 4 is prefilled
            // with the can't-fill text and locked.
            if(eyeType!=LEFT){
                sub4.setOnClickListener(new Sub4ClickListener());
            }else{
                et_input_sub4.setText(ResourceHelper.getString(R.string.can_not_fill));
                sub4.setClickable(false);
            }
            sub1.setOnClickListener(new Sub1ClickListener());
        } else if (type == TYPE.Myopia_Ast) {
            tv_input_sub1.setText(ResourceHelper.getString(R.string.degree_of_myopia));
            sub1.setOnClickListener(new Sub1ClickListener());
            sub2.setOnClickListener(new Sub2ClickListener());
            sub3.setOnClickListener(new Sub3ClickListener());
            if(eyeType!=LEFT){
                sub4.setOnClickListener(new Sub4ClickListener());
            }else{
                et_input_sub4.setText(ResourceHelper.getString(R.string.can_not_fill));
                sub4.setClickable(false);
            }

        } else if (type == TYPE.Hyperopia) {
            // Only rows 1 and 4 get pickers here; rows 2 and 3 get no listener and keep the
            // can't-fill text.
            tv_input_sub1.setText(ResourceHelper.getString(R.string.hyperopia));
            et_input_sub2.setText(ResourceHelper.getString(R.string.can_not_fill));
            et_input_sub3.setText(ResourceHelper.getString(R.string.can_not_fill));
            et_input_sub2.setClickable(false);
            et_input_sub3.setClickable(false);
            sub1.setOnClickListener(new Sub1ClickListener());
            if(eyeType!=LEFT){
                sub4.setOnClickListener(new Sub4ClickListener());
            }else{
                et_input_sub4.setText(ResourceHelper.getString(R.string.can_not_fill));
                sub4.setClickable(false);
            }
        } else if (type == TYPE.Hyperopia_Ast) {
            tv_input_sub1.setText(ResourceHelper.getString(R.string.hyperopia));
            sub1.setOnClickListener(new Sub1ClickListener());
            sub2.setOnClickListener(new Sub2ClickListener());
            sub3.setOnClickListener(new Sub3ClickListener());
            if(eyeType!=LEFT){
                sub4.setOnClickListener(new Sub4ClickListener());
            }else{
                et_input_sub4.setText(ResourceHelper.getString(R.string.can_not_fill));
                sub4.setClickable(false);
            }
        } else if (type == TYPE.Single_Astigmatism) {
            // Row 1 is locked and confirms as 0, while cylinder and axis stay pickable.
            tv_input_sub1.setText(ResourceHelper.getString(R.string.degree_of_myopia));
            et_input_sub1.setText(ResourceHelper.getString(R.string.can_not_fill));
            sub1.setClickable(false);
            sub2.setOnClickListener(new Sub2ClickListener());
            sub3.setOnClickListener(new Sub3ClickListener());
            if(eyeType!=LEFT){
                sub4.setOnClickListener(new Sub4ClickListener());
            }else{
                et_input_sub4.setText(ResourceHelper.getString(R.string.can_not_fill));
                sub4.setClickable(false);
            }
        }

        // Makes the host activity's window 80% opaque; the cast throws ClassCastException unless
        // mContext is an Activity.
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = 0.8f;
        window.setAttributes(attributes);
    }

    public void setPositiveCallBack(OnPositiveButtonClickListener listener) {
        this.listener = listener;
    }


    public interface OnPositiveButtonClickListener {
        void onPositiveButtonClick(VisionRecipeDetailReq recipe);
    }

    /**
     * The four row listeners differ only in the tag they pass, with rows 1 to 4 mapping to tags 0
     * to 3.
     */
    class Sub4ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            dispatchChildOnItemClick(3);
        }
    }

    class Sub3ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            dispatchChildOnItemClick(2);
        }
    }

    class Sub2ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            dispatchChildOnItemClick(1);
        }
    }

    class Sub1ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            dispatchChildOnItemClick(0);
        }
    }

    /**
     * Loads the option array for a row tag and opens the picker. index is the entry selected at
     * first: 0, except for cylinder, which starts in the middle, so a 41-entry array opens at
     * entry 20. Row 1 uses Jinshi for the two myopia types and Yuanshi for every other type. Only
     * tags 0 to 3 set opts.
     */
    public void dispatchChildOnItemClick(int tag) {
        int index = 0;
        if (tag == 0) {//屈光度
            opts = mContext.getResources().getStringArray((type == TYPE.Myopia || type == TYPE.Myopia_Ast) ?
                    R.array.Jinshi : R.array.Yuanshi);
        } else if (tag == 1) {//散光
            opts = mContext.getResources().getStringArray(R.array.Sanguang);
            index = opts.length / 2;
        } else if (tag == 2) {//散光轴位
            opts = mContext.getResources().getStringArray(R.array.Zhouwei);
        } else if (tag == 3) {//瞳距
            opts = mContext.getResources().getStringArray(R.array.Tongju);
        }
        showOptsWindow(tag, index, opts);
        // Reset so no array outlives the call that loaded it.
        opts = null;
    }

    @Override
    public void onClick(View view) {
        // Cancel only dismisses; next notifies the listener if one is set, and dismisses even when
        // none is.
        if (view.getId() == R.id.tv_cancel) {
            this.dismiss();
        } else if (view.getId() == R.id.tv_next) {
            if (listener != null) {
                // Rows 1 and 2 go in as floats. The axis is parsed as a float and truncated toward
                // zero, so "90.0" becomes 90. Pupil distance goes through _mm_string2int, and
                // TYPE.value is sent as the type code.
                listener.onPositiveButtonClick(
                        new VisionRecipeDetailReq(type.value, string2float(et_input_sub1.getText().toString()),
                                string2float(et_input_sub2.getText().toString()),
                                (int) string2float(et_input_sub3.getText().toString()),
                                _mm_string2int(et_input_sub4.getText().toString())));
            }
            this.dismiss();
        }
    }

    /**
     * Returns 0 for empty text or the can't-fill placeholder. Any other text goes to
     * Float.valueOf, which throws NumberFormatException if it is not a number; "-1.25" gives
     * -1.25f.
     */
    private float string2float(String paramString) {
        float result = 0;
        if (!(TextUtils.isEmpty(paramString) || "".contains(paramString) || ResourceHelper.getString(R.string.can_not_fill).equals(paramString))) {
            result = Float.valueOf(paramString);
        }
        return result;
    }

    /**
     * Parses only the text before the first '(', so "62(mm)" gives 62. Text without '(', including
     * a bare "62", returns 0, and a non-integer prefix makes Integer.valueOf throw
     * NumberFormatException.
     */
    private int _mm_string2int(String paramString) {
        int tempVal = 0;
        if (!TextUtils.isEmpty(paramString)) {
            if(paramString.contains("(")){
                tempVal = Integer.valueOf(paramString.substring(0, paramString.indexOf("(")));
            }
        }
        return tempVal;
    }


    /**
     * Each wearing type carries a display name and the integer code sent as
     * VisionRecipeDetailReq's first argument; name is stored but not read in this class.
     */
    public enum TYPE {
        Naked("裸眼", 0), Myopia("戴近视镜", 1), Myopia_Ast("戴近视加散光镜", 2),
        Hyperopia("戴远视镜", 3), Hyperopia_Ast("戴远视加散光镜", 4), Single_Astigmatism("戴单散镜", 5);

        private String name;
        private int value;

        TYPE(String name, int value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * Anchor for the option picker; it is set only by showAsDropDown and cleared by dismiss, so a
     * row tap needs the dialog shown through showAsDropDown first.
     */
    protected View tokenView;

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        tokenView = anchor;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Closes an open picker together with the dialog, and then drops the anchor.
        dismissOptsWindow();
        tokenView = null;
    }

    /**
     * The picker is created lazily and reused while open; its dismiss listener nulls the field, so
     * the next call builds a fresh one. The tag is stored on the picker itself, so the select
     * listener writes into the row that opened it.
     */
    private void showOptsWindow(final int tag, int index, String... args) {
        final ArrayList<String> paramVals = new ArrayList<>(Arrays.asList(args));

        if (optionsPopupWindow == null) {
            optionsPopupWindow = new OptionsPopupWindow(mContext);
            optionsPopupWindow.setOutsideTouchable(false);
            optionsPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    optionsPopupWindow = null;
                }
            });
            optionsPopupWindow.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int option1, int option2, int option3) {
                    // option1 indexes paramVals; plus signs are stripped, so "+1.50" is written as
                    // "1.50".
                    String selectedVal = paramVals.get(option1);
                    if (selectedVal.contains("+")) {
                        selectedVal = selectedVal.replace("+", "");
                    }
                    if (((int) optionsPopupWindow.getTag()) == 0) {//屈光度
                        et_input_sub1.setText(selectedVal);
                    } else if (((int) optionsPopupWindow.getTag()) == 1) {//散光
                        et_input_sub2.setText(selectedVal);
                    } else if (((int) optionsPopupWindow.getTag()) == 2) {//散光轴位
                        et_input_sub3.setText(selectedVal);
                    } else if (((int) optionsPopupWindow.getTag()) == 3) {//瞳距
                        et_input_sub4.setText(selectedVal);
                    }
                }
            });
        }
        optionsPopupWindow.setTag(tag);
        optionsPopupWindow.setPicker(paramVals);
        optionsPopupWindow.setSelectOptions(index);
        optionsPopupWindow.showAtLocation(tokenView, Gravity.BOTTOM, 0, 0);
    }

    private void dismissOptsWindow() {
        // Only a picker that exists and is showing is dismissed, and its dismiss listener then
        // nulls optionsPopupWindow.
        if (optionsPopupWindow != null && optionsPopupWindow.isShowing()) {
            optionsPopupWindow.dismiss();
        }
    }
}
