package com.jalnezo.comm.widget.global.app.bean.mihoyo;

import java.util.List;

/**
 * The game roles of the signed-in account (Gson).
 */
public class GameRoleList {
    public List<Role> list;

    public static class Role {
        public String region;
        public String gameUid;
        public String nickname;
        public int level;
    }
}
