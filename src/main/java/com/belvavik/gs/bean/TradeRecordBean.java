/*
 * Paged trade records: the total count and the current page as nested Record entries.
 */
package com.belvavik.gs.bean;

import java.util.List;

/**
 * 交易记录分页
 */
public class TradeRecordBean {
    private int total;
    private List<Record> list;

    public int getTotal() {
        return total;
    }

    public List<Record> getList() {
        return list;
    }

    /**
     * One entry: title, money as a double and time as a String.
     */
    public static class Record {
        private String title;
        private double money;
        private String time;

        public String getTitle() {
            return title;
        }

        public double getMoney() {
            return money;
        }

        public String getTime() {
            return time;
        }
    }
}
