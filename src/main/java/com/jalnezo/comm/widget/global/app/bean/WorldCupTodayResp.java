/*
 * Models the JSON answer for today's World Cup matches as nested classes that are read only
 * through getters. The outer object holds a status code and message beside a data node. Data holds
 * a name and a todayMath node, which carries the match list. Each match has both teams' names,
 * scores and links, plus status, time and a live link. Callers check code before walking data.
 */
package com.jalnezo.comm.widget.global.app.bean;

import java.util.List;

/**
 * Today's World Cup matches: {code, msg, data}; code 0 is success.
 */
public class WorldCupTodayResp {
    private int code;
    private String msg;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataDTO getData() {
        return data;
    }

    /**
     * Nesting of these static classes mirrors the nesting of the JSON objects.
     */
    public static class DataDTO {
        private String name;
        private TodayMathDTO todayMath;

        public String getName() {
            return name;
        }

        public TodayMathDTO getTodayMath() {
            return todayMath;
        }

        public static class TodayMathDTO {
            /**
             * No code here assigns this list, so it holds only what deserialization put there;
             * callers should guard against null before iterating.
             */
            private List<MatchItemListDTO> matchItemList;

            public List<MatchItemListDTO> getMatchItemList() {
                return matchItemList;
            }

            public static class MatchItemListDTO {
                private String teamName1;
                /**
                 * Scores are strings rather than numbers, so any sum or ordering must parse them
                 * first.
                 */
                private String teamScore1;
                private String teamUrl1;
                private String teamName2;
                private String teamScore2;
                private String teamUrl2;
                private String lineClamp;
                private String status;
                /**
                 * Kept as the server's text, with no parsing into a time type.
                 */
                private String time;
                private String liveUrl;

                public String getTeamName1() {
                    return teamName1;
                }

                public String getTeamScore1() {
                    return teamScore1;
                }

                public String getTeamUrl1() {
                    return teamUrl1;
                }

                public String getTeamName2() {
                    return teamName2;
                }

                public String getTeamScore2() {
                    return teamScore2;
                }

                public String getTeamUrl2() {
                    return teamUrl2;
                }

                public String getLineClamp() {
                    return lineClamp;
                }

                public String getStatus() {
                    return status;
                }

                public String getTime() {
                    return time;
                }

                public String getLiveUrl() {
                    return liveUrl;
                }
            }
        }
    }
}
