/*
 * Shows native Android alert dialogs for Unity callers and lets them be dismissed by id. Every
 * static entry point goes through the lazily created singleton into one builder method, passing
 * null for the title, message or buttons it leaves out. The builder method gives each call a
 * rising id and posts dialog construction to the UI thread. It records the shown dialog in a
 * shared id-to-dialog map, guarded by synchronizing on that map. Button presses and cancels send
 * the id back to a Unity object and drop the map entry, and dismissing by id removes it too.
 */
package com.dalnofen.nativealertmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.SparseArray;

import com.unity3d.player.UnityPlayer;

public class NativeAlertManager {
  /**
   * Compared against the message and second button so that an empty string counts as absent, just
   * like null.
   */
  private static final String EMPTY_STRING = "";

  private static NativeAlertManager _instance;
  /**
   * Static, but created in the private constructor, so it exists only after getInstance has run;
   * each static entry point calls getInstance first.
   */
  private static SparseArray<AlertDialog> _dialogs;

  /**
   * Incremented before use, so the first dialog gets id 1, the next 2, and so on.
   */
  private int _id = 0;

  private NativeAlertManager() {
    _dialogs = new SparseArray<AlertDialog>();
  }

  public static void DismissDialogue(int id) {
    getInstance()._dismissDialogue(id);
  }
  
  public static int ShowAlert(String title) {
    return getInstance()._showAlertWithMsgAndTwoBtns(title, null, null, null);
  }

  public static int ShowAlertWithBtn(String title, String btn1) {
    return getInstance()._showAlertWithMsgAndTwoBtns(title, null, btn1, null);
  }
  
  public static int ShowAlertWithMsg(String title, String message) {
    return getInstance()._showAlertWithMsgAndTwoBtns(title, message, null, null);
  }
  
  public static int ShowAlertWithMsgAndBtn(String title, String message, String btn1) {
    return getInstance()._showAlertWithMsgAndTwoBtns(title, message, btn1, null);
  }
  
  public static int ShowAlertWithMsgAndTwoBtns(String title, String message, String btn1, String btn2) {
    return getInstance()._showAlertWithMsgAndTwoBtns(title, message, btn1, btn2);
  }
  
  public static int ShowAlertWithTwoBtns(String title, String btn1, String btn2) {
    return getInstance()._showAlertWithMsgAndTwoBtns(title, null, btn1, btn2);
  }
  
  
  public static NativeAlertManager getInstance() {
    if (_instance == null) {
      _instance = new NativeAlertManager();
    }
    return _instance;
  }
  
  /**
   * Dismisses and forgets the dialog with this id; an unknown id, or one already removed by a
   * button or cancel, does nothing. The entry is added only once the UI-thread runnable has shown
   * the dialog, so a dismiss that arrives before that finds nothing.
   */
  public void _dismissDialogue(int id) {
    
    synchronized (_dialogs) {
      AlertDialog dialogue = _dialogs.get(id);
      if (dialogue != null) {
        dialogue.dismiss();
        
        _dialogs.remove(id);
      }
    }
  }
  
  // Shows the dialog on the UI thread and returns its id; button presses are reported back to Unity.
  public int _showAlertWithMsgAndTwoBtns(String title, String message, String btn1, String btn2) {
    _id++;
    // Copied into a final local so the runnable and listeners keep this dialog's id while later
    // calls keep changing the field.
    final int id = _id;
    Activity activity = UnityPlayer.currentActivity;
    
    // The runnable runs on the UI thread and the method returns the id without waiting for the
    // dialog to appear.
    activity.runOnUiThread (new Runnable() {
      public void run() {
        activity.setTheme(android.R.style.Theme_Holo);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        
        if (message != null && !message.equals(EMPTY_STRING)) {
          builder.setMessage(message);
        }
        
        if (btn1 != null || btn1 != EMPTY_STRING) {
          DialogInterface.OnClickListener btn1Listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
              UnityPlayer.UnitySendMessage("NativeAlertManager", "OnBtn1Press", String.valueOf(id));
              synchronized (_dialogs) { _dialogs.delete(id); }
            }
          };
          
          builder.setPositiveButton(btn1, btn1Listener);
          
          // Cancelling the dialog is reported to Unity as OnBtn1Press, so callers see it as a
          // press of the first button.
          builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                      public void onCancel(DialogInterface dialog) {
                                        UnityPlayer.UnitySendMessage("NativeAlertManager", "OnBtn1Press", String.valueOf(id));
                                        synchronized (_dialogs) { _dialogs.delete(id); }
                                      }
                                      });
        }
        
        // The second button is added only for a non-null, non-empty label; otherwise the dialog
        // has at most one button.
        if (btn2 != null && !btn2.equals(EMPTY_STRING)) {
          DialogInterface.OnClickListener btn2Listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int whichButton) {
              UnityPlayer.UnitySendMessage("NativeAlertManager", "OnBtn2Press", String.valueOf(id));
              synchronized (_dialogs) { _dialogs.delete(id); }
            }
          };
          
          builder.setNegativeButton(btn2, btn2Listener);
        }
        
        // The dialog is stored only after show() has displayed it, under the same id that is sent
        // in the Unity messages.
        AlertDialog dialogue = builder.show();
        synchronized (_dialogs) { _dialogs.put(id, dialogue); }
      }
         
    } );
    
    return id;
  }
}
