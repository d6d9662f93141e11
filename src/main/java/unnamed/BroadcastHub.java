package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide broadcast dispatcher: widgets register a receiver for an intent filter (date changes and
 * the like) and get the matching system broadcasts until they unregister it.
 */
public class BroadcastHub {
    public static final BroadcastHub INSTANCE = new BroadcastHub();

    private final Map<Receiver, BroadcastReceiver> registered = new HashMap<>();
    private final Map<Receiver, Context> contexts = new HashMap<>();

    public synchronized void register(IntentFilter filter, Receiver receiver) {
        unregister(receiver);
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                receiver.onReceive(context, intent);
            }
        };
        Context context = UsageStatsUtils.getAppContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(broadcastReceiver, filter);
        }
        registered.put(receiver, broadcastReceiver);
        contexts.put(receiver, context);
    }

    public synchronized void unregister(Receiver receiver) {
        BroadcastReceiver broadcastReceiver = registered.remove(receiver);
        Context context = contexts.remove(receiver);
        if (broadcastReceiver != null) {
            try {
                context.unregisterReceiver(broadcastReceiver);
            } catch (IllegalArgumentException e) {
                // The application it was registered with has ended; nothing is left to remove.
            }
        }
    }

    public interface Receiver {
        void onReceive(Context context, Intent intent);
    }
}
