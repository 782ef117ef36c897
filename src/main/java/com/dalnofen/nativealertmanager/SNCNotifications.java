/*
 * Schedules, shows and cancels local notifications for a Unity game. scheduleNotification packs
 * the texts, count and region flag into extras of a broadcast intent aimed at SNCReceiver, sets a
 * wake-up alarm for now plus the delay, and returns the request code. createNotification reads the
 * same extra keys back from an intent and posts the notification. cancelNotification needs that
 * returned request code to rebuild a matching pending intent and cancel the alarm. Every
 * notification, shown or cancelled, uses one fixed notification id, so a new one replaces the
 * last.
 */
package com.dalnofen.nativealertmanager;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.nexon.dominations.DomAsiaLauncher;
import com.nexon.dominations.DomLauncher;
import com.unity3d.player.UnityPlayer;

import java.util.Calendar;

public class SNCNotifications
{
  private static SNCNotifications m_instance;
  /**
   * Never changed, so every posted notification uses id 1 and replaces the one before it.
   */
  private int m_notificationID = 1;
  private class NotifInfo {
    public String title;
    public String subtitle;
    public String tickerText;
    
  };

  /**
   * Returns null when Unity has no current activity; createNotification checks for this before
   * building anything.
   */
  private Context GetContext() {
    if (UnityPlayer.currentActivity == null)
      return null;
    return UnityPlayer.currentActivity.getApplicationContext();
  }
  
  private SNCNotifications() {}

  public static SNCNotifications getInstance() {
    if (m_instance == null) {
      m_instance = new SNCNotifications();
    }

    return m_instance;
  }

  /**
   * The notification cancelled is always the fixed id, whatever requestID is passed; requestID
   * only selects which alarm to cancel.
   */
  public void cancelNotification(int requestID) {
    NotificationManager nm = (NotificationManager)GetContext().getSystemService(Context.NOTIFICATION_SERVICE);
    nm.cancel(m_notificationID);
    
    // To match the scheduled alarm this must target the same receiver class with the same request
    // code; intent extras take no part in pending-intent matching.
    Intent in = new Intent(GetContext(),SNCReceiver.class);

    PendingIntent pi = PendingIntent.getBroadcast(GetContext(), requestID, in, 1073741826);
    AlarmManager am = (AlarmManager)GetContext().getSystemService(Context.ALARM_SERVICE);
    am.cancel(pi);
  }

  public void createNotification(Intent in) {
    String title = in.getExtras().getString("title");
    String subtitle = in.getExtras().getString("subtitle");
    String tickerText = in.getExtras().getString("tickerText");
    String bigMessage = in.getExtras().getString("bigMessage");
    int numberToShow = in.getExtras().getInt("number");
    // An isAsia of 1 selects DomAsiaLauncher; any other value, including 0 when the extra is
    // absent, selects DomLauncher.
    int isAsia = in.getExtras().getInt("isAsia");
    
    if (GetContext() != null) {


      Intent i;
      if (isAsia == 1) {
          i = new Intent(GetContext(), DomAsiaLauncher.class);
      }
      else {
          i = new Intent(GetContext(), DomLauncher.class);
      }

      i.setAction(Intent.ACTION_MAIN);
      i.addCategory(Intent.CATEGORY_LAUNCHER);
      PendingIntent contentIntent = PendingIntent.getActivity(GetContext(), 0, i, 0);
      
      // Finds the drawable named small_icon by name at runtime; getIdentifier yields 0 if the app
      // has no such resource.
      int resID = GetContext().getResources().getIdentifier("small_icon", "drawable", GetContext().getPackageName());
    
      Notification n;
      // Only a count above 1 adds the number and the expanded big text; a count of 0 or 1 shows
      // just title, subtitle and ticker.
      if (numberToShow > 1) {
          n  = new Notification.Builder(GetContext())
                  .setContentIntent(contentIntent)
                  .setContentTitle(title)
                  .setContentText(subtitle)
                  .setSmallIcon(resID)
                  .setNumber(numberToShow)
                  .setTicker(tickerText)
                  .setStyle(new Notification.BigTextStyle().bigText(bigMessage))
                  .build();
      }
      else {
          n  = new Notification.Builder(GetContext())
                  .setContentIntent(contentIntent)
                  .setContentTitle(title)
                  .setContentText(subtitle)
                  .setTicker(tickerText)
                  .setSmallIcon(resID)
                  .build();
      }
      
      NotificationManager nm = (NotificationManager)GetContext().getSystemService(Context.NOTIFICATION_SERVICE);
      nm.notify(m_notificationID, n);
    }
  }

  public int scheduleNotification(int delay, String title, String subtitle, String tickerText, String bigMessage, int number, int isAsia)
  {
    Intent in = new Intent(GetContext(),SNCReceiver.class);
    in.putExtra("title", title);
    in.putExtra("subtitle", subtitle);
    in.putExtra("tickerText",tickerText);
    in.putExtra("bigMessage", bigMessage);
    in.putExtra("number", number);
    in.putExtra("isAsia", isAsia);

    Calendar cal = Calendar.getInstance();
    // delay is in seconds, so a delay of 3600 fires one hour after this call.
    cal.add(Calendar.SECOND, delay);

    long time = cal.getTimeInMillis();

    // The truncated fire time doubles as the request code used later to cancel the alarm.
    int requestID = (int)time;

    // Two schedules that land on the same millisecond get the same request code and so build
    // matching pending intents.
    PendingIntent pi = PendingIntent.getBroadcast(GetContext(), requestID, in, 1073741826);
    AlarmManager am = (AlarmManager)GetContext().getSystemService(Context.ALARM_SERVICE);
    // RTC_WAKEUP takes wall-clock milliseconds and wakes the device when the alarm fires.
    am.set(AlarmManager.RTC_WAKEUP, time, pi);

    // The caller must keep this value to pass to cancelNotification later.
    return requestID;
  }
}
