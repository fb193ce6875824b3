/*
 * Builds a popup listing check results as coloured text views inside the ll_content container. The
 * container is assigned only in onCreateView, so the methods that add views depend on that having
 * run. The constructor resets the host window's alpha to fully opaque and sets the popup height to
 * half the window's decor view. Titles are always inserted at the top, and result items are
 * appended in list order. The "next" button dismisses the popup.
 */
package org.quatetra.youyan.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.bean.CheckReport;
import org.quatetra.youyan.bean.CheckResultItem;

public class ResultPopupWindow extends APopupWindow {
    private LinearLayout ll_content;

    public ResultPopupWindow(Context context) {
        super(context);
        // mContext must be an Activity here; any other context fails this cast.
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1f;
        window.setAttributes(lp);
        // Example: a decor view 1920 px tall gives a 960 px popup. If the decor view has not been
        // laid out yet, the height is 0.
        setHeight(window.getDecorView().getHeight() / 2);
    }

    public void setResultItems(List<CheckResultItem> items) {
        if (items != null) {
            // Each item adds a name view (15sp, small-title colour) and a description view (15sp,
            // black). Items are appended after existing children, so a second call adds them
            // again. A null list adds nothing.
            for (int i = 0; i < items.size(); i++) {
                CheckResultItem item = items.get(i);
                TextView textView_name = new TextView(mContext);
                textView_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView_name.setTextColor(ContextCompat.getColor(mContext, R.color.check_small_title));
                textView_name.setText(item.getName());
                ll_content.addView(textView_name);

                TextView textView_desc = new TextView(mContext);
                textView_desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView_desc.setTextColor(ContextCompat.getColor(mContext, android.R.color.black));
                textView_desc.setText(item.getDesc());
                ll_content.addView(textView_desc);
            }
        }
    }

    public void setResultTitle(String s) {
        TextView text_title = new TextView(mContext);
        text_title.setText(s);
        text_title.setTextColor(ContextCompat.getColor(mContext, R.color.check_big_title));
        text_title.getPaint().setFakeBoldText(true);
        text_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Inserted at index 0, so the title sits above the items whatever the call order; a later
        // title goes above an earlier one.
        ll_content.addView(text_title, 0);
    }

    /**
     * No colour or bold is set here, so the spans in the title and the default TextView style
     * decide its look.
     */
    public void setResultTitle(SpannableString title) {
        TextView t = new TextView(mContext);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        t.setText(title);
        ll_content.addView(t, 0);
    }

    public void setData(CheckReport entity) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View v = View.inflate(mContext, R.layout.dialog_checkresult, null);
        ll_content = (LinearLayout) v.findViewById(R.id.ll_content);
        v.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return v;
    }

}
