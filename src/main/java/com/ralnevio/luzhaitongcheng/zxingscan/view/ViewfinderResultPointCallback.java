/*
 * Passes each candidate point that ZXing reports while decoding to the viewfinder view, which
 * keeps only the latest one.
 */
package com.ralnevio.luzhaitongcheng.zxingscan.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * 监听目标点的变化
 */
public final class ViewfinderResultPointCallback implements ResultPointCallback {

  private final ViewfinderView viewfinderView;

  public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
      this.viewfinderView = viewfinderView;
  }

  public void foundPossibleResultPoint(ResultPoint point) {
      viewfinderView.addPossibleResultPoint(point);
  }

}
