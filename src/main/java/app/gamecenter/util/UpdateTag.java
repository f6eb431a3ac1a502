/*
 * Holds the log tag "UpdateMgr" behind a shared instance and a getter.
 */
package app.gamecenter.util;

/**
 * 「标签」
 */
public final class UpdateTag {
  public static final UpdateTag instance = new UpdateTag();
  public static final String TAG = "UpdateMgr";

  public final String getTag() {
    return TAG;
  }
}
