/*
 * Holds the pay server hosts, read once from GameConfig when this class is first loaded.
 */
package pay.core;

import app.center.event.GameConfig;

public class ServerConfig {

    // 正式服务器
    public static String prodHost = GameConfig.getPayHost();

    // 开发联调环境
    public static String devHost = GameConfig.getPayDevHost();

}
