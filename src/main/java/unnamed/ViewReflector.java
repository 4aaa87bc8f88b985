/*
 * Reaches hidden View internals through reflection. The frame setter method and the mViewFlags
 * field are each looked up on first use and cached in static fields. The matching fetched flag
 * records that a lookup happened even when it failed, so later calls reuse the cached Method or
 * Field, or do nothing if it was not found.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewReflector {
    public static Field viewFlagsField;
    public static boolean viewFlagsFieldFetched;
    public static Method setFrameMethod;
    public static boolean setFrameMethodFetched;

    public void clearNonTransitionAlpha(View view) {
        throw null;
    }

    public float getTransitionAlpha(View view) {
        throw null;
    }

    public void saveNonTransitionAlpha(View view) {
        throw null;
    }

    public void setLeftTopRightBottom(View view, int i, int i2, int i3, int i4) {
        if (!setFrameMethodFetched) {
            try {
                Method declaredMethod = View.class.getDeclaredMethod("setFrame", Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE);
                setFrameMethod = declaredMethod;
                declaredMethod.setAccessible(true);
            } catch (NoSuchMethodException unused) {
            }
            // Set even after NoSuchMethodException, so a missing method is not searched for again
            // and later calls silently do nothing.
            setFrameMethodFetched = true;
        }
        Method method = setFrameMethod;
        if (method != null) {
            try {
                // Arguments are passed as left, top, right, bottom; an exception thrown inside
                // setFrame is rethrown unchecked with its cause, while access failures are
                // ignored.
                method.invoke(view, new Object[]{Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4)});
            } catch (IllegalAccessException unused2) {
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }
    }

    public void setTransitionAlpha(View view, float f) {
        throw null;
    }

    public void setViewFlags(View view, int i) {
        if (!viewFlagsFieldFetched) {
            try {
                Field declaredField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField = declaredField;
                declaredField.setAccessible(true);
            } catch (NoSuchFieldException unused) {
            }
            // Marked as fetched even when the field is missing, so later calls skip both the
            // lookup and the write.
            viewFlagsFieldFetched = true;
        }
        Field field = viewFlagsField;
        if (field != null) {
            try {
                // keeps every flag except bits 0xc, which are taken from i
                field.setInt(view, (field.getInt(view) & -13) | i);
            } catch (IllegalAccessException unused2) {
            }
        }
    }

    public void transformMatrixToGlobal(View view, Matrix matrix) {
        throw null;
    }

    public void transformMatrixToLocal(View view, Matrix matrix) {
        throw null;
    }
}
