/*
 * Checks in one pass, under Robolectric and the app theme, how MaterialButtonHelper builds a
 * button's background and then keeps it in step with later changes. The first setInsets, made
 * while no background exists, adds the insets to the padding and installs a RippleDrawable holding
 * a fill drawable, a separate stroke drawable and a border on the mask layer. Once
 * isBackgroundInitialized is set, a second setInsets only moves the padding by the change in
 * insets. updateColors and setShapeAppearance are then expected to reach the drawables already
 * built.
 */
package app.button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.RippleDrawable;
import android.view.ContextThemeWrapper;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import cz.daldelia.jirikara.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaterialButtonHelperTest {

    @Test
    public void buildsTheLayeredBackgroundMovesPaddingRecoloursAndReshapes() {
        MaterialButton button = new MaterialButton(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        button.setPadding(0, 10, 0, 10);
        ShapeAppearanceModel shape = ShapeAppearanceModel.builder().setAllCornerSizes(4f).build();
        MaterialButtonHelper helper = new MaterialButtonHelper(button, shape);
        // Before any setInsets none of the three drawables exists.
        assertNull(helper.getFillDrawable());
        assertNull(helper.getStrokeDrawable());
        assertNull(helper.getBorderDrawable());

        helper.strokeWidth = 3;
        helper.strokeColor = ColorStateList.valueOf(Color.RED);
        helper.hasSurfaceFill = true;
        helper.elevation = 5;
        helper.setInsets(4, 6);
        // Padding 10 plus top inset 4 gives 14; padding 10 plus bottom inset 6 gives 16.
        assertEquals(14, button.getPaddingTop());
        assertEquals(16, button.getPaddingBottom());
        assertTrue(button.getBackground() instanceof RippleDrawable);
        assertSame(helper.background, button.getBackground());
        MaterialShapeDrawable fill = helper.getFillDrawable();
        MaterialShapeDrawable stroke = helper.getStrokeDrawable();
        assertNotSame(fill, stroke);
        // The border drawable is the ripple's mask layer, not a third visible layer.
        assertSame(helper.background.findDrawableByLayerId(android.R.id.mask), helper.getBorderDrawable());
        assertEquals(5f, fill.getElevation(), 0f);
        assertEquals(Color.RED, fill.getStrokeColor().getDefaultColor());

        helper.isBackgroundInitialized = true;
        helper.setInsets(8, 2);
        // The new insets replace the old ones: top 14 − 4 + 8 = 18, bottom 16 − 6 + 2 = 12.
        assertEquals(18, button.getPaddingTop());
        assertEquals(12, button.getPaddingBottom());

        helper.strokeColor = ColorStateList.valueOf(Color.BLUE);
        helper.updateColors();
        assertEquals(Color.BLUE, fill.getStrokeColor().getDefaultColor());
        // The fill follows strokeColor, now blue, while the stroke layer takes the theme's
        // colorSurface instead.
        assertEquals(MaterialColors.getColor(button, R.attr.colorSurface), stroke.getStrokeColor().getDefaultColor());

        ShapeAppearanceModel round = ShapeAppearanceModel.builder().setAllCornerSizes(12f).build();
        helper.setShapeAppearance(round);
        assertSame(round, fill.getShapeAppearanceModel());
        assertSame(round, stroke.getShapeAppearanceModel());
        assertSame(round, helper.getBorderDrawable().getShapeAppearanceModel());
    }
}
