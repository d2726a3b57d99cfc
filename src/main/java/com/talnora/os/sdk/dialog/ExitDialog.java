/*
 * Shows a centered, dimmed exit dialog with two action buttons and a close button, looking up its
 * layout and view IDs by name at runtime. The setters only store the button listeners, and
 * onCreate attaches them, so they must be set before show() first creates the dialog. Back key
 * presses go to the listener held by ExitUtils, not to one passed in here.
 */
package com.talnora.os.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.talnora.core.tools.EfunResourceUtil;

public class ExitDialog extends Dialog {

    /**
     * Used to resolve resource IDs by name.
     */
    private Context mContext = null;

    private ImageButton btn01, btn02, btnClose;

    private View.OnClickListener listener01, listener02;

    public ExitDialog(Context context) {
        // The style is resolved by name. The window is dimmed at half strength behind the dialog
        // and centered.
        super(context, EfunResourceUtil.findStyleIdByName(context, "dialog"));
        mContext = context;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.5F;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId("efun_dialog_exit"));
        btn01 = (ImageButton) findViewById(getViewId("dialog_exit_btn01"));
        btn02 = (ImageButton) findViewById(getViewId("dialog_exit_btn02"));
        btnClose = (ImageButton) findViewById(getViewId("dialog_exit_close"));
        // If a setter was not called, the listener is null and that button does nothing.
        btn01.setOnClickListener(listener01);
        btn02.setOnClickListener(listener02);
        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Close only dismisses the dialog; it calls no ExitClickListener method.
                ExitDialog.this.dismiss();
            }
        });
       
    }

    /**
     * Only stores the listener. It takes effect when onCreate runs, so a call made after the
     * dialog was first shown does not change the button.
     */
    public ExitDialog setLeftBtnClickListener(View.OnClickListener l) {
        listener01 = l;
        return this;
    }

    public ExitDialog setRightBtnClickListener(View.OnClickListener l) {
        listener02 = l;
        return this;
    }

    private int getViewId(String veiwIdName) {
        return EfunResourceUtil.findViewIdByName(mContext, veiwIdName);
    }

    private int getLayoutId(String layoutIdName) {
        return EfunResourceUtil.findLayoutIdByName(mContext, layoutIdName);
    }
    
    long firstTime ;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, the listener comes from ExitUtils. If one is set, the dialog is dismissed and
        // OnKeyBack fires; either way, the key still goes on to the default handling.
        if(keyCode ==KeyEvent.KEYCODE_BACK){
            ExitClickListener mOnExitClickListener = ExitUtils.getInstance().getmOnExitClickListener();
            if (mOnExitClickListener != null) {
                this.dismiss();
                mOnExitClickListener.OnKeyBack();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
