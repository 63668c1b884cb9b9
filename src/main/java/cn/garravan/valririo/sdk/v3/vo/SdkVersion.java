/*
 * Describes a client release: the latest and a choosable version number, checksum, download
 * location, release notes, creation time and a quiet flag. All seven values come through the
 * single constructor, and setters can replace them afterwards.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;

/**
 * Used to define version information of clients.
 *
 */
public class SdkVersion implements Serializable {

    /**
     * Fixed stream identifier; changing it breaks deserialization of instances written earlier.
     */
    private static final long serialVersionUID = -7312445049312710079L;

    /**
     * 最新版本序列号
     */
    private String number;

    /**
     * 可选版本序列号
     */
    private String choosableNumber;

    /**
     * 最新版本的MD5校验码
     */
    private String md5;

    /**
     * 最新版本下载地址
     */
    private String url;

    /**
     * 最新更新内容
     */
    private String news;

    private String createdDatetime;

    /**
     * Stored as any int; nothing in this class gives its values meaning.
     */
    private int quiet;

    /**
     * Arguments are copied unchecked, so null strings pass straight through.
     */
    public SdkVersion(String number, String choosableNumber, String md5, String url, String news,
                      String createdDatetime, int quiet) {
        this.number = number;
        this.choosableNumber = choosableNumber;
        this.md5 = md5;
        this.url = url;
        this.news = news;
        this.createdDatetime = createdDatetime;
        this.quiet = quiet;
    }

    public String getChoosableNumber() {
        return choosableNumber;
    }

    public String getCreatedDatetime() {
        return createdDatetime;
    }

    public String getMd5() {
        return md5;
    }

    public String getNews() {
        return news;
    }

    public String getNumber() {
        return number;
    }

    public int getQuiet() {
        return quiet;
    }

    public String getUrl() {
        return url;
    }

    public void setChoosableNumber(String choosableNumber) {
        this.choosableNumber = choosableNumber;
    }

    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setNews(String news) {
        this.news = news;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setQuiet(int quiet) {
        this.quiet = quiet;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
