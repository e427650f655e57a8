/*
 * Pairs an int code with a TokenInfo payload in data.
 */
package com.alvilor.model;

public class TokenPageInfo extends BaseInfo {
    public int code;
    public TokenInfo data;
    private static final long serialVersionUID = 1L;
}
