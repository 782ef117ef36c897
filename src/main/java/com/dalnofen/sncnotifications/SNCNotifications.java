package com.dalnofen.sncnotifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

/**
 * Keeps one notification whose text grows with each message until cancelNotification clears it.
 */
public class SNCNotifications
{
  private static SNCNotifications m_instance;
  private int m_notificationID= 1;
  private String m_message = "";

  private SNCNotifications() {}

  public static SNCNotifications getInstance() {
    if (m_instance == null) {
      m_instance = new SNCNotifications();
    }

    return m_instance;
  }

  private Context m_context() {
   return UnityPlayer.currentActivity.getBaseContext();
  }

  public void cancelNotification() {
    NotificationManager nm = (NotificationManager)m_context().getSystemService(Context.NOTIFICATION_SERVICE);
    nm.cancel(m_notificationID);
    // Resetting to the literal keeps the != "" check below treating the next message as the first.
    m_message = "";
  }

  // Appends the message to the pending text and shows it all in a single notification.
  public void scheduleNotification(long time,  String title, String message, String tickerText) {
    Intent i = new Intent(this.m_context(), SNCNotifications.class);
    PendingIntent contentIntent = PendingIntent.getActivity(this.m_context(), 0, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

    if (m_message != "")
      m_message += "\n";
    m_message += message;

    // setWhen only sets the time shown; the notification is posted straight away.
    Notification n  = new Notification.Builder(this.m_context())
    .setContentIntent(contentIntent)
    .setContentTitle(title)
    .setContentText(m_message)
    .setTicker(tickerText)
    .setWhen(time)
    .build();

    NotificationManager nm = (NotificationManager)m_context().getSystemService(Context.NOTIFICATION_SERVICE);
    nm.notify(m_notificationID,n);
  }
}
