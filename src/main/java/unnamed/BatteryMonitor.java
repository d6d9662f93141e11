/*
 * Shares one process-wide monitor that keeps a list of observers. The first addObserver call
 * registers a receiver on the application context for battery, power, Wi-Fi, Bluetooth, location,
 * airplane-mode and connectivity broadcasts. Any of these broadcasts triggers a fresh getState
 * read that goes to every observer, so a Wi-Fi change also delivers the current battery state. The
 * battery values come from the sticky battery broadcast, or from the battery manager when that
 * broadcast has no level.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;

import androidx.lifecycle.Observer;

import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the battery for the system panels and tells its observers when it changes, and also when
 * the radios and connections the panels show (Wi-Fi, Bluetooth, GPS, airplane mode, network) change.
 * It listens from the first observer on.
 */
public class BatteryMonitor {
    public static final BatteryMonitor INSTANCE = new BatteryMonitor();

    public final List<Observer<BatteryState>> observers = new ArrayList<>();
    private BroadcastReceiver receiver;
    /** The application the receiver listens in (a new one starts listening again). */
    private Context registeredIn;

    public void addObserver(Observer<BatteryState> observer) {
        // Adding the same observer twice keeps a single entry.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
        // A new receiver is built only when none exists yet or getAppContext now returns a
        // different context.
        if (receiver == null || registeredIn != UsageStatsUtils.getAppContext()) {
            registeredIn = UsageStatsUtils.getAppContext();
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    BatteryState state = getState();
                    // Loops over a copy so an observer may add or remove observers inside
                    // onChanged without a ConcurrentModificationException.
                    for (Observer<BatteryState> o : new ArrayList<>(observers)) {
                        o.onChanged(state);
                    }
                }
            };
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            filter.addAction(Intent.ACTION_POWER_CONNECTED);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
            filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            UsageStatsUtils.getAppContext().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        }
    }

    /**
     * The last battery broadcast's level and charging state, else the battery manager's.
     */
    public BatteryState getState() {
        Context context = UsageStatsUtils.getAppContext();
        // Registering a null receiver only returns the last sticky battery intent and does not
        // start listening.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), Context.RECEIVER_EXPORTED);
        if (battery != null && battery.hasExtra(BatteryManager.EXTRA_LEVEL)) {
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Converts the level to percent with integer division, so level 45 on scale 50 gives
            // 90. A scale of 0 or less falls back to 100.
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / (scale > 0 ? scale : 100);
            int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            return new BatteryState(level, status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL);
        }
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // Used when there is no sticky intent or it carries no level.
        return new BatteryState(manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY), manager.isCharging());
    }
}
