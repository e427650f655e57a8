package com.alvilor.model;

/**
 * Response envelope {code, msg, data}; Gson parses the whole reply into it.
 * data holds one article (PUBLIC_GET_ARTICLE); content is HTML shown in a WebView.
 */
public class NoticeInfo extends BaseInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean extends BaseInfo {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
