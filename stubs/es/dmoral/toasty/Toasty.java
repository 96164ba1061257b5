/*
 * Each kind method picks its static colour, with Toast.LENGTH_SHORT as the default duration, and
 * passes it to custom(). Config copies and writes back only the error and success colours.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Toast;

/**
 * Stand-in for es.dmoral:toasty (Toasty), which the registry does not serve: only the members the
 * app calls. Each call makes a plain android.widget.Toast with the text; where the platform still
 * gives the toast a view, its background is tinted with the configured colour of the kind.
 */
public class Toasty {
    private static int normalColor = 0xFF353A3E;
    private static int warningColor = 0xFFFFA900;
    private static int errorColor = 0xFFD50000;
    private static int successColor = 0xFF388E3C;
    private static int infoColor = 0xFF3F51B5;

    private Toasty() {}

    public static Toast normal(Context context, CharSequence message) {
        return normal(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast normal(Context context, CharSequence message, int duration) {
        return custom(context, message, normalColor, duration);
    }

    public static Toast warning(Context context, CharSequence message) {
        return warning(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return custom(context, message, warningColor, duration);
    }

    public static Toast error(Context context, CharSequence message) {
        return error(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return custom(context, message, errorColor, duration);
    }

    public static Toast info(Context context, CharSequence message) {
        return custom(context, message, infoColor, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, CharSequence message) {
        return success(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return custom(context, message, successColor, duration);
    }

    /**
     * The library inflates its own layout with an icon, but this stub shows no icon and only tints
     * the background of the system toast.
     */
    private static Toast custom(Context context, CharSequence message, int tintColor, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        View view = toast.getView();
        if (view != null && view.getBackground() != null) {
            view.getBackground().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        }
        return toast;
    }

    /** Colours for the toasts made after apply(). */
    public static class Config {
        private int errorColor = Toasty.errorColor;
        private int successColor = Toasty.successColor;

        private Config() {}

        public static Config getInstance() {
            return new Config();
        }

        public Config setErrorColor(int errorColor) {
            this.errorColor = errorColor;
            return this;
        }

        public Config setSuccessColor(int successColor) {
            this.successColor = successColor;
            return this;
        }

        public void apply() {
            Toasty.errorColor = errorColor;
            Toasty.successColor = successColor;
        }
    }
}
