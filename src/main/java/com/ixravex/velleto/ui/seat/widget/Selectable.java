package com.ixravex.velleto.ui.seat.widget;

/**
 * Implemented by items that report whether the user may select them.
 */
public interface Selectable {

  /**
   * 是否可选择
   *
   * @return 是否可选择
   */
  boolean canSelect();
}
