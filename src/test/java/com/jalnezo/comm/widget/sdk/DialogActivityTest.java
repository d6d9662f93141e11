/*
 * Launches the dialog activity with intents that name a fragment class and checks that it puts
 * that fragment in its container, passing the intent's values on as arguments. One test repeats
 * this for both launch actions and for a null action. The other checks that an unknown class name
 * makes activity setup fail, with a ClassNotFoundException as the cause or the cause's cause.
 */
package com.jalnezo.comm.widget.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.sdk.dialogactivity.DialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ConfigActivity;
import unnamed.ExtraBundle;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest {

    /**
     * The class name comes from the caller; the widget id 7, serial id "s7", a JSON extras string
     * holding text_content, and a separate def_context_text extra are the same for every case.
     */
    private Intent intent(String action, String className) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DialogActivity.class);
        intent.setAction(action);
        intent.putExtra("_class_name", className);
        intent.putExtra("_system_widget_id", 7);
        intent.putExtra("_serial_id", "s7");
        intent.putExtra("_extras", "{\"text_content\":\"甲\"}");
        intent.putExtra("def_context_text", "乙");
        return intent;
    }

    @Test
    public void opensTheNamedFragmentWithItsExtrasForEachAction() {
        // The null entry checks that an intent with no action opens the fragment the same way as
        // the two named actions.
        for (String action : new String[]{"action_launch_dialog_fragment", "action_launch_fragment", null}) {
            DialogActivity activity = Robolectric.buildActivity(DialogActivity.class,
                    intent(action, ConfigActivity.class.getName())).setup().get();
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
            assertTrue(fragment instanceof ConfigActivity);
            assertEquals(7, fragment.getArguments().getInt("_system_widget_id"));
            // The extras argument is the JSON string, parsed here so both keys can be read back:
            // text_content from the intent's JSON and def_context_text, which was sent as a plain
            // extra and is expected merged into it.
            ExtraBundle extras = new ExtraBundle(fragment.getArguments().getString("_extras"));
            assertEquals("甲", extras.get("text_content", String.class, null));
            assertEquals("乙", extras.get("def_context_text", String.class, null));
        }
    }

    @Test
    public void aBadClassNameFails() {
        for (String action : new String[]{"action_launch_dialog_fragment", null}) {
            try {
                Robolectric.buildActivity(DialogActivity.class, intent(action, "no.such.Fragment")).setup();
                // AssertionError is an Error, not a RuntimeException, so it escapes the catch
                // below and fails the test if setup succeeds.
                throw new AssertionError("created");
            } catch (RuntimeException e) {
                // The cause chain is checked one and two levels deep, accepting a
                // ClassNotFoundException at either level.
                assertTrue(e.getCause() instanceof ClassNotFoundException || e.getCause().getCause() instanceof ClassNotFoundException);
            }
        }
    }
}
