/*
 * Null-tolerant string helpers: content equality across CharSequence types, an emptiness test, and
 * formatting of arrays and collections for log lines as "[size=N: a,b]".
 */
package com.alipay.instantrun.runtime.sofix;

import java.util.Collection;

public final class StringUtil {
    /**
     * Identical references, including two nulls, are equal; one null is not. Equal lengths are
     * required, two Strings use String.equals, and any other pair is compared char by char, so a
     * StringBuilder holding "ab" equals the String "ab".
     */
    public static boolean equals (CharSequence CharSequence1 , CharSequence CharSequence2) {
        if (CharSequence1 == CharSequence2)
        {
            return true;
        }
        if (CharSequence1 == null || CharSequence2 == null)
        {
            return false;
        }

        int cs1Len = CharSequence1.length();
        int cs2Len = CharSequence2.length();
        if (cs1Len != cs2Len)
        {
            return false;
        }
        if (CharSequence1 instanceof  String && CharSequence2 instanceof String)
        {
            return CharSequence1.equals(CharSequence2);
        }
        else
        {
            for (int i = 0 ; i < cs1Len ; ++ i)
            {
                if (CharSequence1.charAt(i)!= CharSequence2.charAt(i))
                {
                    return false;
                }
            }
            return true;
        }
    }

/**
	 * 判断传入的StringBuffer或String对象的内容是否为空
	 * @param obj
	 * @return true if the content is null or empty, false otherwise
	 */
	public static boolean isEmpty(CharSequence obj) {
		// Stays true for null or zero length; only a non-empty sequence sets it to false.
		boolean ret_bool = true;
		
		if (obj != null) {
			if (obj.length() > 0)
				ret_bool = false;
		}
		return ret_bool;
	}

    /**
     * Returns "" for null or an empty array. Null elements are skipped but still counted in size,
     * and the trailing comma is removed, so {"a", null, "b"} gives "[size=3: a,b]" and {null,
     * null} gives "[size=2: ]".
     */
    public static <T> String array2String(T[] array) {
        if (array == null || array.length <= 0) {
            return "";
        }
        StringBuilder ret_sb = new StringBuilder("[size=" + array.length + ": ");
        for (T t : array) {
            if (t != null) {
            	ret_sb.append(t.toString());
            	ret_sb.append(",");
            }
        }
        int index = ret_sb.lastIndexOf(",");
        if (-1 != index) {
        	ret_sb.deleteCharAt(index);
        }
        ret_sb.append("]");
        return ret_sb.toString();
    }

    /**
     * Same format and null handling as array2String, with the size taken from the collection.
     */
    public static <T> String collection2String(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return "";
        }
        StringBuilder ret_sb = new StringBuilder("[size=" + collection.size() + ": ");
        for (T t : collection) {
            if (t != null) {
            	ret_sb.append(t.toString());
            	ret_sb.append(",");
            }
        }
        int index = ret_sb.lastIndexOf(",");
        if (-1 != index) {
        	ret_sb.deleteCharAt(index);
        }
        ret_sb.append("]");
        return ret_sb.toString();
    }

}
