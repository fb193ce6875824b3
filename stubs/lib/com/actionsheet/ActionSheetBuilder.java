// Stand-in for the action-sheet widget (com.actionsheet.ActionSheetBuilder), written for this
// project: a dialog at the bottom of the screen with one row per choice added; tapping a row
// closes the sheet and calls that row's listener with its index.
package com.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionSheetBuilder {

    public enum ActionSheetColor {
        Blue(Color.rgb(0x03, 0x7B, 0xFF));

        private final int color;

        ActionSheetColor(int color) {
            this.color = color;
        }
    }

    public interface ActionSheetListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout rows;

    public ActionSheetBuilder(Context context) {
        this.context = context;
    }

    public ActionSheetBuilder create() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(Color.WHITE);
        dialog.setContentView(rows);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public ActionSheetBuilder setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetBuilder addActionSheet(String title, ActionSheetColor color, final ActionSheetListener listener) {
        final int which = rows.getChildCount();
        TextView row = new TextView(context);
        row.setText(title);
        row.setTextColor(color.color);
        row.setTextSize(18);
        row.setGravity(Gravity.CENTER);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void show() {
        dialog.show();
    }
}
