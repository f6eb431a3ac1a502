package app.config;

/**
 * Internal config keys.
 */
public class AppKeys {
  //Manifest Appkey name
  public static String appKeyMetaName = "IGG_APPKEY";

  //Manifest AppId name
  public static String appIdMetaName = "IGG_APPID";

  /**
   * Gates the error logging in AppInfoUtils.
   */
  public static boolean debug;
}
