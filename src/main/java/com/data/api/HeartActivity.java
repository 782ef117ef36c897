/*
 * Shows a full-screen message passed in the msg extra and offers one button that ends the app: it
 * finishes the activity and, two seconds later, kills the process through KillProcessRunnable. The
 * back key is swallowed, so that button is the only way out. The layout and view ids are looked up
 * by name in the host package at runtime.
 */
package com.data.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class HeartActivity extends Activity implements View.OnClickListener {
   public String Msg;

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      int layout = this.getResources().getIdentifier("heart_dialog", "layout", this.getPackageName());
      this.setContentView(layout);
      this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      // Assumes the starting intent carries extras; without them getExtras returns null and this
      // line throws.
      this.Msg = this.getIntent().getExtras().getString("msg");
      this.initView();
   }

   private void initView() {
      Button btn_logout = (Button)this.findViewById(this.getResources().getIdentifier("bt_logout", "id", this.getPackageName()));
      TextView tv_registmsg = (TextView)this.findViewById(this.getResources().getIdentifier("tv_registmsg", "id", this.getPackageName()));
      tv_registmsg.setText(this.Msg);
      btn_logout.setOnClickListener(this);
   }

   public void onClick(View v) {
      if (v.getId() == this.getResources().getIdentifier("bt_logout", "id", this.getPackageName())) {
         this.finish();
         (new Handler()).postDelayed(new KillProcessRunnable(this), 2000);
      }

   }

   public void onBackPressed() {
   }
}
