package com.lanvaren.bugu.ui.home.bean;

public class XuanTopBean {
    public static class DataBean {
        public String uf_id;
        public String content;
        public String value;
        public Boolean isSelect = false;

        /**
         * Equality is decided by obj's own equals against this bean's content.
         */
        @Override
        public boolean equals(Object obj) {
            return obj.equals(content);
        }
    }
}
