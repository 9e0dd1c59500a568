/*
 * Finishes one given activity when a dialog is cancelled, when a dialog button is clicked, or when
 * run as a Runnable; all three paths go through run().
 */
package com.ralnevio.luzhaitongcheng.zxingscan.decoding;

import android.app.Activity;
import android.content.DialogInterface;

/** 关闭指定的Activity*/
public final class FinishListener
    implements DialogInterface.OnClickListener,
               DialogInterface.OnCancelListener,
               Runnable {

  private final Activity activityToFinish;

  public FinishListener(Activity activityToFinish) {
    this.activityToFinish = activityToFinish;
  }

  public void onCancel(DialogInterface dialogInterface) {
    run();
  }

  /**
   * The button index is ignored, so every button finishes the activity.
   */
  public void onClick(DialogInterface dialogInterface, int i) {
    run();
  }

  public void run() {
    activityToFinish.finish();
  }

}
