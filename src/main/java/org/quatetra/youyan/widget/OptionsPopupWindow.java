/*
 * Shows a full-width popup with a title, submit and cancel buttons, and a WheelOptions picker of
 * up to three linked wheels. Callers fill the wheels through one of the setPicker overloads, may
 * set starting positions, units and cyclic scrolling, and register an OnOptionsSelectListener.
 * Both buttons share one click handler that tells them apart by their String view tags. Submit
 * passes the three current wheel indices to the listener, and either button dismisses the popup.
 */
package org.quatetra.youyan.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pickerview.util.ScreenInfo;
import com.pickerview.view.WheelOptions;

import java.util.ArrayList;
import java.util.List;

import org.quatetra.youyan.R;

public class OptionsPopupWindow extends PopupWindow implements View.OnClickListener {
    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";

    private View rootView; // 总的布局

    private TextView tv_title;

    private View btnSubmit, btnCancel;


    private OnOptionsSelectListener optionsSelectListener;

    WheelOptions wheelOptions;

    /**
     * A value owned by the caller and kept with the popup; nothing in this class reads it.
     */
    Object tag;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public interface OnOptionsSelectListener {
        /**
         * Receives the current index of the first, second and third wheel, in that order.
         */
        public void onOptionsSelect(int options1, int option2, int options3);
    }

    public OptionsPopupWindow(Context context) {
        super(context);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Setting a background here, together with setOutsideTouchable, lets a touch outside the
        // content dismiss the popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);

        this.setAnimationStyle(R.style.Window_Right2Left_Animation);

        rootView = LayoutInflater.from(context).inflate(R.layout.window_options, null);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);

        btnSubmit = rootView.findViewById(R.id.bt_submit);
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel = rootView.findViewById(R.id.bt_cancel);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        View view_option = rootView.findViewById(R.id.optionspicker);
        // The context must be an Activity, because ScreenInfo is built from it; the screen height
        // it reports is passed on to the wheels.
        ScreenInfo config = new ScreenInfo((Activity) context);
        wheelOptions = new WheelOptions(view_option);
        wheelOptions.screenHeight = config.getHeight();

        this.setContentView(rootView);
    }

    /*
     * 设置条件选择器
     */
    public void setPicker(List<String> optionsItems) {
        // Single-wheel form: the second and third wheels get no items, and linked handling is off.
        wheelOptions.setPicker(optionsItems, null, null, false);
    }

    /*
    *设置联动选择器
    */
    public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items, boolean isFirstClickHandle) {
        wheelOptions.setPicker(options1Items, options2Items, null, isFirstClickHandle);
    }

    public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items, ArrayList<ArrayList<ArrayList<String>>> options3Items, boolean isFirstClickHandle) {
        wheelOptions.setPicker(options1Items, options2Items, options3Items, isFirstClickHandle);
    }

    /*
     * 设置选中的item位置
     */
    public void setSelectOptions(int option1) {
        // Any wheel whose index is not given starts at 0.
        wheelOptions.setCurrentItems(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        wheelOptions.setCurrentItems(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wheelOptions.setCurrentItems(option1, option2, option3);
    }

    /*
     * 设置选项的单位
     */
    public void setLabels(String label1) {
        wheelOptions.setLabels(label1, null, null);
    }

    public void setLabels(String label1, String label2) {
        wheelOptions.setLabels(label1, label2, null);
    }

    public void setLabels(String label1, String label2, String label3) {
        wheelOptions.setLabels(label1, label2, label3);
    }

    /*
     * 设置是否循环滚动
     */
    public void setCyclic(boolean cyclic) {
        wheelOptions.setCyclic(cyclic);
    }

    @Override
    public void onClick(View v) {
        // The tag is cast to String, so only views tagged like the two buttons may use this
        // handler. Any tag other than cancel counts as submit.
        String tag = (String) v.getTag();
        if (tag.equals(TAG_CANCEL)) {
            dismiss();
            return;
        } else {
            if (optionsSelectListener != null) {
                // Indexes 0 to 2 are read, so getCurrentItems must return one entry for each of
                // the three wheels.
                int[] optionsCurrentItems = wheelOptions.getCurrentItems();
                optionsSelectListener.onOptionsSelect(optionsCurrentItems[0], optionsCurrentItems[1], optionsCurrentItems[2]);
            }
            dismiss();
            return;
        }
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

}
