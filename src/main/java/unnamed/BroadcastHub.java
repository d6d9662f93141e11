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
 * App-wide broadcast dispatcher: widgets register for system broadcasts (date, time zone ...)
 * here and unregister the same receiver when they go.
 */
public class BroadcastHub {
    public static final BroadcastHub INSTANCE = new BroadcastHub();

    private final Map<Receiver, BroadcastReceiver> registered = new HashMap<>();
    private final Map<Receiver, Context> contexts = new HashMap<>();

    public interface Receiver {
        void onReceive(Context context, Intent intent);
    }

    public synchronized void register(IntentFilter filter, Receiver receiver) {
        unregister(receiver);
        BroadcastReceiver system = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                receiver.onReceive(context, intent);
            }
        };
        Context context = UsageStatsUtils.getAppContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(system, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(system, filter);
        }
        registered.put(receiver, system);
        contexts.put(receiver, context);
    }

    public synchronized void unregister(Receiver receiver) {
        BroadcastReceiver system = registered.remove(receiver);
        Context context = contexts.remove(receiver);
        if (system != null) {
            try {
                context.unregisterReceiver(system);
            } catch (IllegalArgumentException gone) {
                // the context already dropped it (its app was torn down)
            }
        }
    }
}
