package com.alvilor.model.commdata;

/**
 * 会话数据: the session cookie the server set, and the md5 key of the session.
 */
public class CommentData {
    public static String COOKIE = "";
    public static String md5Key = "";
}
