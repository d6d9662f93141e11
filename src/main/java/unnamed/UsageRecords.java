/*
 * Counts today's app use per package by replaying UsageStatsManager events from local midnight to
 * now and pairing each resume with the next pause of the same package. today does the counting,
 * query narrows the result to a given app list and keeps that list's order, and find looks up one
 * package in such a list. Record fields are changed while events are counted and are only read
 * afterwards.
 */
package unnamed;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Today's use of apps, read from the usage events of the device: per package, the time in the
 * foreground and the number of launches (moves to the foreground).
 */
public class UsageRecords {

    /**
     * The records of the given apps that were used today.
     */
    public static List<Record> query(Context context, List<ResolveInfo> apps) {
        // Apps not used today have no record and are dropped.
        Map<String, Record> byPackage = today(context);
        List<Record> records = new ArrayList<>();
        for (ResolveInfo info : apps) {
            Record record = byPackage.get(info.activityInfo.packageName);
            // Two entries of one package map to the same Record instance, so contains keeps it
            // once.
            if (record != null && !records.contains(record)) {
                records.add(record);
            }
        }
        return records;
    }

    /**
     * Linear scan; returns null when no record has the package.
     */
    public static Record find(List<Record> records, String pkg) {
        for (Record record : records) {
            if (record.pkg.equals(pkg)) {
                return record;
            }
        }
        return null;
    }

    /**
     * Every package used since midnight; an app still in the foreground counts until now.
     */
    static Map<String, Record> today(Context context) {
        // The query starts at today's local midnight in the device's default time zone.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long now = System.currentTimeMillis();
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        UsageEvents events = manager.queryEvents(midnight.getTimeInMillis(), now);
        Map<String, Record> records = new HashMap<>();
        Map<String, Long> resumedAt = new HashMap<>();
        UsageEvents.Event event = new UsageEvents.Event();
        // A null event source leaves the map empty.
        while (events != null && events.getNextEvent(event)) {
            String pkg = event.getPackageName();
            Record record = records.get(pkg);
            // Any event creates a record, so a package with only other event types appears with
            // zero time and zero launches.
            if (record == null) {
                record = new Record(0, pkg, "");
                records.put(pkg, record);
            }
            if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED) {
                record.launchCount++;
                resumedAt.put(pkg, event.getTimeStamp());
            } else if (event.getEventType() == UsageEvents.Event.ACTIVITY_PAUSED && resumedAt.containsKey(pkg)) {
                record.time += event.getTimeStamp() - resumedAt.remove(pkg);
            }
        }
        // Packages still resumed at the end are counted up to now.
        for (Map.Entry<String, Long> open : resumedAt.entrySet()) {
            records.get(open.getKey()).time += now - open.getValue();
        }
        return records;
    }

    public static class Record {
        public long time;
        public final String pkg;
        public final String className;
        /**
         * The number of ACTIVITY_RESUMED events since midnight.
         */
        public int launchCount;

        public Record(long time, String pkg, String className) {
            this.time = time;
            this.pkg = pkg;
            this.className = className;
        }
    }
}
