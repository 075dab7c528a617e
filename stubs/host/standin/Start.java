/*
 * The start: runs the app in its host (Robolectric) against the stand-in servers, beginning with
 * the manifest's launcher activity, and prints what the screen shows. Commands from standard
 * input act as a user would, one a line:
 *   type <field id> <text>   click <id or text>   back   wait   show   quit
 */
package standin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        stack.push(Host.launch(Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class)));
        Host.settle(500);
        System.out.print(Host.screen(stack.peek()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String toast = Host.toast();
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] cmd = line.trim().split(" ", 3);
            Activity top = stack.peek();
            try {
                switch (cmd[0]) {
                    case "type":
                        Host.type(top, cmd[1], cmd.length > 2 ? cmd[2] : "");
                        break;
                    case "click":
                        Host.click(top, line.trim().substring(6));
                        break;
                    case "back":
                        top.onBackPressed();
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
            Host.settle(1500);
            for (Activity next; (next = Host.follow(stack.peek())) != null; ) {
                stack.push(next);
                Host.settle(1000);
            }
            while (stack.size() > 1 && stack.peek().isFinishing()) {
                stack.pop();
            }
            if (Host.toast() != null && !Host.toast().equals(toast)) {
                toast = Host.toast();
                System.out.println("toast: " + toast);
            }
            System.out.print(Host.screen(stack.peek()));
        }
    }
}
