package com.alvilor.model;

import java.util.List;

/**
 * Response envelope {code, msg, data}; Gson parses the whole reply into it.
 * data lists the schools (ALL_SCHOOL_LIST).
 */
public class SchoolInfo extends BaseInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * first_letter must be non-empty; SchoolAdapter groups rows by its first character.
     */
    public static class DataBean extends BaseInfo {
        private String id;
        private String name;
        private String first_letter;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getFirst_letter() {
            return first_letter;
        }
    }
}
