/*
 * Carries a message and a request signature key as public strings.
 */
package com.alvilor.model;

public class TokenInfo extends BaseInfo {
    public String msg;
    public String requestSignatureKey;
    private static final long serialVersionUID = 1L;
}
