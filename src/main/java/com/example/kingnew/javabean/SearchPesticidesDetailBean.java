/*
 * A read-only holder for a reply. The outer object wraps one DataBean, which carries the product's
 * identifying strings and two lists whose elements are nested beans of plain string fields. There
 * are no setters or constructors, so every field stays null unless it is filled by field access,
 * as a JSON mapper does. The underscore names follow the keys of the reply.
 */
package com.example.kingnew.javabean;

import java.util.List;

/**
 * Product registry detail of a pesticide: the registered product with its active ingredients
 * and its approved dosages.
 */
public class SearchPesticidesDetailBean {

    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String type;
        private String registry;
        private String name;
        private String company_name;
        /**
         * This stays null when the reply has no such list, so check it before iterating; the same
         * holds for dosage below.
         */
        private List<IngredientBean> ingredient;
        private List<DosageBean> dosage;

        public String getType() { return type; }

        public String getRegistry() { return registry; }

        public String getName() { return name; }

        public String getCompany_name() { return company_name; }

        public List<IngredientBean> getIngredient() { return ingredient; }

        public List<DosageBean> getDosage() { return dosage; }

        public static class IngredientBean {
            private String active_ingredient;
            private String ingredient_content;

            public String getActive_ingredient() { return active_ingredient; }

            public String getIngredient_content() { return ingredient_content; }
        }

        /**
         * Each string is shown as received and holds no parsed number, so usage_amount may contain
         * units or ranges as free text.
         */
        public static class DosageBean {
            private String crop;
            private String insect_control;
            private String usage_amount;
            private String method;

            public String getCrop() { return crop; }

            public String getInsect_control() { return insect_control; }

            public String getUsage_amount() { return usage_amount; }

            public String getMethod() { return method; }
        }
    }
}
