/*
 * Ends the app by killing its own process, using the pid of the process it runs in.
 */
package com.data.api;

import android.os.Process;

class KillProcessRunnable implements Runnable {
   final HeartActivity heartActivity;

   KillProcessRunnable(HeartActivity heartActivity) {
      this.heartActivity = heartActivity;
   }

   public void run() {
      Process.killProcess(Process.myPid());
   }
}
