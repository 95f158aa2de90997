package com.lanritor.zalrovia.presentation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * How a user reads a window's text (run with Robolectric's native graphics): each shown text's
 * colour against the commonest colour drawn in its box.
 */
public final class Contrast {

    private Contrast() {
    }

    /** Each shown text of the window (a decor view) that reads under 3:1, with its ratio. */
    public static List<String> unreadable(View window) {
        Bitmap screen = drawn(window);
        int[] origin = new int[2];
        window.getLocationInWindow(origin);
        List<String> found = new ArrayList<>();
        collect(window, screen, origin, found);
        return found;
    }

    /** The view as it draws itself, in a bitmap of its size. */
    public static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void collect(View view, Bitmap screen, int[] origin, List<String> found) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) return;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), screen, origin, found);
        }
        if (!(view instanceof TextView)) return;
        TextView text = (TextView) view;
        boolean hint = text.getText().length() == 0;
        CharSequence shown = hint ? text.getHint() : text.getText();
        if (shown == null || shown.toString().trim().isEmpty()) return;
        // The part of its box that its parents show (a pager's other pages show none)
        Rect box = new Rect();
        if (!text.getGlobalVisibleRect(box)) return;
        box.offset(-origin[0], -origin[1]);
        if (!box.intersect(0, 0, screen.getWidth(), screen.getHeight())) return;
        int left = box.left, top = box.top, right = box.right, bottom = box.bottom;
        Map<Integer, Integer> counts = new HashMap<>();
        int background = 0, most = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                int pixel = screen.getPixel(x, y);
                int n = counts.merge(pixel, 1, Integer::sum);
                if (n > most) {
                    most = n;
                    background = pixel;
                }
            }
        }
        double ratio = ratio(hint ? text.getCurrentHintTextColor() : text.getCurrentTextColor(), background);
        if (ratio < 3) {
            String name = text.getId() == View.NO_ID ? text.getClass().getSimpleName()
                    : text.getResources().getResourceEntryName(text.getId());
            found.add(String.format("%s \"%s\" %.1f:1", name, shown, ratio));
        }
    }

    /** The contrast of a text colour (blended over the background by its alpha) on an opaque background. */
    public static double ratio(int textColor, int background) {
        double alpha = Color.alpha(textColor) / 255.0;
        int blended = Color.rgb(
                (int) Math.round(Color.red(textColor) * alpha + Color.red(background) * (1 - alpha)),
                (int) Math.round(Color.green(textColor) * alpha + Color.green(background) * (1 - alpha)),
                (int) Math.round(Color.blue(textColor) * alpha + Color.blue(background) * (1 - alpha)));
        double a = luminance(blended), b = luminance(background);
        return (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05);
    }

    private static double luminance(int color) {
        return 0.2126 * linear(Color.red(color)) + 0.7152 * linear(Color.green(color)) + 0.0722 * linear(Color.blue(color));
    }

    private static double linear(int channel) {
        double c = channel / 255.0;
        return c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }
}
