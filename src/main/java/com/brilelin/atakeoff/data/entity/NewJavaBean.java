/*
 * Serializable base class whose toString lists field values by reflection, writing one name=value
 * line per field.
 */
package com.brilelin.atakeoff.data.entity;

import cn.qqtheme.framework.util.LogUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewJavaBean implements Serializable {
    private static final long serialVersionUID = -6111323241670458039L;

    @Override
    public String toString() {
        // Starts with every field declared by the runtime class, including private and static
        // ones. It then walks each superclass up to Object and adds only their public and
        // protected fields, so NewJavaBean's private serialVersionUID is skipped for subclasses.
        List<Field> fieldList = new ArrayList<>();
        Class<?> tempClass = getClass();
        fieldList.addAll(Arrays.asList(tempClass.getDeclaredFields()));
        StringBuilder sb = new StringBuilder();
        while (tempClass != Object.class) {//当父类为Object时停止
            tempClass = tempClass.getSuperclass();//得到父类,然后赋给自己
            for (Field f : tempClass.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isPublic(mod) || Modifier.isProtected(mod)) {
                    fieldList.add(f);
                }
            }
        }
        Field[] allFields = fieldList.toArray(new Field[fieldList.size()]);
        for (Field field : allFields) {
            String fieldName = field.getName();
            try {
                // Required to read the runtime class's private fields. Static fields are read as
                // well, because get ignores the instance for them.
                field.setAccessible(true);
                Object fieldValue = field.get(this);
                sb.append(fieldName).append("=").append(fieldValue).append("\n");
            } catch (IllegalAccessException e) {
                // A field that still cannot be read is logged and skipped, and the remaining
                // fields are still printed.
                LogUtils.error(e);
            }
        }
        return sb.toString();
    }

}
