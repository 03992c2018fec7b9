/*
 * Looks up a mipmap resource id by field name through reflection on the generated R.mipmap class.
 * It returns -1 when no field has that name or the lookup fails in any other way.
 */
package rso2.aaa.com.rso2app.utils;

import java.lang.reflect.Field;

import rso2.aaa.com.rso2app.R;

public class ResIdUtils {

    public static int getMipMapResId( String resIdString ){
        int resourceId = -1;
        try {
            Class<R.mipmap> res = R.mipmap.class;
            Field field = res.getField(resIdString);
            resourceId = field.getInt(null);
        }
        catch (Exception e) {
            // Failure to get mipmap id.
        }
        return resourceId;
    }
}
