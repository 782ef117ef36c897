/*
 * Shows user feedback: a long toast delayed by two seconds, or a modal alert that prefixes the
 * message as a network error.
 */
package com.selvevik.game.api.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.Toast;

public class ToastUtil {



    public static void ShowToast(Context context, String str) {
        Toast toast = Toast.makeText(context, str, Toast.LENGTH_LONG);
        toast.setText(str);
        // new Handler() binds to the calling thread's Looper, so this must be called from a Looper
        // thread such as the main thread.
        new Handler().postDelayed(toast::show, 2000);
    }


    public static void showSystemAlert(Context context, String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("系统提示");
        // Every message is shown as a network connection error, whatever msg says.
        builder.setMessage("网络连接异常msg:" + msg);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }



}
