/*
 * Option entries shared by the two filter adapters. XuanTopAdapter reads isSelect, and
 * XuanBottomAdapter reads and writes value. Equality and hashing use content alone, so two beans
 * with the same label but different value or isSelect count as equal in contains, indexOf, remove
 * and hash sets.
 */
package com.lanvaren.bugu.ui.home.bean;

import java.util.Objects;

public class XuanTopBean {
    public static class DataBean {
        public String uf_id;
        public String content;
        public String value;
        /**
         * Starts false so XuanTopAdapter can unbox it safely.
         */
        public Boolean isSelect = false;

        /**
         * Two beans are equal when their content labels are equal.
         */
        @Override
        public boolean equals(Object obj) {
            return obj instanceof DataBean && Objects.equals(((DataBean) obj).content, content);
        }

        @Override
        public int hashCode() {
            // Objects.hashCode gives 0 for a null content, which agrees with Objects.equals
            // treating two null contents as equal.
            return Objects.hashCode(content);
        }
    }
}
