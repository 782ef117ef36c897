/*
 * Shows a full-screen prompt with a message and two buttons, taking the message text from the
 * "msg" extra of the launching intent. One button opens a login activity named by class string and
 * passes it a "flag" extra of "game_time_limit". The other button finishes this activity and kills
 * the app's process. Views are looked up by resource name at runtime.
 */
package com.data.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class RegistActivity extends Activity implements View.OnClickListener {
    public String Msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int my_showdialog_layout = getResources().getIdentifier("tsi_showdialog_layout", "layout",
                getPackageName());
        setContentView(my_showdialog_layout);
        this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // getExtras returns null when no extras were set, so the launching intent must carry the
        // "msg" extra.
        Msg = getIntent().getExtras().getString("msg");
        initView();
    }

    private void initView() {
        Button btn_regist = (Button) findViewById(getResources().getIdentifier("bt_regist", "id",
                getPackageName()));
        Button btn_logout = (Button) findViewById(getResources().getIdentifier("bt_logout", "id",
                getPackageName()));
        TextView tv_registmsg = (TextView) findViewById(getResources().getIdentifier("tv_registmsg",
                "id", getPackageName()));
        tv_registmsg.setText(Msg);
        btn_regist.setOnClickListener(this);
        btn_logout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each button is identified by looking up its ID by name again, using the same names as in
        // initView.
        int vid = v.getId();
        if (vid == getResources()
                .getIdentifier("bt_regist", "id", getPackageName())) {
            Intent intent = new Intent();
            // The target is named only by a class string, so the activity must exist and be
            // declared in the manifest, or startActivity throws.
            intent.setClassName(this,
                    "com.galrara.sdk.game.activity.LoginActivity");
            Bundle bundle = new Bundle();
            bundle.putString("flag", "game_time_limit");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (vid == getResources().getIdentifier("bt_logout",
                "id", getPackageName())) {
            // Finishing and then killing the process ends the whole app, not only this screen.
            finish();
            Process.killProcess(Process.myPid());
        }
    }
}
