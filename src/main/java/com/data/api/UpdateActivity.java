/*
 * Shows an update prompt whose text and target come from the starting Intent. onCreate reads the
 * extras with initData, then binds the two buttons and the text with initView. Confirm opens a
 * download URL in a browser, or an app link by its scheme, falling back to a store link when
 * nothing handles the scheme. Dismiss and back close the screen unless the update is forced; when
 * it is forced, a toast asks the user to finish updating.
 */
package com.data.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.data.api.utils.LogUtils;
import com.selvevik.game.api.util.ToastUtil;

import java.util.List;

public class UpdateActivity extends Activity implements View.OnClickListener{
        /**
         * These fields hold the Intent extras; url is set only for the http way, and scheme and
         * store only for any other way.
         */
        private String url = "";
        private boolean force = false;
        private String way = "";
        private String scheme = "";
        private String store = "";
        private String intro = "";
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The title feature must be requested before setContentView.
            super.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background and the match-parent layout below let the
            // tsi_dlg_update layout draw its own look over a see-through window.
            super.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            super.onCreate(savedInstanceState);
            int layout = super.getResources().getIdentifier("tsi_dlg_update", "layout", super.getPackageName());
            super.setContentView(layout);
            super.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            initData();
            initView();
        }

        private void initData() {
            this.force = super.getIntent().getBooleanExtra("force",false);
            this.way = super.getIntent().getStringExtra("down_way");
            this.intro = super.getIntent().getStringExtra("intro");
            // A down_way of "http" picks the browser path, and any other value picks the scheme
            // and store path. The extra must be present, because equals is called on it.
            if (this.way.equals("http")){
                this.url = super.getIntent().getStringExtra("url");
            }else{
                this.scheme = super.getIntent().getStringExtra("scheme");
                this.store = super.getIntent().getStringExtra("store");
            }
        }

        private void initView() {
            Button bt_confirm = (Button)this.findViewById(this.getResources().getIdentifier("bt_upconfirm","id",this.getPackageName()));
            Button bt_dismiss = (Button)this.findViewById(this.getResources().getIdentifier("bt_updismiss","id",this.getPackageName()));
            bt_dismiss.setOnClickListener(this);
            bt_confirm.setOnClickListener(this);
            TextView tv_update = (TextView)this.findViewById(this.getResources().getIdentifier("tv_update","id",this.getPackageName()));
            tv_update.setText(intro);
        }
        @SuppressLint({"NewApi", "ObsoleteSdkInt"})
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK){
                // When the update is forced, back only shows the reminder toast and the screen
                // stays open.
                if (this.force){
                    ToastUtil.ShowToast(this,"此次游戏更新为强制更新，请完成后进入游戏");
                }else{
                    this.finish();
                }
            }
            return false;
        }

        @SuppressLint({"NewApi", "ObsoleteSdkInt"})
        @Override
        public void onClick(View v) {
            int vid = v.getId();
            // Ids are resolved by name on each click and compared with the clicked view's id,
            // since no R constants are used.
            if (vid == this.getResources().getIdentifier("bt_upconfirm","id",this.getPackageName())){
                if (this.way.equals("http")){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    this.startActivity(intent);
                }else{
                    PackageManager packageManager = this.getPackageManager();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK lets the link open in the target app's own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(scheme));
                    // queryIntentActivities with the scheme URI tells whether any installed app
                    // can handle the link. If the list is empty, the same Intent is pointed at the
                    // store URI, with its action and flags unchanged.
                    List<ResolveInfo> appInfos = packageManager.queryIntentActivities(intent, 0);
                    if (appInfos.isEmpty()){
                        intent.setData(Uri.parse(store));
                    }else{
                        LogUtils.d("安装了客户端,直接启动客户端");
                    }
                    this.startActivity(intent);
                }
            }else if (vid == this.getResources().getIdentifier("bt_updismiss","id",this.getPackageName())){
                if (this.force){
                    ToastUtil.ShowToast(this,"此次游戏更新为强制更新，请完成后进入游戏");
                }else{
                    this.finish();
                }
            }
        }
    }
