// Stand-in for com.yarolegovich:lovelydialog (not served here): an info dialog whose top, in the given
// colour, holds the icon and the title, with the message below and an OK button.
package com.yarolegovich.lovelydialog;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

public class LovelyInfoDialog {
    private final Context context;
    private final TextView top;
    private CharSequence message;

    public LovelyInfoDialog(Context context) {
        this.context = context;
        top = new TextView(context);
        top.setPadding(48, 48, 48, 48);
        top.setCompoundDrawablePadding(24);
        top.setTextColor(Color.WHITE);
    }

    public LovelyInfoDialog setTopColorRes(int colorRes) {
        top.setBackgroundColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    public LovelyInfoDialog setIcon(int iconRes) {
        top.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        return this;
    }

    public LovelyInfoDialog setTitle(int titleRes) {
        top.setText(titleRes);
        return this;
    }

    public LovelyInfoDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public void show() {
        new AlertDialog.Builder(context).setCustomTitle(top).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
