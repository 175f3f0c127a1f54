/*
 * Builds and maintains the layered background of a MaterialButton: a tinted fill, a second shape
 * layer that carries a surface-coloured stroke, and a ripple masked to the button's shape, all
 * wrapped in insets. updateBackground creates this drawable tree and installs it on the button.
 * findShapeDrawable and getBorderDrawable then find layers in the tree by fixed indices.
 * updateColors, setShapeAppearance and setInsets change those layers or rebuild them. The public
 * fields hold the settings read during each rebuild, so they must be set before updateBackground
 * runs.
 */
package app.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleDrawableCompat;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

import cz.daldelia.jirikara.R;

public class MaterialButtonHelper {
    /**
     * Chooses between the two background layouts built in updateBackground; findShapeDrawable
     * unwraps the tree using the same test, so the two must change together.
     */
    public static final boolean isLollipopOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    public final MaterialButton button;
    public boolean checkable;
    public boolean hasSurfaceFill = false;
    /**
     * The four insets go to the InsetDrawable around the layers when updateBackground runs;
     * setInsets changes only top and bottom and shifts the padding by how much they change.
     */
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public boolean isBackgroundInitialized = false;
    public boolean pressedStateEnabled = false;
    public ColorStateList rippleColor;
    public Drawable rippleMask;
    /**
     * On Lollipop and later this is the RippleDrawable itself, holding the inset content and the
     * mask; earlier it is a three-layer stack of stroke layer, fill and compat ripple. The index
     * lookups below depend on these orders.
     */
    public LayerDrawable background;
    public ShapeAppearanceModel shapeAppearance;
    public ColorStateList strokeColor;
    public int strokeWidth;
    public ColorStateList backgroundTint;
    /**
     * When null, the fill keeps its default tint mode.
     */
    public PorterDuff.Mode backgroundTintMode;
    public int cornerRadius;
    public int elevation;

    public MaterialButtonHelper(MaterialButton button, final ShapeAppearanceModel shapeAppearance) {
        this.button = button;
        this.shapeAppearance = shapeAppearance;
    }


    public MaterialShapeDrawable getFillDrawable() {
        return findShapeDrawable(false);
    }

