package pay.core;

public class ServerConfig {

    // 正式服务器
    public static String prodHost = "https://pay.example";

    // 开发联调环境
    public static String devHost = "http://10.0.2.70:11771";

}
