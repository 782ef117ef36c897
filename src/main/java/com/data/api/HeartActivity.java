package com.data.api;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class HeartActivity extends Activity implements View.OnClickListener {
   public String Msg;

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      int layout = this.getResources().getIdentifier("heart_dialog", "layout", this.getPackageName());
      this.setContentView(layout);
      this.getWindow().setLayout(-1, -1);
      this.getWindow().setFlags(1024, 1024);
      Bundle bundle = this.getIntent().getExtras();
      this.Msg = bundle.getString("msg");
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
         int delayTime = 2000;
         (new Handler()).postDelayed(new KillProcessRunnable(this), (long)delayTime);
      }

   }

   public void onBackPressed() {
   }
}