    /**
     * Returns the ripple mask in either layout: layer 1 of the two-layer RippleDrawable, or layer
     * 2 of the older stack. Both are built from the shape model, so they can be reshaped.
     */
    public Shapeable getBorderDrawable() {
        LayerDrawable layerDrawable = this.background;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
            // the ripple mask is the third layer when present, otherwise the second
            if (layerDrawable.getNumberOfLayers() > 2) {
                return (Shapeable) layerDrawable.getDrawable(2);
            }
            return (Shapeable) layerDrawable.getDrawable(1);
        }
        return null;
    }

    /**
     * Index 0 is the layer with a transparent fill that carries the extra stroke, and index 1 is
     * the tinted fill; the older stack keeps the same two indices, with the ripple at 2. Returns
     * null before updateBackground has run.
     */
    public final MaterialShapeDrawable findShapeDrawable(boolean strokeLayer) {
        LayerDrawable layerDrawable = this.background;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
            // on Lollipop and later the layers sit inside the inset of the ripple
            LayerDrawable layers = isLollipopOrLater
                    ? (LayerDrawable) ((InsetDrawable) this.background.getDrawable(0)).getDrawable()
                    : this.background;
            return (MaterialShapeDrawable) layers.getDrawable(strokeLayer ? 0 : 1);
        }
        return null;
    }

    public final MaterialShapeDrawable getStrokeDrawable() {
        return findShapeDrawable(true);
    }

    /**
     * Padding moves by the change in each inset so the content keeps its distance from the visible
     * background. For example, top padding 10 with the top inset going from 6 to 8 becomes 12.
     * Start and end padding are reapplied unchanged.
     */
    public final void setInsets(int top, int bottom) {
        int paddingStart = ViewCompat.getPaddingStart(this.button);
        int paddingTop = this.button.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(this.button);
        int paddingBottom = this.button.getPaddingBottom();
        int previousInsetTop = this.insetTop;
        int previousInsetBottom = this.insetBottom;
        this.insetBottom = bottom;
        this.insetTop = top;
        // The drawable tree is rebuilt with the new insets only while isBackgroundInitialized is
        // false.
        if (!this.isBackgroundInitialized) {
            this.updateBackground();
        }
        ViewCompat.setPaddingRelative(this.button, paddingStart, paddingTop + top - previousInsetTop, paddingEnd, paddingBottom + bottom - previousInsetBottom);
    }

    /**
     * Pushes the current stroke width and colour to both layers. Does nothing when there is no
     * background yet, and the stroke layer is only updated when the fill exists.
     */
    public final void updateColors() {
        MaterialShapeDrawable fillDrawable = this.getFillDrawable();
        MaterialShapeDrawable strokeDrawable = this.getStrokeDrawable();
        if (fillDrawable != null) {
            fillDrawable.setStroke(this.strokeWidth, this.strokeColor);
            if (strokeDrawable != null) {
                // The extra stroke uses the theme's colorSurface when hasSurfaceFill is set, and
                // is invisible otherwise.
                strokeDrawable.setStroke(this.strokeWidth, this.hasSurfaceFill ? MaterialColors.getColor(this.button, R.attr.colorSurface) : Color.TRANSPARENT);
            }
        }
    }

    /**
     * Stores the model for later rebuilds and applies it to each layer that exists, including the
     * ripple mask, so the ripple follows the new corners.
     */
    public void setShapeAppearance(ShapeAppearanceModel shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        MaterialShapeDrawable fillDrawable = this.getFillDrawable();
        if (fillDrawable != null) {
            fillDrawable.setShapeAppearanceModel(shapeAppearance);
        }
        MaterialShapeDrawable strokeDrawable = this.getStrokeDrawable();
        if (strokeDrawable != null) {
            strokeDrawable.setShapeAppearanceModel(shapeAppearance);
        }
        Shapeable borderDrawable = this.getBorderDrawable();
        if (borderDrawable != null) {
            borderDrawable.setShapeAppearanceModel(shapeAppearance);
        }
    }

    /**
     * Builds a fresh tree from the current fields and installs it on the button. Fields read here
     * take effect only through a rebuild, or through updateColors and setShapeAppearance.
     */
    public final void updateBackground() {
        MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(this.shapeAppearance);
        shapeDrawable.initializeElevationOverlay(this.button.getContext());
        DrawableCompat.setTintList(shapeDrawable, this.backgroundTint);
        PorterDuff.Mode mode = this.backgroundTintMode;
        if (mode != null) {
            DrawableCompat.setTintMode(shapeDrawable, mode);
        }
        shapeDrawable.setStroke(this.strokeWidth, this.strokeColor);
        MaterialShapeDrawable strokeLayer = new MaterialShapeDrawable(this.shapeAppearance);
        strokeLayer.setTint(Color.TRANSPARENT);
        strokeLayer.setStroke(this.strokeWidth, this.hasSurfaceFill ? MaterialColors.getColor(this.button, R.attr.colorSurface) : Color.TRANSPARENT);
        Drawable insetBackground;
        if (isLollipopOrLater) {
            // opaque mask in the shape of the button
            this.rippleMask = new MaterialShapeDrawable(this.shapeAppearance);
            DrawableCompat.setTint(this.rippleMask, Color.WHITE);
            // The ripple draws over the inset layers and is clipped by the mask, so touch feedback
            // keeps the button's shape.
            RippleDrawable rippleDrawable = new RippleDrawable(RippleUtils.sanitizeRippleDrawableColor(this.rippleColor), new InsetDrawable(new LayerDrawable(new Drawable[]{strokeLayer, shapeDrawable}), this.insetLeft, this.insetTop, this.insetRight, this.insetBottom), this.rippleMask);
            insetBackground = rippleDrawable;
            this.background = rippleDrawable;
        } else {
            // Before Lollipop the ripple is the top layer of the stack, tinted with the ripple
            // colour, and the whole stack is inset.
            this.rippleMask = new RippleDrawableCompat(this.shapeAppearance);
            DrawableCompat.setTintList(this.rippleMask, RippleUtils.sanitizeRippleDrawableColor(this.rippleColor));
            this.background = new LayerDrawable(new Drawable[]{strokeLayer, shapeDrawable, this.rippleMask});
            insetBackground = new InsetDrawable(this.background, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
        }
        this.button.setBackground(insetBackground);
        // Elevation is applied last, once this.background points at the new tree, so
        // getFillDrawable finds the new fill.
        MaterialShapeDrawable fillDrawable = this.getFillDrawable();
        if (fillDrawable == null) {
            return;
        }
        fillDrawable.setElevation(this.elevation);
    }
}
