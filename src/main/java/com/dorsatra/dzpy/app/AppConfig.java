/*
 * Holds the server selection, overwritten by PinApplication.onCreate at startup.
 */
package com.dorsatra.dzpy.app;

public class AppConfig {


    /**
     * 用于多环境切换
     */
    public static String environment = "zhengshi";
    public static String serverMode ;

}
