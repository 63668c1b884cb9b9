/*
 * Keeps the server prefix and the area domain configs as static state; getUrl joins the prefix and
 * a path by plain concatenation.
 */
package cn.valririo.www.http;

import java.util.List;

import cn.valririo.www.mo.AreaDomainConfig;

/**
 * The server address and the paths built on it.
 */
public class AppConstants {

    /**
     * The server address every request and image path starts with, e.g. "http://127.0.0.1:8080".
     * Set at start from a string resource (ManagerApp), and by the runner and the tests.
     */
    public static String urlPrefix = "";

    private static List<AreaDomainConfig> areaDomainConfigs;

    /** prefix + path, e.g. getUrl("/eshop/v1_02/discount/calculate"). */
    public static String getUrl(String path) {
        return urlPrefix + path;
    }

    /** Sets the server address. */
    public static void setUrlPrefix(String prefix) {
        urlPrefix = prefix;
    }

    public static void setAreaDomainConfigs(List<AreaDomainConfig> configs) {
        areaDomainConfigs = configs;
    }
}
