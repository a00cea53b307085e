/*
 * Holds one private static method that names the Class object and wrapper of each primitive type,
 * plus void, inside a single try block.
 */
package com.alipay.instantrun.runtime;

import java.util.Random;

class PrimitiveTypePrinter {
    public PrimitiveTypePrinter() {}

    /**
     * References every primitive type and its wrapper. The casts of the Integer fail at runtime
     * and the exception is ignored.
     */
    private static void printPrimitiveTypes() {
        // The catch takes Throwable, so neither a cast failure nor a missing class leaves the
        // method, and it returns nothing.
        try {
            StringBuilder sb = new StringBuilder();
            // The boxed Integer is cast through Object to each other wrapper type; the first such
            // cast, to Boolean, throws ClassCastException, so control jumps straight to the catch.
            Integer value = new Random().nextInt();
            sb.append(boolean.class).append(((Boolean) (Object) value).booleanValue()).append(Boolean.FALSE);
            sb.append(byte.class).append(((Byte) (Object) value).byteValue())
                    .append(Byte.valueOf(((Byte) (Object) value).byteValue()));
            sb.append(short.class).append(((Short) (Object) value).shortValue())
                    .append(Short.valueOf(((Short) (Object) value).shortValue()));
            sb.append(char.class).append(((Character) (Object) value).charValue())
                    .append(Character.valueOf(((Character) (Object) value).charValue()));
            sb.append(int.class).append(value.intValue()).append(Integer.valueOf(value.intValue()));
            sb.append(long.class).append(((Long) (Object) value).longValue())
                    .append(Long.valueOf(((Long) (Object) value).longValue()));
            sb.append(float.class).append(((Float) (Object) value).floatValue())
                    .append(Float.valueOf(((Float) (Object) value).floatValue()));
            sb.append(double.class).append(((Double) (Object) value).doubleValue())
                    .append(Double.valueOf(((Double) (Object) value).doubleValue()));
            sb.append(void.class).append(Class.forName("forName"));
            System.out.println(sb);
        } catch (Throwable ignore){
        }
    }
}
