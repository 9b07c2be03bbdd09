package cn.rongcloud.searchx.common;

/**
 * Back handling for search screens; existing method docs describe consume versus pass-on
 * semantics.
 */
public interface OnBackPressedListener {

  /**
   * Handles a back press and may consume it.
   *
   * @see #onBackClick()
   * @return If the event is consumed, return true
   */
  boolean onBackPressed();

  /**
   * Handles a back click without consuming it, so it is passed on to the next listener.
   *
   * @see #onBackPressed()
   * @return false
   */
  boolean onBackClick();
}
