package com.jalnezo.comm.widget.global.app.bean.mihoyo;

import java.util.List;

/**
 * A role's daily note (Gson): stamina, the seconds until it is full, and the expeditions.
 */
public class RpgDailyNote {
    public int currentStamina;
    public int maxStamina;
    public int staminaRecoverTime;
    public int acceptedEpeditionNum;
    public int totalExpeditionNum;
    public List<Expedition> expeditions;

    public static class Expedition {
        public String name;
        public List<String> avatars;
        /** "Ongoing" or "Finished". */
        public String status;
        /** Seconds until the expedition ends. */
        public int remainingTime;
    }
}
