/*
 * Gson fills the private fields of the horoscope reply from JSON, and the getters only read them
 * back; nothing changes them after parsing. A field missing from the JSON keeps its Java default,
 * so a missing text reads null and a missing number reads 0.
 */
package com.jalnezo.widget.constellation.data;

/**
 * The horoscope service's answer (Gson): code 0 with today's horoscope of one sign in data.
 */
public class ConstellationTodayResp {
    private int code;
    private String msg;
    /**
     * Null when the JSON carries no data object, so check it before reading the horoscope fields.
     */
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    /**
     * One sign's horoscope of one day; date is that day as yyyyMMdd.
     */
    public static class Data {
        private String name;
        private long date;
        private String datetime;
        private String all;
        private String color;
        private String health;
        private String love;
        private String money;
        /**
         * When absent from the JSON this reads 0, and the getter cannot tell that apart from a
         * real 0.
         */
        private int number;
        private String summary;
        private String work;
        private String qfriend;

        public String getName() {
            return name;
        }

        public long getDate() {
            return date;
        }

        public String getDatetime() {
            return datetime;
        }

        public String getAll() {
            return all;
        }

        public String getColor() {
            return color;
        }

        public String getHealth() {
            return health;
        }

        public String getLove() {
            return love;
        }

        public String getMoney() {
            return money;
        }

        public int getNumber() {
            return number;
        }

        public String getSummary() {
            return summary;
        }

        public String getWork() {
            return work;
        }

        public String getQfriend() {
            return qfriend;
        }
    }
}
