/*
 * Resolves theme colour attributes through MaterialAttributes and blends colours with the androidx
 * compositing helper. blendViewColors chains these steps: it resolves two attributes from a view,
 * scales the accent's alpha and composites it over the base.
 */
package app.colorutil;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.resources.MaterialAttributes;

public class ColorUtils {
    /**
     * Returns the resolved attribute's data, or defaultColor when the attribute cannot be resolved
     * in this context.
     */
    public static int resolveThemeColor(Context context, int attrRes, int defaultColor) {
        TypedValue value = MaterialAttributes.resolve(context, attrRes);
        if (value != null) return value.data;
        return defaultColor;
    }

    /**
     * Unlike resolveThemeColor there is no fallback; a missing attribute throws, with
     * errorMessageComponent passed along for the message.
     */
    public static int resolveColorByName(Context context, int attrRes, String errorMessageComponent) {
        return MaterialAttributes.resolveOrThrow(context, attrRes, errorMessageComponent);
    }

    /**
     * Throws when the attribute is missing from the view's theme.
     */
    public static int resolveViewColor(View view, int colorAttr) {
        return MaterialAttributes.resolveOrThrow(view, colorAttr);
    }

    public static int resolveViewThemeColor(View view, int attrRes, int defaultColor) {
        return resolveThemeColor(view.getContext(), attrRes, defaultColor);
    }

    public static int layer(int backgroundColor, int overlayColor) {
        // compositeColors takes the colour on top first.
        return androidx.core.graphics.ColorUtils.compositeColors(overlayColor, backgroundColor);
    }

    /**
     * The new alpha is opaqueColor's own alpha times the factor. For example, alpha 255 with 0.5
     * gives Math.round(127.5) = 128, and that translucent colour is laid over otherColor.
     */
    public static int withAlpha(int otherColor, int opaqueColor, float alpha) {
        int alphaInt = Math.round(Color.alpha(opaqueColor) * alpha);
        int translucentColor = androidx.core.graphics.ColorUtils.setAlphaComponent(opaqueColor, alphaInt);
        return layer(otherColor, translucentColor);
    }

    /**
     * Both attributes must resolve, or the call throws; the accent becomes the translucent layer
     * and the base is the background.
     */
    public static int blendViewColors(View view, int baseColorAttr, int accentColorAttr, float accentAlpha) {
        int baseColor = resolveViewColor(view, baseColorAttr);
        int accentColor = resolveViewColor(view, accentColorAttr);
        return withAlpha(baseColor, accentColor, accentAlpha);
    }
}
