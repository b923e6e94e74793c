package o0;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the rating-dialog library (outside code, not served): H(context) hands out that
 * context's one builder, whose setters keep their values; E() shows, on the next pass of the main
 * looper, a plain dialog with the title (D), a feedback box (hint r), submit (u), later (B) and
 * never (C) buttons. Submitted text reaches the listener set with w.
 */
public class g_2 {
    private static final Map<Context, g_2> builders = new WeakHashMap<>();
    private final Context context;
    private final Map<String, Object> values = new HashMap<>();
    private b_2 listener;

    private g_2(Context context) {
        this.context = context;
    }

    public static g_2 H(Context context) {
        g_2 builder = builders.get(context);
        if (builder == null) {
            builder = new g_2(context);
            builders.put(context, builder);
        }
        return builder;
    }

    private g_2 set(String key, Object value) {
        values.put(key, value);
        return this;
    }

    private String text(String key) {
        return (String) values.get(key);
    }

    public g_2 y(int value) { return set("y", value); }
    public g_2 q(int value) { return set("q", value); }
    public g_2 z(int value) { return set("z", value); }
    public g_2 j(boolean value) { return set("j", value); }
    public g_2 A(boolean value) { return set("A", value); }
    public g_2 m(boolean value) { return set("m", value); }
    public g_2 s(boolean value) { return set("s", value); }
    public g_2 D(String text) { return set("D", text); }
    public g_2 B(String text) { return set("B", text); }
    public g_2 C(String text) { return set("C", text); }
    public g_2 p(String text) { return set("p", text); }
    public g_2 l(String text) { return set("l", text); }
    public g_2 o(String text) { return set("o", text); }
    public g_2 n(String text) { return set("n", text); }
    public g_2 v(String text) { return set("v", text); }
    public g_2 r(String text) { return set("r", text); }
    public g_2 u(String text) { return set("u", text); }
    public g_2 t(String text) { return set("t", text); }

    public g_2 w(b_2 listener) {
        this.listener = listener;
        return this;
    }

    public void E() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                final EditText feedback = new EditText(context);
                feedback.setHint(text("r"));
                new AlertDialog.Builder(context)
                        .setTitle(text("D"))
                        .setView(feedback)
                        .setPositiveButton(text("u"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    listener.a(feedback.getText().toString());
                                }
                            }
                        })
                        .setNeutralButton(text("B"), null)
                        .setNegativeButton(text("C"), null)
                        .show();
            }
        });
    }
}
