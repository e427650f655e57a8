package com.alvilor.model;

import java.util.List;

/**
 * Response envelope {code, msg, data}; Gson parses the whole reply into it.
 * data is a list of which only the first entry is shown (CarriageCalculateActivity).
 */
public class CarriageInfo extends BaseInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Prices are text: first_weight_price goes straight into setText, and
     * continue_weight_price is read with Float.parseFloat, so it must be numeric.
     */
    public static class DataBean extends BaseInfo {
        private String cost_budget;
        private String first_weight_price;
        private String continue_weight_price;

        public String getCost_budget() {
            return cost_budget;
        }

        public String getFirst_weight_price() {
            return first_weight_price;
        }

        public String getContinue_weight_price() {
            return continue_weight_price;
        }
    }
}
