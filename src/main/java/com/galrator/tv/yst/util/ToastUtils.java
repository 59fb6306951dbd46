/*
 * Shows a toast-like message in a styled Dialog that closes itself. The constructor builds the
 * dialog and finds its text view, makeText sets the text and duration, and show displays the
 * dialog and posts a dismiss after duration milliseconds. Failures at any step are printed and
 * swallowed rather than thrown.
 */
package com.galrator.tv.yst.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.TextView;

import com.vallevan.lib.LayoutIds;
import com.vallevan.lib.LibViewIds;
import com.vallevan.lib.StyleIds;

public class ToastUtils {

    /**
     * Durations are in milliseconds and are passed to postDelayed.
     */
    public final static int LENGTH_SHORT = 1500;
    public final static int LENGTH_LONG = 3000;

    private int duration;
    private Dialog dialog;
    private Handler handler;
    private Context context;



    private TextView messageView;

    public ToastUtils(Context context){
        try{
            this.context = context;
            // The Handler binds to the constructing thread's Looper, so the later dismiss runs on
            // that thread.
            handler = new Handler();
            dialog = new Dialog(this.context, StyleIds.toastDialog);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            dialog.setContentView(LayoutIds.toastLayout);
            messageView = (TextView) dialog.findViewById(LibViewIds.toastMessage);

        }catch (Exception e){
            e.printStackTrace();
        }

    }
    public static ToastUtils makeText(Context context, CharSequence content, int duration){
        ToastUtils result = new ToastUtils(context);
        try{
            result.duration = duration;
            // If construction failed, messageView is null; the resulting NullPointerException is
            // caught here, leaving a toast with no text.
            result.messageView.setText(content);
        }catch (Exception e){
            e.printStackTrace();
        }

        return result;
    }


    public static ToastUtils makeText(Context context, int resId, int duration){
        // A missing resource leaves the text empty instead of failing.
        String content = "";
        try {
            content = context.getResources().getString(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return makeText(context, content, duration);
    }


    public void show(){
        try{
            dialog.show();
            // A toast built by the constructor alone keeps duration 0, so its dismiss is posted
            // with no delay.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try{
                        // The check skips dismissal when the dialog is no longer showing.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            },duration);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
