/*
 * Stand-in for LitePal's model base class, which no reachable registry serves: save inserts the
 * model as a new row and sets its id; delete removes its row. See org.litepal.LitePal.
 */
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {

    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : LitePal.fields(getClass())) {
                Object value = field.get(this);
                if (!field.getName().equals("id")) {
                    values.put(field.getName(), value == null ? null : String.valueOf(value));
                }
            }
            long id = LitePal.getDatabase().insert(LitePal.table(getClass()), null, values);
            if (id == -1) {
                return false;
            }
            Field idField = idField();
            idField.set(this, idField.getType() == long.class ? (Object) id : (Object) (int) id);
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public int delete() {
        try {
            return LitePal.delete(getClass(), ((Number) idField().get(this)).longValue());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Field idField() throws NoSuchFieldException {
        Field field = getClass().getDeclaredField("id");
        field.setAccessible(true);
        return field;
    }
}
