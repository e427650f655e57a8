/*
 * Holds one app version record as public string fields, including its update text, version code
 * and Android download URL.
 */
package com.alvilor.model;

public class AppVersionInfo extends BaseInfo {
    private static final long serialVersionUID = 1L;
    public String app_name;
    public String app_type;
    public String created_time;
    public String id;
    public String is_enabled;
    public String update_content;
    public String version_code;
    public String version_name;
    public String android_url;
}
