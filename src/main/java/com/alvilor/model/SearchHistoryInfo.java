/*
 * Holds one search-history entry: express number, time and company name, all strings.
 */
package com.alvilor.model;

public class SearchHistoryInfo extends BaseInfo {
    public String express_num;
    public String time;
    public String company_name;
}
