/*
 * Shows a full-screen dialog whose two text views and two buttons (tv_user, tv_privacy, bt_pass,
 * bt_no_pass) all report clicks to the one listener the caller passes. The caller must tell the
 * clicks apart by view id. The window is made transparent and stretched to the parent's size, so
 * the inflated layout alone sets what is drawn.
 */
package com.welvavo.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.welvavo.app.R;

public class AgreementDialog extends Dialog {
    public AgreementDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.fullDialog);
        init(context,listener);
    }
    private void init(Context context, View.OnClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout,null);
        Window window = getWindow();
        window.setContentView(view);
        TextView tvUser = view.findViewById(R.id.tv_user);
        TextView tvPrivacy = view.findViewById(R.id.tv_privacy);
        Button btnPass = view.findViewById(R.id.bt_pass);
        Button btnNoPass = view.findViewById(R.id.bt_no_pass);

        tvUser.setOnClickListener(listener);
        tvPrivacy.setOnClickListener(listener);
        btnPass.setOnClickListener(listener);
        btnNoPass.setOnClickListener(listener);

        // A transparent window background lets the layout's own background show instead of the
        // theme's window background.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }
}
