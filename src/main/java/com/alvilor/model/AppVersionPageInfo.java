/*
 * Holds a single AppVersionInfo in its data field.
 */
package com.alvilor.model;

public class AppVersionPageInfo extends BaseInfo {
    private static final long serialVersionUID = 1L;
    public AppVersionInfo data;
}
