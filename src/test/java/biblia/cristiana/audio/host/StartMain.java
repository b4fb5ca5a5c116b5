package biblia.cristiana.audio.host;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * ./start: runs the app under Robolectric through {@link AppHost} and prints what each step shows.
 * <pre>
 *   ./start [offline] [--activity CLASS] [--extra KEY=VALUE | --extra KEY:int=5 ...] [STEP ...]
 *   (a first word offline: the app starts with no network)
 *   steps: click ID | text ID TEXT | enter ID | item LIST-ID POSITION | back | wait MS | offline | online | launch
 *          | allow | deny | swipe ID left|right|down|up | doubletap ID | pinch ID out|in | shake | open CLASS
 *          | push KEY=VALUE ... | open-notification | downloads hold|run|fail
 * </pre>
 * Not a test of the suite (surefire's default names leave it out): ./start runs {@link #main} on the test
 * class path, which runs {@link #run} in Robolectric with the arguments in the system property start.args.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartMain {

    static final String ARGS = "start.args";
    private static final String SEPARATOR = "\u001f";
    private static final Map<String, Integer> STEP_WORDS = new java.util.HashMap<>(Map.of("click", 2, "text", 3, "item", 3, "back", 1,
            "wait", 2, "offline", 1, "online", 1, "launch", 1, "allow", 1, "deny", 1));

    static {
        STEP_WORDS.put("enter", 2);
        STEP_WORDS.put("swipe", 3);
        STEP_WORDS.put("doubletap", 2);
        STEP_WORDS.put("tap", 3);
        STEP_WORDS.put("pinch", 3);
        STEP_WORDS.put("shake", 1);
        STEP_WORDS.put("open", 2);
        STEP_WORDS.put("push", 1);
        STEP_WORDS.put("open-notification", 1);
        STEP_WORDS.put("downloads", 2);
    }

    public static void main(String[] args) {
        System.setProperty(ARGS, String.join(SEPARATOR, args));
        Result result = new JUnitCore().run(StartMain.class);
        for (Failure failure : result.getFailures()) {
            System.out.println();
            System.out.println("FAILED: " + failure.getMessage());
            failure.getException().printStackTrace(System.out);
        }
        System.out.flush();
        System.exit(result.wasSuccessful() && result.getRunCount() == 1 ? 0 : 1);
    }

    @Test
    public void run() {
        String joined = System.getProperty(ARGS, "");
        List<String> words = joined.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(joined.split(SEPARATOR, -1)));
        String activity = null;
        Map<String, Object> extras = new LinkedHashMap<>();
        boolean startOffline = !words.isEmpty() && words.get(0).equals("offline");
        if (startOffline) {
            words.remove(0);
        }
        while (!words.isEmpty() && words.get(0).startsWith("--")) {
            String option = words.remove(0);
            if (words.isEmpty()) {
                throw new IllegalArgumentException(option + " needs a value");
            }
            String value = words.remove(0);
            if (option.equals("--activity")) {
                activity = value;
            } else if (option.equals("--extra")) {
                extra(extras, value);
            } else {
                throw new IllegalArgumentException("unknown option " + option + " (--activity CLASS, --extra KEY=VALUE)");
            }
        }
        for (int i = 0; i < words.size(); ) {
            Integer count = wordsOf(words, i);
            if (count == null) {
                throw new IllegalArgumentException("unknown step: " + words.get(i)
                        + " (steps: click ID, text ID TEXT, enter ID, item LIST-ID POSITION, back, wait MS, offline, online, launch, allow, deny, swipe ID left|right|down|up, tap ID left|centre|right, doubletap ID, pinch ID out|in, shake, open CLASS, push KEY=VALUE ..., open-notification, downloads hold|run|fail)");
            }
            if (i + count > words.size()) {
                throw new IllegalArgumentException("step " + words.get(i) + " needs " + (count - 1) + " argument(s)");
            }
            i += count;
        }
        File screens = new File("target/screens");
        File[] old = screens.listFiles((dir, name) -> name.endsWith(".png"));
        if (old != null) {
            for (File png : old) {
                png.delete();
            }
        }
        try (AppHost host = AppHost.create()) {
            host.printTo(System.out, screens);
            System.out.println("application: " + host.application().getClass().getName());
            if (startOffline) {
                host.offline();
            }
            if (activity != null) {
                host.start(activity, extras);
            } else {
                host.launch();
            }
            for (int i = 0; i < words.size(); ) {
                List<String> step = words.subList(i, i + wordsOf(words, i));
                try {
                    i += host.step(step);
                } catch (RuntimeException e) {
                    System.out.println("step failed: " + String.join(" ", step) + ": " + e);
                    throw e;
                }
            }
        }
    }

    /** The words of the step at i (null for an unknown step); push takes the KEY=VALUE words that follow it. */
    private static Integer wordsOf(List<String> words, int i) {
        Integer count = STEP_WORDS.get(words.get(i));
        if (words.get(i).equals("push")) {
            while (i + count < words.size() && words.get(i + count).contains("=")) {
                count++;
            }
        }
        return count;
    }

    /** KEY=VALUE (a string), or KEY:TYPE=VALUE with TYPE int, long, bool, float or double. */
    private static void extra(Map<String, Object> extras, String spec) {
        int eq = spec.indexOf('=');
        if (eq <= 0) {
            throw new IllegalArgumentException("--extra " + spec + ": expected KEY=VALUE or KEY:int=5");
        }
        String key = spec.substring(0, eq);
        String value = spec.substring(eq + 1);
        int colon = key.indexOf(':');
        if (colon < 0) {
            extras.put(key, value);
            return;
        }
        String type = key.substring(colon + 1);
        key = key.substring(0, colon);
        switch (type) {
            case "int": extras.put(key, Integer.parseInt(value)); break;
            case "long": extras.put(key, Long.parseLong(value)); break;
            case "bool": case "boolean": extras.put(key, Boolean.parseBoolean(value)); break;
            case "float": extras.put(key, Float.parseFloat(value)); break;
            case "double": extras.put(key, Double.parseDouble(value)); break;
            case "string": extras.put(key, value); break;
            default: throw new IllegalArgumentException("--extra " + spec + ": unknown type " + type);
        }
    }
}
