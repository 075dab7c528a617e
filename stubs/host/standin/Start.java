/*
 * The start: runs the app in its host (Robolectric) against the stand-in servers, beginning with
 * the manifest's launcher activity, and prints what the screen shows. Commands from standard
 * input act as a user would, one a line:
 *   type <field id> <text>   click <id or text>   hold <id or text>   back   home   open   wait
 *   show   quit
 * ("click" is a finger's tap, "hold" a long press; a field with no id goes by "field"; "home" is
 * the device's home button, "open" the app's icon; in the background the screen shows the app's
 * floating windows, and only they can be touched.)
 */
package standin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(f -> System.out.println("! " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Host.startServers();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        Deque<Activity> stack = new ArrayDeque<>();
        Map<Activity, Intent> forResult = new HashMap<>();
        stack.push(Host.launch(Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class)));
        Host.settle(500);
        System.out.print(Host.screen(stack.peek()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String toast = Host.toast();
        boolean background = false;
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] cmd = line.trim().split(" ", 3);
            Activity top = stack.peek();
            try {
                switch (cmd[0]) {
                    case "type":
                        ((EditText) Host.view(top, cmd[1], !background))
                                .setText(cmd.length > 2 ? cmd[2] : "");
                        break;
                    case "click":
                        Host.tap(Host.view(top, line.trim().substring(6), !background));
                        break;
                    case "hold":
                        Host.hold(Host.view(top, line.trim().substring(5), !background));
                        break;
                    case "back":
                        top.onBackPressed();
                        break;
                    case "home":
                        top.moveTaskToBack(true);
                        break;
                    case "open":
                        if (background) {
                            toFront(top);
                            background = false;
                        }
                        break;
                    case "wait":
                    case "show":
                    case "":
                        break;
                    default:
                        System.out.println("? " + line);
                        continue;
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e.getMessage());
            }
            Host.settle(500);
            if (!background && shadowOf(top).isTaskMovedToBack()) {
                Host.lifecycle(top, "pause", "stop");
                background = true;
                Host.settle(1000);
            }
            for (Intent next; (next = shadowOf(stack.peek()).peekNextStartedActivity()) != null; ) {
                Activity from = stack.peek();
                ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
                if (background && (next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
                    shadowOf(from).getNextStartedActivity();
                    toFront(from);
                    background = false;
                } else {
                    Activity opened = Host.follow(from);
                    if (opened != null) {
                        stack.push(opened);
                        if (asked.requestCode >= 0) {
                            forResult.put(opened, asked.intent);
                        }
                        // The opener is paused and stopped only after the new activity has come
                        // up, whereas the system pauses it before the new one is created.
                        Host.lifecycle(from, "pause", "stop");
                    }
                }
                Host.settle(1000);
            }
            while (!stack.isEmpty() && stack.peek().isFinishing()) {
                Activity done = stack.pop();
                // The finished activity is stopped and destroyed before the one beneath restarts,
                // whereas the system resumes the one beneath first and stops and destroys the
                // finished one after.
                Host.lifecycle(done, "pause", "stop", "destroy");
                if (!stack.isEmpty() && !stack.peek().isFinishing()) {
                    Host.lifecycle(stack.peek(), "restart");
                    if (forResult.containsKey(done)) {
                        // As the system does, the screen that asked gets the result as it comes back.
                        shadowOf(stack.peek()).receiveResult(forResult.remove(done),
                                shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    }
                    Host.lifecycle(stack.peek(), "resume");
                }
            }
            if (stack.isEmpty()) {
                System.out.println("== (the app has closed)");
                return;
            }
            if (Host.toast() != null && !Host.toast().equals(toast)) {
                toast = Host.toast();
                System.out.println("toast: " + toast);
            }
            System.out.print(Host.screen(stack.peek(), !background));
        }
    }

    /** The task comes back to the front as it was. */
    private static void toFront(Activity activity) {
        ReflectionHelpers.setField(shadowOf(activity), "isTaskMovedToBack", false);
        Host.lifecycle(activity, "restart", "resume");
    }
}
